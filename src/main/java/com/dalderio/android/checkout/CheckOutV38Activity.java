/*
 * Checkout screen for the selected cart entries: a RecyclerView for malls, coupon and address, a
 * bottom bar with total price and savings, a slide-up price-detail popup and an optional expiry
 * countdown. createIntent parks the entries in a cross-activity cache and logs them, and
 * takeCartEntries reads them back. The package-private update, render and countdown methods push
 * data into the adapter and views. The adapter and toolbar injector exist only after initViews and
 * initToolbar have run, and most methods depend on that. Clicks reach onClick through the
 * ButterKnife listeners, while coupon and address picks come back in onActivityResult as sticky
 * EventBus events that are forwarded to the presenter.
 */
package com.dalderio.android.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.address.AddressSelectedEvent;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.checkout.data.CalPriceV44Resp;
import com.dalderio.android.checkout.data.CheckOutMallV44;
import com.dalderio.android.checkout.data.PriceDetail;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.preferential.PreferentialCountDownView;
import com.dalderio.android.order.data.Coupon;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ILogElement
public class CheckOutV38Activity extends AbsSwipeBackActivity {
    /**
     * The ButterKnife binder fills these fields in inject and nulls them in reset. They are
     * package-private so that binder, in the same package, can assign them directly.
     */
    @InjectView(R.id.main_container) LinearLayout mainContainer;
    @InjectView(android.R.id.list) RecyclerView  mList;
    @InjectView(R.id.total_price) TextView       mTotalPrice;
    @InjectView(R.id.checkout) LinearLayout      mCheckoutContainer;
    @InjectView(R.id.tv_checkout) TextView       mCheckoutText;
    @InjectView(R.id.bottom_bar) RelativeLayout  mBottomBar;
    @InjectView(R.id.show_detail) ImageView      mShowDetail;
    @InjectView(R.id.detail_grid_layout) GridLayout
                                                 mDetailGridLayout;
    @InjectView(R.id.popup) FrameLayout mPopupLayout;
    @InjectView(R.id.total_saving) TextView mTotalSaving;
    @InjectView(R.id.detail) LinearLayout mDetailLayout;
    @InjectView(R.id.expired_countdown) PreferentialCountDownView mExpiredCountDown;

    /**
     * Created in initViews. updateMalls, updateCoupon, updateAddress, refreshAddress,
     * setDiscountRatio and setUseCash use it without a null check, so initViews must run before
     * any of them.
     */
    private CheckOutV38Adapter adapter;
    /**
     * Set in initToolbar and unbound in onDestroy, which dereferences it, so initToolbar must have
     * run before the activity is destroyed.
     */
    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * Every presenter call in this class casts presenter to CheckOutV38Presenter, so an override
     * of newCheckOutPresenter must return that type or a subclass.
     */
    @Override protected ActivityPresenter createPresenter() {
        return newCheckOutPresenter();
    }

    /**
     * Returns null when ctx is null or the list is null or empty, so callers must check before
     * starting it. The entries are not put in the Intent: they are parked in
     * TemporaryCrossActivityCache under this class and read back through takeCartEntries.
     */
    public static Intent createIntent(Context ctx, ArrayList<CartEntry> selectedEntries,
                                      int totalDiscount) {
        if (ctx == null || CollectionUtils.isNullOrEmpty(selectedEntries)) {
            return null;
        }

        // Each entry becomes an object with item_id and spec_id, plus discount_id when the item's
        // mall coupon has a non-empty id. If a put throws, that entry is left out of the array and
        // the loop continues.
        JSONArray array = new JSONArray();
        for (CartEntry entry : selectedEntries) {
            JSONObject object = new JSONObject();
            try {
                object.put("item_id", entry.item.id);
                object.put("spec_id", entry.spec.sku);
                if (entry.item.mallCoupon != null && !TextUtils.isEmpty(entry.item.mallCoupon.id)) {
                    object.put("discount_id", entry.item.mallCoupon.id);
                }
                array.put(object);
            } catch (JSONException ignored) {
            }
        }

        // The item list goes only to the analytics source, keyed by this class and the caller's
        // simple class name; it is not placed in the Intent.
        DaldeRioAnalytics.sourceFor(CheckOutV38Activity.class, ctx.getClass().getSimpleName())
            .put("items", array.toString());
        Intent intent = new Intent(ctx, CheckOutV38Activity.class);
        // The total discount is the only extra the Intent carries; its key is
        // EXTRA_TOTAL_DISCOUNT.
        intent.putExtra(EXTRA_TOTAL_DISCOUNT, totalDiscount);
        TemporaryCrossActivityCache.put(CheckOutV38Activity.class, selectedEntries);
        return intent;
    }

    protected CheckOutV38Presenter newCheckOutPresenter() {
        return new CheckOutV38Presenter(this);
    }

    private static final String EXTRA_TOTAL_DISCOUNT = "total_discount";

    @Override protected void onDestroy() {
        // The toolbar is unbound before the base class tears down the rest of the activity.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    /**
     * Unchecked cast: this returns whatever the cache holds under this class's key, which
     * createIntent filled with the selected entries.
     */
    public static ArrayList<CartEntry> takeCartEntries() {
        return (ArrayList<CartEntry>) TemporaryCrossActivityCache.take(CheckOutV38Activity.class);
    }

    @Override protected int getLayoutId(Bundle b) {
        return R.layout.activity_check_out_v38;
    }

    void initViews() {
        adapter = new CheckOutV38Adapter();
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(adapter);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows in place
        // without change animations.
        mList.setItemAnimator(null);
        // The adapter also acts as the SizeProvider, so it decides the divider height for each
        // row.
        mList.addItemDecoration(createDividerDecoration(adapter));
        // Tapping the dimmed popup area only closes it; togglePopup does nothing if the popup is
        // already hidden.
        mPopupLayout.setOnClickListener(v -> togglePopup(v));
    }

    /**
     * This follows the same close path as onClick for show_detail. The arrow turns to 360 after
     * opening left it at 180, and the detail panel fades out while sliding down by its own height.
     */
    private void togglePopup(View v) {
        if (mPopupLayout.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(mShowDetail)
                .rotation(360)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();
            ViewCompat.animate(mDetailLayout)
                .alpha(0.0f)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(mDetailLayout.getHeight())
                .start();
            // The popup is hidden at once, while the two animations are still running.
            mPopupLayout.setVisibility(View.GONE);
        }
    }

    void initToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.action_bar_title_check_out_v38);
        toolbarInjector = builder.createIn(mainContainer);
    }

    private RecyclerView.ItemDecoration createDividerDecoration(
        FlexibleDividerDecoration.SizeProvider provider) {
        // The divider is opaque light grey, and showLastDivider also draws one below the final
        // row.
        return new HorizontalDividerItemDecoration.Builder(this).color(0xffe8e8e8)
            .sizeProvider(provider)
            .showLastDivider()
            .build();
    }

    void updateMalls(List<CheckOutMallV44> malls) {
        adapter.setMalls(malls);
    }

    void updateCoupon(Coupon coupon) {
        adapter.setCoupon(coupon);
        adapter.notifyDataSetChanged();
    }

    void updateAddress(Address address) {
        adapter.setAddress(address);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the adapter calls are guarded by the null check; the price and saving text views are
     * updated either way. Coupon availability is applied on every call, but the coupon itself is
     * replaced only when changed is true.
     */
    void updatePrice(CalPriceV44Resp data, boolean changed) {
        if (adapter != null) {
            if (data.checkoutCoupon != null) {
                adapter.setCouponEnabled(data.checkoutCoupon.isCouponAvailable);
                if (changed) {
                    adapter.setCoupon(data.checkoutCoupon.coupon);
                }
            }
            adapter.setPolicyHints(data.policies);
        }
        // The saving is shown as an absolute value, so a discountSum of -12 and one of 12 both
        // show 12. A zero discountSum hides the line.
        if (data.discountSum != 0) {
            mTotalSaving.setText(
                getString(R.string.discount_deducted, Math.abs(data.discountSum)));
            mTotalSaving.setVisibility(View.VISIBLE);
        } else {
            mTotalSaving.setVisibility(View.GONE);
        }
        mTotalPrice.setText(getString(R.string.price_format, data.finalPrice));
    }

    /**
     * Each inner list is a block of lines laid out on a two-column grid. A block is either
     * full-width text or a left label paired with a right-aligned value.
     */
    void renderPriceDetails(List<ArrayList<PriceDetail>> priceTable) {
        if (!CollectionUtils.isNullOrEmpty(priceTable)) {
            // The grid is cleared only when there is new content. A null or empty table leaves the
            // previous rows on screen.
            mDetailGridLayout.removeAllViews();
            // loop for each block
            for (int block = 0; block < priceTable.size(); block++) {
                final List<PriceDetail> priceDetailBlock = priceTable.get(block);
                // loop for each line
                for (int line = 0; line < priceDetailBlock.size(); line++) {
                    PriceDetail priceDetails = priceDetailBlock.get(line);
                    // Lines with any other lineType add nothing to the grid.
                    if (priceDetails.lineType.equalsIgnoreCase("text")) {
                        TextView centerText = new TextView(this);
                        // A size of "title" gives 16sp text and any other value gives 12sp; the
                        // same rule is used for left_right lines.
                        if (priceDetails.size.equalsIgnoreCase("title")) {
                            centerText.setTextSize(16f);
                        } else {
                            centerText.setTextSize(12f);
                        }
                        centerText.setTextColor(
                            CommonHelper.parseHexColor(priceDetails.text1Color, false));
                        centerText.setText(priceDetails.text1);
                        GridLayout.LayoutParams paramsText = new GridLayout.LayoutParams();
                        // spec(0, 2) starts at column 0 and spans both columns, so the text takes
                        // the full row.
                        paramsText.columnSpec = GridLayout.spec(0, 2);
                        paramsText.setMargins(0, 0, 0, 20);
                        mDetailGridLayout.addView(centerText, paramsText);
                    } else if (priceDetails.lineType.equalsIgnoreCase("left_right")) {
                        TextView left = new TextView(this);
                        left.setText(priceDetails.text1);
                        left.setTextColor(
                            CommonHelper.parseHexColor(priceDetails.text1Color, false));
                        // Caps the label at two thirds of the device's short side, so it cannot
                        // push the value off the row; for example, 1080 gives 1080 * 2 / 3 = 720
                        // pixels.
                        left.setMaxWidth(DeviceInfo.shortSide * 2 / 3);
                        GridLayout.LayoutParams paramsLeft = new GridLayout.LayoutParams();
                        paramsLeft.columnSpec = GridLayout.spec(0);
                        paramsLeft.setMargins(0, 0, 0, 10);
                        TextView right = new TextView(this);
                        right.setText(priceDetails.text2);
                        right.setTextColor(
                            CommonHelper.parseHexColor(priceDetails.text2Color, false));
                        GridLayout.LayoutParams paramsRight = new GridLayout.LayoutParams();
                        // The value sits in column 1 and is aligned right, opposite the label in
                        // column 0.
                        paramsRight.columnSpec = GridLayout.spec(1);
                        paramsRight.setGravity(Gravity.RIGHT);
                        if (priceDetails.size.equalsIgnoreCase("title")) {
                            left.setTextSize(16f);
                            right.setTextSize(16f);
                        } else {
                            left.setTextSize(12f);
                            right.setTextSize(12f);
                        }
                        mDetailGridLayout.addView(left, paramsLeft);
                        mDetailGridLayout.addView(right, paramsRight);
                    }
                }
                // add line divider except the last block
                if (block != priceTable.size() - 1) {
                    View divider = new View(CheckOutV38Activity.this);
                    divider.setBackgroundResource(
                        ViewHelper.getAttrResourceId(this, android.R.attr.listDivider));
                    // The line is one pixel high and as wide as its parent.
                    LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    // The linear params are wrapped in grid params so the divider can span both
                    // columns with 20 pixels of space above and below.
                    GridLayout.LayoutParams dividerGridParams = new GridLayout.LayoutParams(params);
                    dividerGridParams.columnSpec = GridLayout.spec(0, 2);
                    dividerGridParams.setMargins(0, 20, 0, 20);
                    divider.setLayoutParams(dividerGridParams);
                    mDetailGridLayout.addView(divider);
                }
            }
        }
    }

    void setCouponEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setCouponEnabled(enabled);
        }
    }

    /**
     * Despite the method's name, the ratio is handed to the adapter's setCashAmount.
     */
    void setDiscountRatio(float ratio) {
        adapter.setCashAmount(ratio);
    }

    void setUseCash(boolean useCash) {
        adapter.setUseCash(useCash);
    }

    /**
     * Does exactly what updateAddress does: sets the address and redraws every row.
     */
    void refreshAddress(Address address) {
        adapter.setAddress(address);
        adapter.notifyDataSetChanged();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // coupon selection
            case 5001: {
                // Removing the sticky event means it is handled only once. In this branch,
                // resultCode is not checked.
                CouponSelectedEvent e = EventBus.getDefault().removeStickyEvent(CouponSelectedEvent.class);
                if (e != null) {
                    ((CheckOutV38Presenter) presenter).onCouponSelected(e);
                }
                break;
            }
            // address selection
            case 5002: {
                // Case 5002 is the address picker. Here the result also comes as a sticky event,
                // removed so it is not seen again.
                AddressSelectedEvent e = EventBus.getDefault().removeStickyEvent(AddressSelectedEvent.class);
                if (e != null) {
                    // A non-cancelled result goes to the presenter. A cancelled one with no
                    // address in the event clears the address shown by the adapter.
                    if (resultCode != RESULT_CANCELED) {
                        ((CheckOutV38Presenter) presenter).onAddressSelected(e);
                    } else {
                        if (e.address == null && adapter != null) {
                            adapter.clearAddress();
                        }
                    }
                }
                break;
            }
        }

        // The base class receives every result, including the two request codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
        if (mPopupLayout.getVisibility() == View.VISIBLE) {
            // While the popup is open, back closes it through the show_detail click path instead
            // of leaving the screen.
            mShowDetail.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both ids reach this method through the ButterKnife listeners, and each case is chosen by the
     * view's id.
     */
    @OnClick({ R.id.checkout, R.id.show_detail }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkout:
                // Taps that ViewDuplicatedClickHelper flags as repeats on this view are ignored,
                // so a burst of taps does not submit the order more than once.
                if (!ViewDuplicatedClickHelper.isDuplicatedClick(view)) {
                    ((CheckOutV38Presenter) presenter).checkAndSubmit();
                }
                break;
            case R.id.show_detail:
                // Opening makes the popup visible before animating, so the arrow turns to 180 and
                // the detail panel fades in while sliding up to its resting position.
                if (mPopupLayout.getVisibility() == View.GONE) {
                    mPopupLayout.setVisibility(View.VISIBLE);
                    ViewCompat.animate(mShowDetail)
                        .rotation(180)
                        .setDuration(500)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                    ViewCompat.animate(mDetailLayout)
                        .alpha(1.0f)
                        .setDuration(500)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .translationY(0)
                        .start();
                } else {
                    ViewCompat.animate(mShowDetail)
                        .rotation(360)
                        .setDuration(500)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                    ViewCompat.animate(mDetailLayout)
                        .alpha(0.0f)
                        .setDuration(500)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .translationY(mDetailLayout.getHeight())
                        .start();
                    mPopupLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    void startCountDown(long expireTime) {
        mExpiredCountDown.setVisibility(View.VISIBLE);
        PreferentialCountDownView.Configs cfg =
            new PreferentialCountDownView.Configs("%02d:%02d");
        cfg.setEnabled(false);
        mExpiredCountDown.setConfigs(cfg);
        // When the timer finishes, the callback asks the presenter to recalculate the price.
        mExpiredCountDown.setTimerCallback(new CheckOutV38Activity$1(this));
        // expireTime is in seconds and is converted to milliseconds before the current time is
        // subtracted. For example, expireTime 1,000,060 at a clock of 1,000,000,000 ms starts a
        // 60,000 ms timer.
        mExpiredCountDown.startTimer(expireTime * 1000 - System.currentTimeMillis());
    }

    /**
     * Only hides the view; the timer and its callback are left as they were.
     */
    void hideCountDown() {
        mExpiredCountDown.setVisibility(View.GONE);
    }

    /**
     * Public entry point that passes order submission straight to the presenter.
     */
    public void submitOrder() {
        ((CheckOutV38Presenter) presenter).submitOrder();
    }
}
