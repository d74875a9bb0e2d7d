/*
 * Shows one item, chosen by the "item_id" extra, as a three-column RecyclerView grid filled by
 * DetailAdapter. ItemDetailPresenter does the loading and the actions, and calls back into the
 * package-private methods (showItem, addShows, setFavored, updateBadge and others) to update the
 * adapter and the bottom buttons. onCreate and onNewIntent read the extras, rebuild the grid and
 * request the detail. The add-to-cart listener is attached only between onResume and onPause.
 * onActivityResult handles request code 1 with cart feedback and request code 2 with the favor
 * dialog.
 */
package com.dalderio.android.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallWrapper;
import com.dalderio.android.widget.BadgeView;
import com.squareup.picasso.Picasso;

import java.util.List;

@ILogElement
public class ItemDetailActivity extends AbsSwipeBackActivity {

    /**
     * These views are filled by ItemDetailActivity$$ViewInjector and cleared again by its reset.
     */
    @InjectView(R.id.item_detail) RecyclerView mRecyclerView;
    @InjectView(R.id.share) ImageView mShare;
    @InjectView(R.id.add_to_cart) TextView mAddToCart;
    @InjectView(R.id.cart) TextView mCart;
    @InjectView(R.id.favor) TextView mFav;
    @InjectView(R.id.supply) TextView mSupply;
    /**
     * Taken from the intent extras and passed unchanged to every loadDetail call; source and extra
     * are null when createIntent was used.
     */
    String itemId;
    String source;
    String extra;
    /**
     * Stays null until the presenter calls showItem or setItem, and it is reset to null for each
     * new intent, which is why the click and scroll paths check it.
     */
    Item item;
    GridLayoutManager layoutManager;
    /**
     * These four are built together the first time a favor result arrives, then reused for later
     * results.
     */
    private View favorView;
    private Dialog favorDialog;
    private TextView favorTitle;
    private ImageView favorImage;
    /**
     * Badge drawn on the cart button; it is created in initData, and updateBadge does nothing
     * before that.
     */
    private BadgeView bv;

    /**
     * Kept in a field so the same listener is set in onResume and cleared in onPause.
     */
    private final View.OnClickListener addToCartListener = this::onAddToCartClicked;

    DetailAdapter adapter;

    private OnScrollListener scrollListener;

    /**
     * Every presenter call below casts the inherited presenter to ItemDetailPresenter, and these
     * casts assume it is the object built here.
     */
    @Override
    protected ItemDetailPresenter createPresenter() {
        return new ItemDetailPresenter(this);
    }

    /**
     * Records the caller's simple class name and the id as the analytics source before returning
     * the intent.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("item_id", id);
        DaldeRioAnalytics
                .sourceFor(ItemDetailActivity.class, context.getClass().getSimpleName())
                .put("item_id", id);
        return intent;
    }

    public static void start(Context context, String id) {
        context.startActivity(createIntent(context, id));
    }

    /**
     * Unlike createIntent, this also passes source and extra, which reach loadDetail through
     * onCreate or onNewIntent.
     */
    public static void startWithSource(Context context, String id, String source, String extra) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("item_id", id);
        intent.putExtra("source", source);
        intent.putExtra("extra", extra);
        DaldeRioAnalytics
                .sourceFor(ItemDetailActivity.class, context.getClass().getSimpleName())
                .put("item_id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_item_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The badge's 0xffff3355 background is the same red used for the add-to-cart text.
        bv = new BadgeView(this, mCart);
        bv.setBadgeHorizontalMargin(0);
        bv.setBadgeBackgroundColor(0xffff3355);
        bv.setTextColor(Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or an empty id shows a toast and finishes the activity, so no grid is
        // built and no load starts.
        if (getIntent() == null
                || TextUtils.isEmpty(getIntent().getStringExtra("item_id"))) {
            ToastUtils.showShort(R.string.invalid_id);
            finish();
        } else {
            item = null;
            itemId = getIntent().getStringExtra("item_id");
            source = getIntent().getStringExtra("source");
            extra = getIntent().getStringExtra("extra");
            initRecyclerView();
            ((ItemDetailPresenter) presenter).loadDetail(false, itemId, source, extra);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without an id is ignored, and the item already on screen stays.
        if (intent == null
                || TextUtils.isEmpty(intent.getStringExtra("item_id"))) {
            return;
        }
        item = null;
        itemId = intent.getStringExtra("item_id");
        source = intent.getStringExtra("source");
        extra = intent.getStringExtra("extra");
        // Snapshots are saved and the old image loads cancelled before initRecyclerView replaces
        // the adapter.
        cancelRequests();
        initRecyclerView();
        ((ItemDetailPresenter) presenter).loadDetail(false, itemId, source, extra);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the listener is attached only while resumed, taps on add-to-cart do nothing
        // while the activity is paused.
        mAddToCart.setOnClickListener(addToCartListener);
    }

    @Override
    protected void onPause() {
        mAddToCart.setOnClickListener(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }

    private void cancelRequests() {
        if (adapter != null) {
            adapter.saveSnapshots();
        }
        // This Picasso tag matches the one used for the favor dialog image, so that load is
        // cancelled here as well.
        Picasso.with(this)
                .cancelTag(getClass().getSimpleName());
    }

    /**
     * Reloads with true as the first argument, while the first load passes false; brand
     * subscription is checked again only when an item with a brand is already loaded.
     */
    void reload() {
        if (!TextUtils.isEmpty(itemId)) {
            ((ItemDetailPresenter) presenter).loadDetail(true, itemId, source, extra);
            if (item != null && item.brand != null) {
                ((ItemDetailPresenter) presenter).checkBrandSubscribed(item.brand.en);
            }
        }
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(this, 3);
        // The lookup reads the adapter field when layout runs, so it uses whichever adapter
        // initRecyclerView assigned last.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }

        });
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(getScrollListener());
        // A null item animator turns off the change animations when adapter rows update.
        mRecyclerView.setItemAnimator(null);
        adapter = new DetailAdapter((ItemDetailPresenter) presenter);
        mRecyclerView.setAdapter(adapter);
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        // Created once and then cached; after each scroll it asks the presenter to load more, but
        // only once an item has been loaded.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (layoutManager != null && item != null) {
                        ((ItemDetailPresenter) presenter).loadMoreIfAtEnd(layoutManager, item);
                    }
                }
            };
        }
        return scrollListener;
    }

    private void updateFavButton() {
        boolean enable = item != null;
        mFav.setEnabled(enable);
        // The pressed drawable is used only when an item exists and is favored. setBounds is
        // needed because setCompoundDrawables draws with the drawable's own bounds.
        Drawable drawable = getResources()
                .getDrawable(enable &&
                        item.isFavored ? R.drawable.ic_b2c_btn_favo_pressed :
                        R.drawable.ic_b2c_btn_favo);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mFav.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Called only from showItem after item is set, so item is non-null here. No delivery gives a
     * disabled "not available" button, an available spec gives "buy", and otherwise "add to cart".
     */
    private void updateCartButton() {
        if (item.isNoDelivery()) {
            showUnavailableButton();
        } else if (!item.hasNoAvailableSpecs()) {
            showBuyButton();
        } else {
            showAddToCartButton();
        }
    }

    private void showAddToCartButton() {
        mAddToCart.setBackgroundResource(R.drawable.bg_text_red_1_r_white_border);
        mAddToCart.setEnabled(true);
        mAddToCart.setText(R.string.add_to_cart);
        mAddToCart.setTextColor(0xffff3355);
    }

    private void showBuyButton() {
        mAddToCart.setBackgroundResource(R.drawable.bg_text_red_border);
        mAddToCart.setEnabled(true);
        mAddToCart.setText(R.string.buy);
        mAddToCart.setTextColor(Color.WHITE);
    }

    private void showUnavailableButton() {
        mAddToCart.setBackgroundResource(R.drawable.bg_text_red_border);
        mAddToCart.setEnabled(false);
        mAddToCart.setText(R.string.not_available);
        mAddToCart.setTextColor(Color.WHITE);
    }

    /**
     * Follows updateCartButton: no delivery shows a toast, an item with an available spec goes
     * straight to the cart, and otherwise the list scrolls to its last item.
     */
    private void onAddToCartClicked(View v) {
        // The duplicate-click check and the null item both end the click with no effect.
        if (ViewDuplicatedClickHelper.isDuplicatedClick(v)
                || item == null) {
            return;
        } else if (item.isNoDelivery()) {
            ToastUtils.showShort(R.string.not_available);
            return;
        }
        if (!item.hasNoAvailableSpecs()) {
            ((ItemDetailPresenter) presenter).addToCart(item);
        } else {
            ((ItemDetailPresenter) presenter).scrollToLastItem(adapter, mRecyclerView);
        }
    }

    void updateBadge(int badge) {
        if (bv != null) {
            // Any count of 0 or below hides the badge; a positive count is shown as its number.
            if (badge > 0) {
                bv.setBadgeText(badge);
                bv.show();
            } else {
                bv.hide();
            }
        }
    }

    void addShows(List<ItemShow> shows, int total, boolean prepend) {
        // Forwards to the adapter; prepend tells it where to put these shows in its list.
        adapter.setItemShows(shows, total, prepend);
    }

    void showItem(Item item, List<MallWrapper> wrappers) {
        // item is assigned first because the adapter and both button updates read it. Then page 0
        // of the brand's items and the recommendations are requested, and brand subscription is
        // checked only when the item has a brand.
        this.item = item;
        adapter.setData(this.item, wrappers);
        updateFavButton();
        updateCartButton();
        ((ItemDetailPresenter) presenter).loadBrandItems(itemId, 0);
        ((ItemDetailPresenter) presenter).loadRecommend(itemId);
        if (this.item.brand != null) {
            ((ItemDetailPresenter) presenter).checkBrandSubscribed(this.item.brand.en);
        }
    }

    /**
     * Replaces the item in the adapter without refreshing the buttons or starting the follow-up
     * loads that showItem starts.
     */
    void setItem(Item item) {
        this.item = item;
        adapter.setItem(item);
    }

    void showStrMalls(List<ItemWithStrMall> mals) {
        adapter.appendRecommendItems(mals);
    }

    void setFavored(boolean favored) {
        if (item != null) {
            item.isFavored = favored;
            // With intrinsic bounds there is no need for the manual setBounds used in
            // updateFavButton; when item is null the call does nothing.
            mFav.setCompoundDrawablesWithIntrinsicBounds(0, item.isFavored ?
                    R.drawable.ic_b2c_btn_favo_pressed : R.drawable.ic_b2c_btn_favo, 0, 0);
        }
    }

    void setBrandSubscribed(boolean subscribed) {
        adapter.setBrandSubscribed(subscribed);
    }

    void setBrandSubscribedSilently(boolean subscribed) {
        adapter.setBrandSubscribedSilently(subscribed);
    }

    void updateAdapterText(String content, String path) {
        adapter.updateDescription(content, path);
    }

    void showMall(Mall mall) {
        adapter.setMall(mall);
    }

    void setSupplyText(String supply) {
        // The button is enabled only for non-empty text, and the tag carries the text to the
        // supply case of onViewClicked.
        mSupply.setEnabled(!TextUtils.isEmpty(supply));
        mSupply.setTag(supply);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // A countdown is shown only when the item is time-limited and the adapter has
                    // time left in the gallery. Otherwise the plain success toast is shown.
                    if (item != null && item.timeLimit > 0 && adapter != null
                            && adapter.getGalleryLeftTime() > 0) {
                        ((ItemDetailPresenter) presenter).showCountdown(adapter.getGalleryLeftTime());
                    } else {
                        ToastUtils.showShort(R.string.add_cart_success);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The favor event is sent and the icon switched to favored before the dialog
                    // appears.
                    DaldeRioAnalytics.actionNamed("favor")
                            .put("id", itemId).send();
                    setFavored(true);
                    Album album = data.getParcelableExtra("album");
                    if (favorDialog == null) {
                        favorDialog = new Dialog(this);
                        favorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The part_favor_anim layout is inflated with the activity's
                        // favor_animation view, if present, as the root.
                        favorView = getLayoutInflater()
                                .inflate(R.layout.part_favor_anim,
                                        (ViewGroup) findViewById(R.id.favor_animation));
                        favorDialog.setContentView(favorView);
                        favorView.setOnClickListener(favorListener);
                        favorTitle = (TextView) favorView.findViewById(R.id.favor_album_title);
                        favorImage = (ImageView) favorView.findViewById(R.id.favor_album_image);
                        Window window = favorDialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // With bottom gravity, y raises the dialog 100 pixels above the bottom
                        // edge.
                        window.getAttributes().y = 100;
                        window.setGravity(Gravity.BOTTOM);
                    }
                    // The tag is set on every result, so tapping the dialog opens the album chosen
                    // most recently.
                    favorView.setTag(album);
                    if (favorTitle != null && favorImage != null) {
                        favorTitle.setText(getString(R.string.dialog_favor_to, album.title));
                        if (item != null && !TextUtils.isEmpty(item.primaryImageUrl)) {
                            // The image is loaded only when the item has a primary image URL;
                            // otherwise the view keeps what it showed before.
                            Picasso.with(this)
                                    .load(UIUtils.formatImageUrlSmall(item.primaryImageUrl))
                                    .fit()
                                    .centerInside()
                                    .tag(this.getClass().getSimpleName())
                                    .into(favorImage);
                        }
                    }
                    favorDialog.show();
                    ((ItemDetailPresenter) presenter).scheduleRefresh();
                }
                break;
            default:
                break;
        }
    }

    void dismissFavorDialog() {
        if (favorDialog != null) {
            favorDialog.dismiss();
        }
    }

    /**
     * Although declared after onActivityResult, this field is set when the activity is
     * constructed, so it is ready before any favor dialog is built.
     */
    private View.OnClickListener favorListener = this::onFavorAlbumClicked;

    private void onFavorAlbumClicked(View view) {
        Object object = view.getTag();
        // instanceof is already false for null, so this opens the album only when the tag holds an
        // Album.
        if (object != null && object instanceof Album) {
            ((ItemDetailPresenter) presenter).openAlbum(view.getContext(), (Album) object);
        }
    }

    /**
     * These ids are the ones the injector gives debounced listeners; add_to_cart uses
     * addToCartListener instead.
     */
    @OnClick({R.id.share, R.id.supply, R.id.favor, R.id.cart, android.R.id.home})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case android.R.id.home:
                ((ItemDetailPresenter) presenter).onBack();
                break;
            case R.id.share: {
                ((ItemDetailPresenter) presenter).share(item);
            }
            break;
            case R.id.supply: {
                // The text comes from setSupplyText, and the button is disabled while that text is
                // empty.
                String supply = (String) view.getTag();
                ((ItemDetailPresenter) presenter).searchMall(supply);
            }
            break;
            case R.id.favor:
                if (item != null) {
                    ((ItemDetailPresenter) presenter).toggleFavor(this, item.isFavored, item.id);
                }
                break;
            case R.id.cart:
                ((ItemDetailPresenter) presenter).openCart();
                break;
        }
    }
}
