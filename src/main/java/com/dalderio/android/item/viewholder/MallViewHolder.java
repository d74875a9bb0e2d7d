/*
 * Fills one row of a mall list for an item: logo, name, price, shipping text, a flow of policy
 * chips with expandable policy details, and a horizontal strip of recently sold items. bind picks
 * one of three layouts from the wrapper's mallType, then hands off to bindPolicies, expandPolicies
 * or collapsePolicies and bindJustSold. expandedPositions carries the expanded state between binds
 * of this holder, and the tag on mJustSoldContent remembers which Mall filled the sold strip.
 * Clicks log an analytics event and then open ItemDetailActivity or an external browser URL. The
 * constructor injects the view fields, which every later call depends on.
 */
package com.dalderio.android.item.viewholder;

import com.dalderio.android.widget.ObservableHorizontalScrollView$OnScrollStartedListener;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallPolicy;
import com.dalderio.android.mall.MallWrapper;
import com.dalderio.android.mall.preferential.PreferentialView;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.widget.ObservableHorizontalScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class MallViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.avatar) CircleImageView mLogo;
    @InjectView(R.id.merchant_name) TextView mMallName;
    @InjectView(R.id.product_price) TextView mMallSale;
    @InjectView(R.id.shipping_desc) TextView mMallDesc;
    @InjectView(R.id.preferential_layout) PreferentialView mPreferView;
    @InjectView(R.id.self_support_icon) ImageView selfSupportIcon;

    /**
     * The expand icon toggles policy details; the header container receives the row-level click
     * listener chosen in bind.
     */
    @InjectView(R.id.expand_state_icon) ImageView mExpandIcon;
    @InjectView(R.id.header_container) View mHeaderContainer;

    /**
     * The top flow holds one chip per policy title; the bottom layout holds the expanded titles
     * and descriptions.
     */
    @InjectView(R.id.detail_layout_top) FlowLayout mDetailLayoutTop;
    @InjectView(R.id.detail_layout_bottom) LinearLayout mDetailLayoutBottom;
    @InjectView(R.id.detail_divider) View mDetailDivider;
    @InjectView(R.id.mall_divider) LinearLayout mOtherMallDivider;

    /**
     * These four views form the recently sold strip and are shown or hidden together by
     * bindJustSold.
     */
    @InjectView(R.id.just_sold_divider) View mJustSoldDivider;
    @InjectView(R.id.just_sold_label) TextView mJustSoldLabel;
    @InjectView(R.id.last_sold_items) ObservableHorizontalScrollView mJustSoldContainer;
    @InjectView(R.id.last_sold_items_container) LinearLayout mJustSoldContent;

    @InjectView(R.id.enter_mall_btn) Button mEnterMallBtn;

    /**
     * One instance per holder, attached to the sold strip in bindJustSold, logs an item/last_sales
     * event whenever that strip starts scrolling.
     */
    private ObservableHorizontalScrollView$OnScrollStartedListener scrollStartedListener = new ObservableHorizontalScrollView$OnScrollStartedListener() {
        @Override
        public void onScrollStarted() {
            MomosoAnalytics.newLog().setCategory("item").setAction("last_sales").send();
        }
    };
    private View.OnClickListener domesticClickListener;

    {
        // Used only for domestic rows. It reads the Object[] tag that bind stores on
        // mHeaderContainer, logs the click, and opens the website in a browser.
        domesticClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof test is false for null, so a view without an Object[] tag is
                // ignored.
                if (v.getTag() != null && v.getTag() instanceof Object[]) {
                    Object[] tags = (Object[]) v.getTag();
                    String website = (String) tags[0];
                    String mall = (String) tags[1];
                    // The price arrives as a boxed Integer because bind stores it after an (int)
                    // cast; any other type here would fail when unboxed.
                    int price = (int) tags[2];

                    DaldeRioAnalytics.actionNamed("domestic_mall_click")
                        .put("mall", mall)
                        .put("price", price)
                        .send();
                    MallViewHolder.this.openUrl(v.getContext(), website);
                }
            }
        };
    }

    /**
     * Adapter positions expanded through this holder. bind consults it so a rebound row keeps its
     * expanded or collapsed state.
     */
    private Set<Integer> expandedPositions;

    public MallViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);

        expandedPositions = new HashSet<>();
    }

    /**
     * Returns early, leaving the views as they were, when the wrapper at position or its mall is
     * null. A null mallType hides the header and details. Primary and normal mall types show
     * policies. Every other type is treated as a domestic mall with an external link, and the sold
     * strip is built for all non-null types.
     */
    public void bind(final Item item, @NonNull List<MallWrapper> mallWrappers, final int position, final PriceRange mallRange) {
        Context context = itemView.getContext();
        final MallWrapper wrapper = mallWrappers.get(position);

        if (wrapper == null || wrapper.mall == null) {
            return;
        }

        final Mall mall = wrapper.mall;

        // The application context keeps the request from holding the activity. An empty logo URL
        // is passed as null instead of an empty path.
        Picasso.with(context.getApplicationContext())
                .load(TextUtils.isEmpty(mall.countryLogo) ? null : mall.countryLogo)
                .tag(ItemDetailActivity.class.getSimpleName())
                .fit()
                .centerCrop()
                .error(R.drawable.default_avatar)
                .into(mLogo);

        // Hidden by default; only a primary row followed by other malls shows it again.
        mOtherMallDivider.setVisibility(View.GONE);

        if (wrapper.mallType == null) {
            mHeaderContainer.setVisibility(View.GONE);
            mDetailLayoutTop.setVisibility(View.GONE);
            mExpandIcon.setVisibility(View.GONE);
            mDetailLayoutBottom.setVisibility(View.GONE);
        } else {
            mHeaderContainer.setVisibility(View.VISIBLE);
            // The shared SearchFilterActivity listener receives the display name and this holder's
            // type name through these tags on the clicked view.
            mEnterMallBtn.setTag(R.id.my_country_tag, mall.getDisplayName());
            mEnterMallBtn.setTag(R.id.item_view_type, "MallViewHolder");
            mEnterMallBtn.setOnClickListener(SearchFilterActivity.mallSearchClickListener);

            if (wrapper.mallType.equals(MallWrapper.MallType.primary)
                    || wrapper.mallType.equals(MallWrapper.MallType.normal)) {
                mMallName.setText(mall.title);
                mExpandIcon.setVisibility(View.VISIBLE);

                List<MallPolicy> mallPolicies = mall.getPolicies();

                // The lambda captures this bind's wrapper, mall, range and position, so a click
                // always acts on the row most recently bound here.
                mExpandIcon.setOnClickListener((View v) -> onExpandClick(wrapper, mall, mallRange, position, v));
                // Both layouts are cleared first because a recycled holder still holds the
                // previous row's policy views; without this, bindPolicies would append to them.
                mDetailLayoutTop.removeAllViews();
                mDetailLayoutBottom.removeAllViews();

                // With no policies there is nothing to expand, so the icon is hidden along with
                // the chips.
                if (!CollectionUtils.isNullOrEmpty(mallPolicies)) {
                    mDetailLayoutTop.setVisibility(View.VISIBLE);
                    bindPolicies(mallPolicies);
                } else {
                    mExpandIcon.setVisibility(View.GONE);
                    mDetailLayoutTop.setVisibility(View.GONE);
                }

                selfSupportIcon.setVisibility(View.GONE);

                if (wrapper.mallType.equals(MallWrapper.MallType.primary)) {
                    // A recycled holder may carry another row's header listener, price and text.
                    mHeaderContainer.setOnClickListener(null);
                    mMallSale.setText(null);
                    mMallDesc.setText(null);
                    // Restores the state recorded by onExpandClick; primary rows expand with
                    // hasTrueSource true.
                    if (expandedPositions.contains(position)) {
                        expandPolicies(mall.isSelfSupport, true);
                    } else {
                        collapsePolicies();
                    }

                    // The divider separates the primary mall from the malls listed after it, so it
                    // appears only when the list has more than one wrapper.
                    if (mallWrappers.size() > 1) {
                        mOtherMallDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    // onExpandClick acts only when the icon's tag is a Boolean and passes this
                    // value as hasTrueSource.
                    mExpandIcon.setTag(false);
                    mHeaderContainer.setOnClickListener((View v) -> openNormalMall(mall, wrapper, context, v));
                    // The (int) cast drops any fractional part of the price before it is formatted
                    // with R.string.x_jpy.
                    mMallSale.setText(context.getString(R.string.x_jpy, (int) wrapper.price));
                    mMallDesc.setVisibility(TextUtils.isEmpty(mall.shippingDesc) ? View.GONE : View.VISIBLE);
                    mMallDesc.setText(mall.shippingDesc);

                    if (expandedPositions.contains(position)) {
                        expandPolicies(mall.isSelfSupport, false);
                    } else {
                        collapsePolicies();
                    }

                    mDetailDivider.setVisibility(View.GONE);
                    mPreferView.setVisibility(View.GONE);
                }
            } else {
                mDetailDivider.setVisibility(View.GONE);
                mPreferView.setVisibility(View.GONE);

                // The element order must match what domesticClickListener reads: [0] website, [1]
                // mall name, [2] price as an Integer.
                mHeaderContainer.setTag(new Object[]{wrapper.target, mall.cnName, (int)wrapper.price});
                mHeaderContainer.setOnClickListener(domesticClickListener);
                mDetailLayoutTop.setVisibility(View.GONE);
                mDetailLayoutBottom.setVisibility(View.GONE);

                mMallName.setText(mall.cnName);
                mMallSale.setText(context.getString(R.string.x_jpy, (int) wrapper.price));
                mMallDesc.setVisibility(View.VISIBLE);
                mMallDesc.setText("国内电商");
                mExpandIcon.setVisibility(View.GONE);
                mExpandIcon.setVisibility(View.GONE);
                mOtherMallDivider.setVisibility(View.GONE);
            }

            // Passes the viewed item's id so that clicks on sold tiles can report where they came
            // from.
            bindJustSold(mall, item.id);
        }
    }

    /**
     * Decides whether to expand or collapse from the bottom layout's visibility, not from
     * expandedPositions, and keeps that set in step with each change. Expanding logs expand_mall:
     * primary rows send the price range (the string "null" when it is absent), and other rows send
     * the wrapper price.
     */
    final void onExpandClick(MallWrapper wrapper, Mall mall, PriceRange mallRange,
                       int position, View v) {
        //noinspection ConstantConditions
        if (v.getTag() == null || !(v.getTag() instanceof Boolean)) {
            return;
        }

        boolean hasTrueSource = (boolean) v.getTag();

        //noinspection ConstantConditions
        if (mDetailLayoutBottom.getVisibility() != View.GONE) {
            collapsePolicies();
            expandedPositions.remove(position);
        } else {
            if (wrapper.mallType.equals(MallWrapper.MallType.primary)) {
                DaldeRioAnalytics.actionNamed("expand_mall")
                        .put("mall", mall.enName)
                        .put("price", mallRange == null ? "null" : mallRange.toString())
                        .send();
            } else {
                DaldeRioAnalytics.actionNamed("expand_mall")
                        .put("mall", mall.enName)
                        .put("price", (int) wrapper.price)
                        .send();
            }

            expandPolicies(mall.isSelfSupport, hasTrueSource);

            expandedPositions.add(position);
        }
    }

    /**
     * Logs the click with the mall's English name and its integer price, then opens the detail
     * screen for the wrapper's target.
     */
    @SuppressWarnings("unused")
    private static void openNormalMall(Mall mall, MallWrapper wrapper, Context context, View v) {
        DaldeRioAnalytics.actionNamed("normal_mall_click")
                .put("mall", mall.enName)
                .put("price", (int) wrapper.price)
                .send();

        ItemDetailActivity.start(context, wrapper.target);
    }

    /**
     * Builds one tile per non-null sold item: a 90dp image, a title and a price. Existing
     * children are kept while the same mall is bound again.
     */
    private void bindJustSold(@NonNull Mall mall, String itemId) {
        if (CollectionUtils.isNullOrEmpty(mall.lastSoldItems)) {
            mJustSoldDivider.setVisibility(View.GONE);
            mJustSoldLabel.setVisibility(View.GONE);
            mJustSoldContainer.setVisibility(View.GONE);
            mJustSoldContent.setVisibility(View.GONE);
        } else {
            mJustSoldDivider.setVisibility(View.VISIBLE);
            mJustSoldLabel.setVisibility(View.VISIBLE);
            mJustSoldContainer.setVisibility(View.VISIBLE);
            mJustSoldContent.setVisibility(View.VISIBLE);

            // content is only filled once per mall; incremental updates are not handled
            if (mJustSoldContent.getChildCount() > 0 && mJustSoldContent.getTag() == mall) {
                return;
            }
            // The tag is set before the loop, so the next bind of the same Mall skips this
            // rebuild.
            mJustSoldContent.removeAllViews();
            mJustSoldContent.setTag(mall);

            for (Item item : mall.lastSoldItems) {
                if (item == null) {
                    continue;
                }

                Context context = itemView.getContext();

                LinearLayout itemContainer = new LinearLayout(context);
                itemContainer.setOrientation(LinearLayout.VERTICAL);

                final ImageView image = new ImageView(context);
                // The image is a square of 90 times DeviceInfo.size1Dp; for example, a size1Dp of
                // 3 gives 270 px per side.
                itemContainer.addView(image, new LinearLayout.LayoutParams(DeviceInfo.size1Dp * 90, DeviceInfo.size1Dp * 90));
                // Empty URLs become null, matching how the logo request is built in bind.
                String imageUrl = TextUtils.isEmpty(item.primaryImageUrl) ? null : item.primaryImageUrl;
                Picasso.with(context)
                        .load(imageUrl)
                        .fit()
                        .centerInside()
                        .into(image);

                TextView itemName = new TextView(context);
                itemName.setText(item.title);
                // Title text is drawn in an opaque grey, and the price below it in an opaque red.
                itemName.setTextColor(0xff999999);
                itemName.setTextSize(12f);
                itemName.setPadding(0, DeviceInfo.size2Dp, 0, DeviceInfo.size2Dp);
                itemName.setGravity(Gravity.CENTER);
                itemContainer.addView(itemName, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView itemPrice = new TextView(context);
                itemPrice.setText(item.getPriceText());
                itemPrice.setTextColor(0xffff3355);
                itemPrice.setTextSize(12f);
                itemPrice.setPadding(0, 0, 0, DeviceInfo.size2Dp);
                itemPrice.setGravity(Gravity.CENTER);
                itemContainer.addView(itemPrice, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Each tile is only as wide as its content and as tall as the strip, so the tiles
                // line up horizontally inside the scroll view.
                mJustSoldContent.addView(itemContainer, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

                // Records the id of the item being viewed, not the sold item's id, as the click
                // extra.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("item_id", itemId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The lambda captures this iteration's item and extra, so each tile opens its own
                // item.
                itemContainer.setOnClickListener((View view) -> openJustSoldItem(context, item, extra, view));
            }

            // Attached on every rebuild; because it is the same listener object, repeated rebuilds
            // still log only once per scroll start.
            mJustSoldContainer.setOnScrollStartedtListener(scrollStartedListener);
        }
    }

    /**
     * Opens the sold item's own detail screen with the source "mall_sales" and the extra
     * serialized as a JSON string.
     */
    private static void openJustSoldItem(Context context, Item item, JSONObject extra, View view) {
        ItemDetailActivity.startWithSource(context,
                item.id,
                "mall_sales",
                extra.toString());
    }

    /**
     * bind商城的policies
     */
    public void bindPolicies(@NonNull List<MallPolicy> policies) {
        Context context = itemView.getContext();

        // Null policies are skipped. Each remaining policy gets a chip in the top flow, a
        // description in the bottom layout and, from the second onward, a bottom title.
        for (int i = 0; i < policies.size(); i ++) {
            MallPolicy policy = policies.get(i);

            if (policy == null) {
                continue;
            }

            // top layout
            TextView topTextView = new TextView(context);
            stylePolicyView(topTextView, 0, policy.isBad);
            topTextView.setText(policy.title);
            mDetailLayoutTop.addView(topTextView);

            // bottom layout
            if (mDetailLayoutBottom.getChildCount() != 0) {
                TextView bottomTitle = new TextView(context);
                // The 12dp top padding separates each later policy block from the description
                // above it.
                stylePolicyView(bottomTitle, DeviceInfo.size12Dp, policy.isBad);
                bottomTitle.setText(policy.title);
                mDetailLayoutBottom.addView(bottomTitle);
            }

            TextView policyDesc = new TextView(context);
            styleDescView(policyDesc);
            policyDesc.setText(policy.content);
            mDetailLayoutBottom.addView(policyDesc);
        }
    }

    /**
     * The top padding is 0 for chips and 12dp for bottom titles. Bad policies use the mall_bad
     * colour and the red icon at its intrinsic size; good ones use mall_good and the green icon.
     */
    public void stylePolicyView(TextView textView, int paddingTop, boolean isBad) {
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        textView.setPadding(DeviceInfo.size12Dp, paddingTop, 0, 0);

        if (isBad) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.mall_bad));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smile_red, 0, 0, 0);
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.mall_good));
            // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set
            // to the preferential icon size first.
            Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.smile_green);
            int size = (int) itemView.getContext().getResources().getDimension(R.dimen.preferential_icon_size);
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        textView.setCompoundDrawablePadding(DeviceInfo.size4Dp);
    }

    /**
     * Every description is styled in mall_bad, whatever the policy's isBad value, and uses
     * LinearLayout params because it is added to the LinearLayout bottom container.
     */
    public void styleDescView(TextView textView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 18dp to pixels for the current density; at a density of 2.0 this gives 36 px.
        int marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, textView.getContext().getResources().getDisplayMetrics());
        params.setMargins(marginLeft, DeviceInfo.size4Dp, DeviceInfo.size12Dp, 0);
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.mall_bad));
    }

    /**
     * Leaves only the first top chip visible and shows the bottom layout when it has children. The
     * mall_policy event is logged on every call, including when bind restores an expanded row.
     */
    public void expandPolicies(boolean isSelfSupport, boolean hasTrueSource) {
        int count = mDetailLayoutTop.getChildCount();
        if (count > 1) {
            for (int i = 1; i < count; i ++) {
                View textView = mDetailLayoutTop.getChildAt(i);
                textView.setVisibility(View.GONE);
            }
        }

        if (mDetailLayoutBottom.getChildCount() > 0) {
            mDetailLayoutBottom.setVisibility(View.VISIBLE);
        }

        MomosoAnalytics.newLog()
                .setCategory("item")
                .setAction("mall_policy")
                .send();

        mExpandIcon.setImageResource(R.drawable.ic_expand_arrow_up_grey);
    }

    /**
     * Reverses expandPolicies: every top chip becomes visible again, the bottom layout is hidden,
     * and the arrow points down.
     */
    public void collapsePolicies() {
        for(int i = 0; i < mDetailLayoutTop.getChildCount(); i ++) {
            View textView = mDetailLayoutTop.getChildAt(i);
            textView.setVisibility(View.VISIBLE);
        }

        mDetailLayoutBottom.setVisibility(View.GONE);
        mExpandIcon.setImageResource(R.drawable.ic_expand_arrow_down_grey);
    }

    private static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(R.string.error_item_url_unavailable);
            return;
        }

        if (url.startsWith("www")) {
            url = "http://" + url;
        }

        if (url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Checking resolveActivity first avoids the ActivityNotFoundException that
            // startActivity throws when no app can open the link.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.showShort(R.string.error_item_url_unavailable);
            }
        } else {
            ToastUtils.showShort(R.string.error_item_url_unavailable);
        }
    }

}
