/*
 * Builds a vertical coupon panel for a mall from a MallPreferential. Base coupons become static
 * rows, and exactly two of them share one double layout. A section title separates them from the
 * extra coupons, and each extra coupon gets a count-down row. An extra coupon either shows a lock
 * prompt, where a row click leads to sign-in or an unlock dialog, or runs a timer that falls back
 * to the lock prompt when it finishes. While attached, a successful share of this mall's coupon,
 * received over EventBus, restarts the timers; only the first bindPreferential that has coupons
 * builds rows.
 */
package com.dalderio.android.mall.preferential;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallBaseCoupon;
import com.dalderio.android.mall.MallExtraCoupon;
import com.dalderio.android.mall.MallPreferential;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.ShareTarget;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class PreferentialView extends LinearLayout {

    /**
     * Mall from the latest bindPreferential call; the share handler compares its codeName with the
     * event's object id.
     */
    private Mall mall;
    /**
     * Count-down views of the extra coupons, in the order they were added; each keeps its coupon
     * under the R.id.data tag, which the share handler reads back.
     */
    private List<PreferentialCountDownView> countDownViews;
    /**
     * Shared by every instance; "#.##" keeps at most two decimals and drops trailing zeros, so 5.0
     * prints as 5 and 9.999 rounds to 10.
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#.##");

    public PreferentialView(Context context) {
        super(context);
        init(context, null);
    }

    public PreferentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PreferentialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreferentialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Used by every constructor; attrs is not read. The list starts sized for one extra coupon and
     * grows as rows are added.
     */
    private void init(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.mall_cell_dialog_bg);
        countDownViews = new ArrayList<>(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered on detach, so a re-attach registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, and only while the view is attached. The timers
     * restart only for a successful share whose target is mall_coupon and whose object id equals
     * this mall's codeName. This covers locked and unlocked coupons alike, each using its own
     * effectiveMins and expiredSec.
     */
    public void onEventMainThread(ShareActionResultEvent evt) {
        if (evt.target == ShareTarget.mall_coupon
                && mall != null
                && TextUtils.equals(mall.codeName, evt.objId)
                && evt.success
                && !CollectionUtils.isNullOrEmpty(countDownViews)) {
            for (PreferentialCountDownView view : countDownViews) {
                // Views with no data tag are skipped; addExtraCouponView always stores a
                // MallExtraCoupon there.
                MallExtraCoupon coupon = (MallExtraCoupon) view.getTag(R.id.data);
                if (coupon != null) startCountDown(view, coupon.effectiveMins, coupon.expiredSec);
            }
        }
    }

    public void bindPreferential(@NonNull Mall mall,
                                 @Nullable MallPreferential preferential) {
        this.mall = mall;
        // A null preferential, or one with no coupons of either kind, hides the view. This check
        // runs before the one-binding check, so a panel that is already built is hidden too.
        if (preferential == null
                || (CollectionUtils.isNullOrEmpty(preferential.baseCoupons) &&
                CollectionUtils.isNullOrEmpty(preferential.extraCoupons))) {
            setVisibility(GONE);
            return;
        }

        // mall has already been replaced at this point, but the rows already built stay as they
        // are.
        if (getChildCount() > 0) {
            // only support one binding
            return;
        }

        boolean showBaseCoupon =
                !CollectionUtils.isNullOrEmpty(preferential.baseCoupons);
        boolean showExtraCoupon =
                !CollectionUtils.isNullOrEmpty(preferential.extraCoupons);
        int baseCount = showBaseCoupon ? preferential.baseCoupons.size() : 0;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Exactly two base coupons go into one double layout with no divider. Any other count gets
        // one row each, with a dashed divider before each row after the first; a null entry skips
        // its row but keeps its divider.
        if (baseCount == 2) {
            addBaseCouponPair(inflater, preferential.baseCoupons.get(0), preferential.baseCoupons.get(1));
        } else {
            for (int i = 0; i < baseCount; i++) {
                if (i > 0) {
                    addDivider();
                }
                MallBaseCoupon coupon = preferential.baseCoupons.get(i);
                if (coupon != null) {
                    addBaseCouponView(inflater, coupon);
                }
            }
        }

        // The titled separator appears only when both base and extra coupons are present.
        if (showBaseCoupon && showExtraCoupon) {
            addSectionTitle();
        }

        if (showExtraCoupon) for (MallExtraCoupon coupon : preferential.extraCoupons) {
            if (coupon != null) {
                addExtraCouponView(inflater, mall, coupon);
            }
        }
    }

    private void addBaseCouponView(@NonNull LayoutInflater inflater,
                                   @NonNull MallBaseCoupon coupon) {
        // Inflating against this parent without attaching gives the row layout params suited to
        // this LinearLayout before addView.
        final View root = inflater.inflate(R.layout.view_single_preferential, this, false);
        TextView value = (TextView) root.findViewById(R.id.value);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView desc = (TextView) root.findViewById(R.id.desc);
        value.setText(formatPrice(coupon.value));
        title.setText(coupon.title);
        desc.setText(coupon.desc);
        addView(root);
    }

    /**
     * If one coupon of the pair is null, the other gets a single row; if both are null, nothing is
     * added.
     */
    private void addBaseCouponPair(@NonNull LayoutInflater inflater,
                                   @Nullable MallBaseCoupon coupon0,
                                   @Nullable MallBaseCoupon coupon1) {
        if (coupon0 == null && coupon1 == null) return;
        if (coupon0 == null) {
            addBaseCouponView(inflater, coupon1);
            return;
        } else if (coupon1 == null) {
            addBaseCouponView(inflater, coupon0);
            return;
        }

        View root = inflater.inflate(R.layout.view_double_preferential, this, false);

        TextView c0value = (TextView) root.findViewById(R.id.c0_value);
        TextView c0title = (TextView) root.findViewById(R.id.c0_title);
        TextView c0desc = (TextView) root.findViewById(R.id.c0_desc);

        TextView c1value = (TextView) root.findViewById(R.id.c1_value);
        TextView c1title = (TextView) root.findViewById(R.id.c1_title);
        TextView c1desc = (TextView) root.findViewById(R.id.c1_desc);

        c0value.setText(formatPrice(coupon0.value));
        c0title.setText(coupon0.title);
        c0desc.setText(coupon0.desc);

        c1value.setText(formatPrice(coupon1.value));
        c1title.setText(coupon1.title);
        c1desc.setText(coupon1.desc);

        addView(root);
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundResource(R.drawable.dashed_line);
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.size4Dp));
    }

    /**
     * Builds a row 16dp tall with 8dp padding at each end. Two dashed lines of weight 1 split the
     * width left over around the centered title text.
     */
    private void addSectionTitle() {
        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.setOrientation(HORIZONTAL);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.setPadding(DeviceInfo.size8Dp, 0, DeviceInfo.size8Dp, 0);

        View l = new View(getContext());
        l.setBackgroundResource(R.drawable.dashed_line);
        l.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wrapper.addView(l, new LinearLayout.LayoutParams(0, DeviceInfo.size4Dp, 1F));

        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setText(R.string.preferential_section_title);
        t.setTextColor(0xFFD99100);
        t.setPadding(DeviceInfo.size8Dp, 0, DeviceInfo.size8Dp, 0);
        wrapper.addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        View r = new View(getContext());
        r.setBackgroundResource(R.drawable.dashed_line);
        r.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wrapper.addView(r, new LinearLayout.LayoutParams(0, DeviceInfo.size4Dp, 1F));

        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.size16Dp));
    }

    /**
     * Tags both the count-down and the row root with the mall and coupon. onUnlockClick reads
     * these tags from the clicked view, and the share handler reads them from the count-down. A
     * locked coupon gets a pale yellow value and the lock prompt; any other coupon starts its
     * timer at once.
     */
    private void addExtraCouponView(@NonNull LayoutInflater inflater,
                                    @NonNull Mall mall,
                                    @NonNull MallExtraCoupon coupon) {
        final View root = inflater.inflate(R.layout.view_preferential_extra_coupon, this, false);
        TextView value = (TextView) root.findViewById(R.id.value);
        PreferentialCountDownView countDown = (PreferentialCountDownView) root.findViewById(R.id.count_down);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView desc = (TextView) root.findViewById(R.id.desc);

        countDown.setTag(R.id.mall, mall);
        countDown.setTag(R.id.data, coupon);
        root.setTag(R.id.mall, mall);
        root.setTag(R.id.data, coupon);

        // Tracked even when locked, so a later share event can start its timer.
        countDownViews.add(countDown);

        title.setText(coupon.title);
        desc.setText(coupon.desc);

        value.setText(formatPrice(coupon.value));
        value.setTextColor(coupon.locked ? 0xFFFFDD99 : 0xFFFFFFFF);

        if (coupon.locked) {
            setLockedText(countDown);
        } else {
            startCountDown(countDown, coupon.effectiveMins, coupon.expiredSec);
        }

        addView(root);
    }

    /**
     * Static and holds no state: it takes the mall and coupon from the clicked view's tags, so one
     * listener serves every row of every instance.
     */
    private static final View.OnClickListener lockedClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onUnlockClick(v);
        }
    };

    /**
     * Puts the fullwidth yen sign U+FFE5 in front and sizes only that first character to 14dp (the
     * true flag means dip). For example, 9.999 gives "￥10".
     */
    private CharSequence formatPrice(double price) {
        String formatted = priceFormat.format(price);
        SpannableString span = new SpannableString("\uffe5" + formatted);
        span.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void startCountDown(@NonNull final PreferentialCountDownView view,
                                final int effectiveMins,
                                final long expiredSec) {
        // Clears the lock icon that setLockedText put on the left.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // An expiredSec above zero is read as an absolute expiry in epoch seconds. Otherwise the
        // duration is effectiveMins minutes; for example, 30 gives 30 * 60L * 1000 = 1800000 ms,
        // and the 60L keeps the product in long.
        if (expiredSec > 0) {
            // For example, an expiry 90 seconds from now gives 90000 ms. A past expiry gives zero
            // or a negative value, which is passed on as it is.
            long leftMs = expiredSec * 1000 - System.currentTimeMillis();
            view.startTimer(leftMs);
        } else {
            view.startTimer(effectiveMins * 60L * 1000);
        }
        view.setTextSize(12F);
        // When the timer finishes, the row goes back to the lock prompt and its click listener;
        // onTick is not used.
        view.setTimerCallback(new PreferentialCountDownView.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setLockedText(view);
            }
        });
        ((View) view.getParent()).setOnClickListener(null);
    }

    /**
     * Reverses startCountDown: sets the lock icon and unlock text at 14sp and drops the timer
     * callback. It also makes the count-down's parent clickable through the shared static
     * listener.
     */
    final void setLockedText(@NonNull PreferentialCountDownView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.ic_lock_yellow_12x16),
                null, null, null);
        view.setText(R.string.unlock_coupon);
        view.setTextSize(14F);
        view.setTimerCallback(null);
        ((View) view.getParent()).setOnClickListener(lockedClickListener);
    }

    /**
     * bind to layout, pass basic {@link Mall} and {@link MallExtraCoupon} as tag.
     */
    static void onUnlockClick(View view) {
        // A signed-out user is sent to sign-in with this mall's code. A signed-in user whose
        // coupon is still locked gets the unlock dialog, and one whose coupon is unlocked gets
        // nothing. Both analytics events are sent in every case.
        final Mall mall = (Mall) view.getTag(R.id.mall);
        final MallExtraCoupon coupon = (MallExtraCoupon) view.getTag(R.id.data);
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(view.getContext(), "mall_coupon_unlock", mall.codeName);
        } else if (coupon.locked) {
            PreferentialUnlockDialog.showCoupon(view.getContext(), mall, coupon);
        }
        AnalyticsProxy.newEvent()
                .setCategory("mall")
                .setAction("Click")
                .addLabel(mall.codeName)
                .addLabel(coupon.title)
                .track();

        DaldeRioAnalytics.actionNamed("mall_coupon_unlock")
                .put("mall", mall.codeName)
                .put("coupon_title", coupon.title)
                .send();
    }
}
