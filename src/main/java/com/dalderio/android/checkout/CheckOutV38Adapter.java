/*
 * Drives a RecyclerView checkout screen. The malls, the policy hints and the address, coupon and
 * cash fields are flattened by rebuildRows into typed rows. onCreateViewHolder turns each row type
 * into a matching holder, and onBindViewHolder fills that holder from the adapter's current
 * fields. The coupon holder receives the entry ids and the enabled flag only when it is created,
 * so those values must be set first. User choices leave the adapter through Activity results from
 * the address and coupon pickers and through an EventBus event from the cash switch, and
 * dividerSize gives each row type its divider height.
 */
package com.dalderio.android.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.dalderio.android.R;
import com.dalderio.android.address.AddressManagementActivity;
import com.dalderio.android.address.AddressViewHolder;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.MallDiscount;
import com.dalderio.android.checkout.data.CheckOutMallV44;
import com.dalderio.android.checkout.data.LogisticChannelV44;
import com.dalderio.android.checkout.event.OnUseCashCheckedEvent;
import com.dalderio.android.checkout.widget.ChannelGroupView;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.TitleUtils;
import com.dalderio.android.coupon.SelectCouponActivity;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.mall.preferential.PreferentialCountDownView;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.widget.CartEntryViewHolder;
import com.dalderio.android.widget.DummyViewHolder;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the divider size provider, so the same row types decide both which holder is used
 * and how tall the divider below a row is.
 */
public class CheckOutV38Adapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.SizeProvider {

    /**
     * Row type ids. The values only need to differ from each other and from the -1 that
     * getItemViewType returns for an out-of-range position.
     */
    private static final int TYPE_POLICY_HINT = 153;
    private static final int TYPE_ADDRESS = 256;
    private static final int TYPE_MALL_TITLE = 257;
    private static final int TYPE_CART_ENTRY = 258;
    private static final int TYPE_MALL_CHANNEL = 259;
    private static final int TYPE_COUPON = 260;
    private static final int TYPE_COIN = 261;
    private static final int TYPE_PLACE_HOLDER = 262;

    /**
     * Source lists for rebuildRows; rows is the flattened result that positions index into.
     */
    private List<CheckOutMallV44> malls;
    private List<String> policyHints;
    private List<DataMapper> rows;

    private Address address;
    private Coupon coupon;
    private float cashAmount;
    /**
     * Ids of every cart entry across all malls, built in setMalls and passed to the coupon picker.
     */
    private JSONArray entryIds;
    /**
     * Read only when a coupon holder is created, so a later change does not reach a holder that
     * already exists.
     */
    private boolean couponEnabled = true;

    private boolean useCash = false;

    public CheckOutV38Adapter() {
        rows = new ArrayList<>();
    }

    /**
     * Entry ids are rebuilt before the rows so that a coupon holder created by the following
     * refresh gets the ids for this mall list.
     */
    public void setMalls(List<CheckOutMallV44> malls) {
        this.malls = malls;
        entryIds = buildEntryIds();
        rebuildRows();
        notifyDataSetChanged();
    }

    /**
     * Walks the malls in list order and each mall's entries in order, appending every entry id. A
     * null mall list gives null rather than an empty array, and a mall with null entries adds
     * nothing.
     */
    private JSONArray buildEntryIds() {
        JSONArray entryIds = null;
        if (malls != null) {
            entryIds = new JSONArray();
            for (int i = 0, j = malls.size(); i < j; i++) {
                CheckOutMallV44 mall = malls.get(i);
                if (mall.entries != null) {
                    for (int m = 0, n = mall.entries.size(); m < n; m++) {
                        entryIds.put(mall.entries.get(m).id);
                    }
                }
            }
        }
        return entryIds;
    }

    public void setCouponEnabled(boolean available) {
        this.couponEnabled = available;
    }

    /**
     * Rebuilds the rows but sends no notification, so the screen changes only after a later notify
     * call.
     */
    public void setAddress(Address address) {
        this.address = address;
        rebuildRows();
    }

    /**
     * Refreshes only the address row. Its position is 1 when a policy hint row sits above it and 0
     * otherwise; for example, with two hints the address row is at position 1.
     */
    public void clearAddress() {
        if (this.address != null) {
            this.address = null;
            notifyItemChanged(policyHints != null && !policyHints.isEmpty() ? 1 : 0);
        }
    }

    /**
     * Stores the flag only; the coin row shows it the next time it is bound.
     */
    public void setUseCash(boolean useCash) {
        this.useCash = useCash;
    }

    public void setPolicyHints(List<String> policyHints) {
        this.policyHints = policyHints;
        rebuildRows();
        notifyDataSetChanged();
    }

    /**
     * Stores the coupon only; the coupon row picks it up on its next bind.
     */
    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * The coin row depends on this amount, but only through rebuildRows, so the amount must be set
     * before the next rebuild for the row to appear or disappear.
     */
    public void setCashAmount(float amount) {
        this.cashAmount = amount;
    }

    /**
     * Row order: optional policy hint, address, then for each mall with entries a title row, one
     * row per entry and a channel row, followed by coupon, an optional coin row and a placeholder.
     * For example, with hints, one mall of two entries and a positive cash amount this gives 9
     * rows. A null or empty mall list leaves no rows at all, not even the address row.
     */
    private void rebuildRows() {
        rows.clear();
        if (malls == null || malls.isEmpty()) return;

        if (policyHints != null && !policyHints.isEmpty()) {
            rows.add(new DataMapper(TYPE_POLICY_HINT));
        }

        rows.add(new DataMapper(TYPE_ADDRESS));
        for (CheckOutMallV44 mall : malls) {
            // Null malls and malls without entries get no title, entry or channel rows, but the
            // address, coupon and placeholder rows are still added.
            if (mall == null || CollectionUtils.isNullOrEmpty(mall.entries))
                continue;

            rows.add(new DataMapper(TYPE_MALL_TITLE, mall)); // mall title

            for (CartEntry entry : mall.entries) {
                rows.add(new DataMapper(TYPE_CART_ENTRY, entry)); // cart entry
            }

            rows.add(new DataMapper(TYPE_MALL_CHANNEL, mall)); // mall info
        }
        rows.add(new DataMapper(TYPE_COUPON)); // coupon
        if (cashAmount > 0) {
            rows.add(new DataMapper(TYPE_COIN));
        }
        rows.add(new DataMapper(TYPE_PLACE_HOLDER)); // place holder

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type not handled below leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_MALL_TITLE: {
                holder = new MallTitleViewHolder(parent.getContext(), parent);
                break;
            }
            case TYPE_CART_ENTRY: {
                holder = new CartEntryViewHolder(parent.getContext(), parent);
                break;
            }
            case TYPE_MALL_CHANNEL: {
                holder = new MallChannelViewHolder(parent.getContext(), parent);
                break;
            }
            case TYPE_ADDRESS: {
                holder = new AddressViewHolder(parent.getContext(), parent);
                break;
            }
            case TYPE_PLACE_HOLDER: {
                holder = new DummyViewHolder(parent.getContext(), R.color.divider_color, 0);
                break;
            }

            case TYPE_POLICY_HINT: {
                View v = inflater.inflate(R.layout.layout_sale_policy_hint, parent, false);
                // The hints are read once here; the holder keeps the list it was given when it was
                // built.
                holder = new PolicyHintViewHolder(v, policyHints);
                break;
            }

            case TYPE_COUPON: {
                View v = inflater.inflate(R.layout.layout_coupons, parent, false);
                // The entry ids and coupon flag are copied into the holder at creation time.
                holder = new CouponViewHolder(entryIds, v, couponEnabled);
                break;
            }

            case TYPE_COIN: {
                View v = inflater.inflate(R.layout.layout_cash_switch, parent, false);
                holder = new CoinViewHolder(v);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch below goes by the holder's class rather than the row type. Placeholder and
        // policy hint holders have no branch, so nothing is rebound for them.
        DataMapper item = rows.get(position);
       if (holder instanceof MallTitleViewHolder) {
            MallTitleViewHolder h = (MallTitleViewHolder) holder;
            h.bind((CheckOutMallV44) item.data);
        } else if (holder instanceof CartEntryViewHolder) {
            CartEntryViewHolder h = (CartEntryViewHolder) holder;
            CartEntry entry = (CartEntry) item.data;
            // Entries are bound with the first argument false and no third argument.
            h.bind(false, entry, null);

        } else if (holder instanceof MallChannelViewHolder) {
            MallChannelViewHolder h = (MallChannelViewHolder) holder;
            h.bind((CheckOutMallV44) item.data);
        } else if (holder instanceof AddressViewHolder) {
            AddressViewHolder h = (AddressViewHolder) holder;
            h.bind(address, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openAddressSelect(v);
                }
            });
        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder h = (CouponViewHolder) holder;
            // The mall channel JSON is rebuilt from the current malls on every bind and stored on
            // the row for the coupon picker.
            h.bind(coupon, CheckOutV38Presenter.buildMallChannels(malls));

        } else if (holder instanceof CoinViewHolder) {
            ((CoinViewHolder) holder).setCashState(useCash, cashAmount);
        }
    }

    /**
     * The view's context must be an Activity, because the picker is started for a result that
     * comes back with request code 5002.
     */
    private static void openAddressSelect(View v) {
        Context context = v.getContext();
        Intent intent = AddressManagementActivity.createIntent(context, AddressManagementActivity.ViewMode.Select);
        ((Activity) context).startActivityForResult(intent, 5002);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for any position outside the rows, which dividerSize then treats as an
        // ordinary row.
        return rows != null && position < rows.size() && position >= 0 ? rows.get(position).type : -1;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        switch (getItemViewType(position)) {
            case TYPE_ADDRESS:
            case TYPE_MALL_CHANNEL:
                return DeviceInfo.size16Dp;

            case TYPE_POLICY_HINT:
            case TYPE_COIN:
                return DeviceInfo.size16Dp;

            default:
                return DeviceInfo.size1Dp;
        }
    }

    /**
     * Pairs a row type with its payload: the mall for title and channel rows, the CartEntry for
     * entry rows, and null for the other rows.
     */
    static class DataMapper {
        public int type;
        public Object data;

        public DataMapper(int type) {
            this.type = type;
        }

        public DataMapper(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Row with the cash switch and the text that shows the amount.
     */
    static class CoinViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.layout_cash)
        LinearLayout mCashUseLayout;
        @InjectView(R.id.cash)
        TextView mCashUserText;
        @InjectView(R.id.switchBtn)
        SwitchCompat mSwitchButton;

        public CoinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The amount is cut to an int for display, so 12.9 shows as 12. Because setChecked fires
         * the checked-change listener when the state actually changes, binding can also post the
         * event below.
         */
        public void setCashState(boolean useCash, float cashAmount) {
            mCashUserText.setText(itemView.getContext().getString(R.string.tip_use_cash, (int) cashAmount));
            mSwitchButton.setChecked(useCash);
        }

        @OnCheckedChanged(R.id.switchBtn)
        public void onCashSwitchChecked(CompoundButton btn, boolean checked) {
            EventBus.getDefault().post(new OnUseCashCheckedEvent(checked));
        }

    }

    /**
     * Coupon row. It keeps the entry ids and enabled flag it was built with and opens the coupon
     * picker on click.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.coupon)
        TextView mCoupon;
        @InjectView(R.id.coupon_price)
        TextView mCouponPrice;
        private JSONArray entryIds;
        private boolean couponEnabled;

        public CouponViewHolder(JSONArray entryIds, View itemView, boolean couponEnable) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Default label shown until the first bind replaces it.
            String s = itemView.getContext().getString(R.string.title_coupon, itemView.getContext().getString(R.string.title_select_coupon));
            mCoupon.setText(s);

            this.entryIds = entryIds;
            this.couponEnabled = couponEnable;
        }

        /**
         * Shows a coupon's saving and description only when coupons are enabled and the coupon can
         * be applied and has not expired; otherwise it shows the no-coupon text and clears the
         * price. In both branches the channel JSON goes into the view's tag and the click listener
         * is attached.
         */
        public void bind(Coupon coupon, JSONObject data) {
            if (couponEnabled) {
                if (coupon != null && coupon.isCanApply && !coupon.isExpired) {
                    mCouponPrice.setText(itemView.getContext().getString(R.string.title_coupon_maximum_saving, coupon.saving));
                    mCoupon.setText(coupon.description);
                } else {
                    mCoupon.setText(R.string.tip_no_coupon);
                    mCouponPrice.setText(null);
                }
                itemView.setTag(data);
                itemView.setOnClickListener(this);
            } else {
                mCoupon.setText(R.string.tip_no_coupon);
                mCouponPrice.setText(null);
                itemView.setTag(data);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the JSON set during bind; if it is missing or of another type, the click
            // does nothing.
            Object tag = v.getTag();
            if (tag instanceof JSONObject) {
                JSONObject data = (JSONObject) tag;
                Activity context = (Activity) v.getContext();
                // Started for a result with request code 5001, passing the entry ids captured at
                // creation together with the mall channel data.
                SelectCouponActivity.startForResult(context, entryIds, data, 5001);
            }
        }


    }

    /**
     *     A ViewHolder holds a mall's shipping channels, discounts
     *      and price summary
     *
     */
    static class MallChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shipping cost label; bindChannel may overwrite it after bind sets it.
         */
        @InjectView(R.id.shipping)
        TextView shipping;

        @InjectView(R.id.mall_shipping)
        TextView shippingDesc;

        @InjectView(R.id.chooser_channel)
        ChannelGroupView channelContainer;

        @InjectView(R.id.mall_discounts)
        LinearLayout discountContainer;

        @InjectView(R.id.price_summary)
        TextView priceSummary;


        /**
         * The channel chooser gets a light gray background with 4dp rounded corners.
         */
        public MallChannelViewHolder(Context c, ViewGroup parent) {
            super(LayoutInflater.from(c).inflate(R.layout.layout_checkout_v38_channel_line, parent, false));
            ButterKnife.inject(this, itemView);
            channelContainer.setBackgroundDrawable(new DrawableBuilder()
                    .setColor(0xfff5f5f5)
                    .setCornerRadius(DeviceInfo.size4Dp)
                    .build());

        }

        public void bind(CheckOutMallV44 m) {
            if (m != null) {
                Context c = itemView.getContext();
                // Set from the mall's own shipping value first, so the text stays there when no
                // channel matches the selected key.
                shipping.setText(c.getString(R.string.title_account_value, m.shipping));
                shippingDesc.setText(c.getString(R.string.tip_shipping, m.weight));
                bindChannel(m);
                bindDiscounts(m.mallDiscountList);
                String items = c.getString(R.string.tip_order_items, m.itemCount);
                String sum = items + c.getString(R.string.title_account_value, m.amount);
                SpannableString ss = new SpannableString(sum);
                // Bolds the text from the first fullwidth yen sign (U+FFE5) in the combined string
                // up to the end of the item-count part, so the sign must fall inside the item text
                // for the range to be valid.
                ss.setSpan(new StyleSpan(Typeface.BOLD), sum.indexOf('\uFFE5'), items.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceSummary.setText(ss);
            }
        }

        /**
         * After the chooser is filled, every channel whose key equals the mall's selected key
         * replaces the shipping text with its total price. If more than one matches, the last one
         * wins.
         */
        private void bindChannel(@NonNull CheckOutMallV44 mall) {
            channelContainer.populateChannels(mall);
            for (LogisticChannelV44 channel : mall.channelList) {
                if (TextUtils.equals(mall.selectedChannel, channel.key)) {
                    shipping.setText(itemView.getContext().getString(R.string.title_account_value, channel.totalPrice));
                }
            }
        }

        /**
         * Builds one horizontal row per discount: a description with a tag icon, an optional
         * countdown, and a value or action label on the right.
         */
        private void bindDiscounts(List<MallDiscount> discountList) {
            Context c = itemView.getContext();

            // Holders are reused, so views left over from an earlier mall are removed before this
            // mall's discounts are added.
            if (discountContainer.getChildCount() > 0)
                discountContainer.removeAllViews();

            if (discountList != null) {
                for (int i =0; i < discountList.size(); i++) {
                    MallDiscount discount = discountList.get(i);
                    LinearLayout container = new LinearLayout(c);
                    LinearLayout.LayoutParams cParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    container.setOrientation(LinearLayout.HORIZONTAL);

                    TextView desc = new TextView(c);
                    desc.setText(discount.desc);
                    desc.setTextColor(0xffff3355);
                    desc.setCompoundDrawablePadding(DeviceInfo.size4Dp);
                    // A discount tag of DISCOUNT or SHIPPING gets its own icon; any other tag and
                    // a null tag get no icon.
                    if (discount.tag != null) {
                        switch(discount.tag) {
                            case DISCOUNT:
                                desc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.channel_price_discount_tag, 0, 0, 0);
                                break;

                            case SHIPPING:
                                desc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.channel_shipping_discount_tag, 0, 0, 0);
                                break;
                        }
                    }
                    // Weight 1 lets the description, or the countdown when there is one, take the
                    // free width and push the price label to the end.
                    LinearLayout.LayoutParams dParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1
                    );
                    PreferentialCountDownView countDownView = null;

                    // expiredSeconds is compared after multiplying by 1000 against the clock in
                    // milliseconds. The countdown appears only for OK discounts whose expiry is
                    // still in the future.
                    if (discount.status == MallDiscount.Status.OK &&
                            (discount.expiredSeconds * 1000L) > System.currentTimeMillis()) {
                        container.addView(desc);

                        countDownView = new PreferentialCountDownView(c);
                        PreferentialCountDownView.Configs configs = new PreferentialCountDownView.Configs("%02d:%02d");
                        configs.setEnabled(false);
                        countDownView.setConfigs(configs);
                        countDownView.setTag("adapter");

                        // Starts with the time left in milliseconds; for example, an expiry 90
                        // seconds ahead passes about 90000.
                        countDownView.startTimer((discount.expiredSeconds * 1000L) - System.currentTimeMillis());
                        container.addView(countDownView, dParam);

                    } else {
                        container.addView(desc, dParam);
                    }

                    TextView price = new TextView(c);
                    // Shows the discount value through the decrease format string; the status
                    // switch below may change its colour or replace the text.
                    price.setText(c.getString(R.string.value_decrease, String.valueOf(discount.value)));
                    price.setPadding(DeviceInfo.size4Dp, DeviceInfo.size2Dp, DeviceInfo.size4Dp, DeviceInfo.size2Dp);

                    container.addView(price, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ));

                    // UNSATISFIED greys the value, LOCKED replaces it with a fixed label inside a
                    // 1dp outlined box, and OK colours both the value and any countdown with the
                    // accent colour.
                    switch(discount.status) {
                        case UNSATISFIED:
                            price.setTextColor(0xff999999);
                            break;

                        case LOCKED:
                            price.setTextColor(0xffff3355);
                            price.setText("解锁");
                            price.setBackground(new DrawableBuilder()
                                    .setStroke(DeviceInfo.size1Dp, 0xffff3355)
                                    .setCornerRadius(DeviceInfo.size2Dp)
                                    .build());
                            break;

                        case OK:
                            price.setTextColor(0xffff3355);
                            if (countDownView != null)
                                countDownView.setTextColor(0xffff3355);
                            break;
                    }

                    discountContainer.addView(container, cParam);
                }
            }
        }

    }

    /**
        A title view to represent a shop mall of the origin entries
     */
    static class MallTitleViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.country_logo)
        ImageView countryLogo;

        @InjectView(R.id.country_name)
        TextView countryName;

        public MallTitleViewHolder(Context c, ViewGroup parent) {
            super(LayoutInflater.from(c).inflate(R.layout.layout_checkout_v38_country_title, parent, false));
            ButterKnife.inject(this, itemView);
        }

        public void bind(CheckOutMallV44 m) {
            // Without dbMall the title comes from TitleUtils and the logo is hidden; with dbMall
            // its title is shown and the logo is loaded only when its URL is not empty.
            if (m != null) {
                if (m.dbMall == null) {
                    countryName.setText(TitleUtils.getTitle(m.mall));
                    countryLogo.setVisibility(View.GONE);
                } else {
                    countryName.setText(m.dbMall.title);
                    if (!TextUtils.isEmpty(m.dbMall.countryLogo)) {
                        countryLogo.setVisibility(View.VISIBLE);
                        // The class name is used as the Picasso request tag, so all logo loads
                        // from these holders can be paused or cancelled together.
                        Picasso.with(itemView.getContext())
                                .load(m.dbMall.countryLogo)
                                .fit()
                                .centerInside()
                                .tag(this.getClass().getName())
                                .into(countryLogo);
                    } else {
                        countryLogo.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Row showing the policy hints, collapsible when the parser reports truncated text, and a line
     * of agreement links.
     */
    static class PolicyHintViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.agreements)
        TextView agreements;
        @InjectView(R.id.policy_hint)
        TextView policyHint;
        @InjectView(R.id.expandable)
        ImageView expandable;

        /**
         * Starts collapsed, and each click on the row flips it.
         */
        boolean expanded = false; // toggle state

        /**
         * Built at most once per holder, from the hints given to the constructor.
         */
        SalePolicyParser parser;

        public PolicyHintViewHolder(View itemView, List<String> hints) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // With no hints the row is hidden and no parser is built.
            if (hints != null && !hints.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
                initParser(hints);
                // The arrow is shown and expansion applies only when the parser reports that the
                // text was truncated; otherwise the full text is shown and the arrow is hidden.
                if (parser.isTruncated()) {
                    expandable.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    policyHint.setText(parser.getEllipsizedText());

                    if (expanded) {
                        showFullText();
                    } else {
                        showEllipsizedText();
                    }
                } else {
                    expandable.setVisibility(View.GONE);
                    policyHint.setText(parser.getFullText());
                }
            } else {
                itemView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> toggleExpanded(v));

            //noinspection ConstantConditions
            setupAgreements(itemView.getContext());
        }

        private void initParser(List<String> hints) {
            if (parser == null) {
                parser = new SalePolicyParser(policyHint, hints);
            }
        }

        /**
         * Flips the state first and then shows the text that matches the new state.
         */
        private void toggleExpanded(View v) {
            expanded = !expanded;
            if (expanded) {
                showFullText();
            } else {
                showEllipsizedText();
            }
        }


        /**
         * Shows the full text and turns the arrow to 180 degrees over 500ms.
         */
        void showFullText() {
            String fullText = parser.getFullText();
            policyHint.setText(fullText);

            ViewCompat.animate(expandable)
                    .rotation(180f)
                    .setDuration(500)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }

        /**
         * Shows the shortened text and turns the arrow back to 0 degrees.
         */
        void showEllipsizedText() {
            String text = parser.getEllipsizedText();
            policyHint.setText(text);

            ViewCompat.animate(expandable)
                    .rotation(0f)
                    .setDuration(500)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }

        /**
         * Replaces each term name found in the pattern string with an HTML link. The HTML is then
         * parsed, and LinkMovementMethod makes the links respond to taps.
         */
        void setupAgreements(Context c) {
            String pattern = c.getString(R.string.sale_policy_agreements_pattern);
            String s = c.getString(R.string.term_privacy_v2);
            String r = c.getString(R.string.disclaimer);
            String g = c.getString(R.string.return_policy);

            String value = pattern.replace(s, linkOf(s, "http://m.shop.example/#privacy"))
                    .replace(r, linkOf(r, "http://m.shop.example/#disclaimer"))
                    .replace(g, linkOf(g, "http://m.shop.example/#exchange_instruction"));

            agreements.setText(Html.fromHtml(value));
            agreements.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Wraps the name in an underlined link coloured #ff3355 that points to the given URL.
         */
        private CharSequence linkOf(String name, String url) {
            return String.format("<font color='#ff3355'><u><a href=\"%s\">%s</a></u></font>", url, name);
        }

    }


}
