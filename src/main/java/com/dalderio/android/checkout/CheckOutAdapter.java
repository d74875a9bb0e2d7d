/*
 * Drives a checkout list in a RecyclerView: optional policy hints, the address row and the
 * logistic row come first, then one row per cart mall, cart entry or mall detail, then a coupon
 * row, an optional cash row and a trailing dummy row. rebuildTypes records each position's type
 * code in a RecyclerTypeMapper, which getItemViewType, getItemCount and dividerSize all read.
 * onBindViewHolder reaches the parcels list by subtracting headerCount from the position. Address,
 * logistic, coupon and coin are plain fields read at bind time, and only setParcelables and
 * setPolicyHints rebuild rows and notify. Taps on the address and logistic rows start activities
 * for result, and the cash switch posts an event on the default EventBus.
 */
package com.dalderio.android.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import com.dalderio.android.R;

import com.dalderio.android.address.AddressManagementActivity;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.CartMall;
import com.dalderio.android.checkout.event.OnUseCashCheckedEvent;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.order.data.CheckOutMall;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.Logistic;
import com.dalderio.android.widget.CartEntryViewHolder;
import com.dalderio.android.widget.CartMallViewHolder;
import com.dalderio.android.widget.DummyViewHolder;
import com.dalderio.android.widget.recycler.RecyclerTypeMapper;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Also supplies divider color and size to a FlexibleDividerDecoration, one value per row position.
 */
@Deprecated
public class CheckOutAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
    /**
     * Mixed list of CartMall, CartEntry and CheckOutMall items in display order; a row position
     * minus headerCount indexes it.
     */
    private List<Parcelable> parcels;
    private Address address;
    private Logistic logistic;
    private Coupon coupon;
    private float coin;
    private List<String> policyHints;
    /**
     * Ids of the CartEntry items in parcels, rebuilt on each setParcelables; it is null while
     * parcels is null.
     */
    private JSONArray cartEntryIds;
    /**
     * Number of rows before the first parcel row: 3 with policy hints and 2 without. rebuildTypes
     * sets it and leaves it unchanged when parcels is empty.
     */
    private int headerCount = 3;
    /**
     * When true, the logistic row shows the no-payment text and is not clickable, instead of
     * showing the chosen logistic.
     */
    private boolean noLogistic = false;

    private int dividerColor;
    private int defaultDividerSize;
    private int sectionDividerSize;

    private RecyclerTypeMapper typeMapper;

    /**
     * Reads the divider color and sizes once: defaultDividerSize is one dp in pixels and
     * sectionDividerSize is the large dimension.
     */
    public CheckOutAdapter(Context context) {
        final Resources resources = context.getResources();
        dividerColor = resources.getColor(R.color.divider_color);
        defaultDividerSize = DeviceInfo.size1Dp;
        sectionDividerSize = resources.getDimensionPixelSize(R.dimen.large);

        this.typeMapper = new RecyclerTypeMapper();
    }

    /**
     * The list is kept by reference. The id array is rebuilt before notifying because coupon
     * holders created afterwards read it, and so do logistic rows when they bind.
     */
    public void setParcelables(ArrayList<Parcelable> parcels) {
        this.parcels = parcels;
        this.cartEntryIds = buildCartEntryIds();
        rebuildTypes();
        notifyDataSetChanged();
    }

    /**
     * Collects each CartEntry's id in list order and skips other parcel types. It returns null
     * rather than an empty array when parcels is null, and the logistic tap then finds no array
     * tag and does nothing.
     */
    private JSONArray buildCartEntryIds() {
        JSONArray cartEntryIds = null;
        if (parcels == null) return cartEntryIds;
        cartEntryIds = new JSONArray();
        for (int i = 0, size = parcels.size(); i < size; i++) {
            final Parcelable parcel = parcels.get(i);
            if (parcel instanceof CartEntry) {
                cartEntryIds.put(((CartEntry) parcel).id);
            }
        }
        return cartEntryIds;
    }

    /**
     * Only stores the value, so the address row changes on its next bind and the caller must
     * notify the adapter itself.
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    public void setPolicyHints(List<String> policyHints) {
        this.policyHints = policyHints;
        rebuildTypes();
        notifyDataSetChanged();
    }

    public void setNoLogistic(boolean noLogistic) {
        this.noLogistic = noLogistic;
    }

    public void setLogistic(Logistic logistic) {
        this.logistic = logistic;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * coin is read both when types are rebuilt and when the cash row binds. This setter rebuilds
     * nothing, so the cash row appears or vanishes only on the next setParcelables or
     * setPolicyHints.
     */
    public void setCoin(float coin) {
        this.coin = coin;
    }

    /**
     * Maps positions to type codes in display order. Example: with policy hints, parcels [mall,
     * entry, entry, detail] and coin 0, positions 0 to 8 get 153, 256, 257, 258, 259, 259, 260,
     * 261 and 263, and headerCount becomes 3. With no parcels the map stays empty and the list
     * shows nothing, not even the address row.
     */
    private void rebuildTypes() {
        typeMapper.clear();
        if (parcels != null && !parcels.isEmpty()) {
            int index = 0;
            if (policyHints != null && !policyHints.isEmpty()) {
                typeMapper.mapType(index++, 153); // policy hint
            }

            typeMapper.mapType(index++, 256); // address
            typeMapper.mapType(index++, 257); // logistic
            // Recorded after the fixed header rows so onBindViewHolder can turn a row position
            // into a parcels index.
            headerCount = index;
            for (int i = 0, size = parcels.size(); i < size; i++) {
                final Parcelable parcel = parcels.get(i);
                // Parcels of any other type get no row.
                if (parcel instanceof CartMall) {
                    typeMapper.mapType(index++, 258);
                } else if (parcel instanceof CartEntry) {
                    typeMapper.mapType(index++, 259);
                } else if (parcel instanceof CheckOutMall) {
                    typeMapper.mapType(index++, 260);
                }
            }

            typeMapper.mapType(index++, 261); // coupon

            // The cash row exists only for a positive coin value; zero or a negative value leaves
            // it out.
            if (coin > 0f) {
                typeMapper.mapType(index++, 262); // coin
            }

            typeMapper.mapType(index++, 263); // dummy
        }
    }

    /**
     * Picks a holder for each type code that rebuildTypes produces; an unlisted code leaves the
     * result null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 256:
                viewHolder = new AddressViewHolder(inflater.inflate(R.layout.layout_check_out_adapter, parent, false));
                break;

            case 257:
                viewHolder = new LogisticViewHolder(inflater.inflate(R.layout.layout_check_out_adapter_6, parent, false));
                break;

            case 258:
                viewHolder = new CartMallViewHolder(parent.getContext(), parent);
                break;

            case 259:
                viewHolder = new CartEntryViewHolder(parent.getContext(), parent);
                break;

            case 261:
                // The coupon holder keeps the id array that is current when the holder is created.
                viewHolder = new CouponViewHolder(cartEntryIds, inflater.inflate(R.layout.layout_check_out_adapter_4, parent, false));
                break;

            case 262:
                viewHolder = new CoinViewHolder(inflater.inflate(R.layout.layout_check_out_adapter_3, parent, false));
                break;

            case 260:
                viewHolder = new DetailViewHolder(inflater.inflate(R.layout.layout_check_out_adapter_5, parent, false));
                break;

            case 263:
                viewHolder = new DummyViewHolder(
                        parent.getContext(), R.color.divider_color, 0);
                break;

            case 264:
                viewHolder = new DummyViewHolder(
                        parent.getContext(), R.color.divider_color, 0);
                break;

            // The policy holder renders the hint list it receives here, since onBindViewHolder
            // never binds it.
            case 153:
                viewHolder = new PolicyHintViewHolder(
                        inflater.inflate(R.layout.layout_check_out_adapter_2, parent, false), policyHints);
                break;
        }

        return viewHolder;
    }

    /**
     * Rows are told apart by holder class, not by view type. Parcel rows read parcels at position
     * minus headerCount: position 4 with headerCount 3 reads parcels.get(1). The instanceof checks
     * skip binding when the parcel at that index is of another type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CartMallViewHolder) {
            final Parcelable parcel = parcels.get(position - headerCount);
            if (parcel instanceof CartMall) {
                ((CartMallViewHolder) holder).bind(false, (CartMall) parcel, parcel);
            }

        } else if (holder instanceof CartEntryViewHolder) {
            final Parcelable parcel = parcels.get(position - headerCount);
            if (parcel instanceof CartEntry) {
                ((CartEntryViewHolder) holder).bind(false, (CartEntry) parcel, parcel);
            }

        } else if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bindAddress(address);

        } else if (holder instanceof LogisticViewHolder) {
            // noLogistic takes precedence over any stored logistic.
            if (noLogistic) {
                ((LogisticViewHolder) holder).showNoLogistic();
            } else {
                ((LogisticViewHolder) holder).bindLogistic(cartEntryIds, logistic);
            }

        } else if (holder instanceof DetailViewHolder) {
            final Parcelable parcel = parcels.get(position - headerCount);
            if (parcel instanceof CheckOutMall) {
                ((DetailViewHolder) holder).bindMall((CheckOutMall) parcel);
            }

        } else if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).bindCoupon(coupon, logistic);

        } else if (holder instanceof CoinViewHolder) {
            ((CoinViewHolder) holder).bindCoin(coin);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeMapper.getType(position);
    }

    @Override
    public int getItemCount() {
        return typeMapper.size();
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return dividerColor;
    }

    /**
     * The last row always gets the default size. Address, logistic, detail and cash rows get the
     * section size, and every other row gets one dp. Example: with the policy hint row present,
     * position 2 is the logistic row and returns sectionDividerSize, while position 0 returns the
     * default.
     */
    @Override
    public int dividerSize(int position, RecyclerView parent) {
        int mallItemPosition = position;
        if (position == getItemCount() - 1) { // dummy
            return defaultDividerSize;
        }
        switch (getItemViewType(mallItemPosition)) {
            case 256:
            case 257:
            case 260:
            case 262:
                return sectionDividerSize;

            default:
                return defaultDividerSize;
        }
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.freight)
        TextView mFreight;

        @InjectView(R.id.commission)
        TextView mCommission;

        @InjectView(R.id.tax)
        TextView mTax;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bindMall(CheckOutMall mall) {
            final Resources resources = itemView.getContext().getResources();
            mFreight.setText(resources.getString(R.string.price, mall.usShipping));
            mCommission.setText(resources.getString(R.string.price, mall.commission));
            // A tax of exactly 0 shows the no-payment-now text instead of a zero price.
            mTax.setText(mall.tax == 0 ? resources.getString(R.string.no_need_pay_now) :
                    resources.getString(R.string.price, mall.tax));
        }
    }

    /**
     * Shows either the chosen logistic with its price or a prompt to choose one; its container
     * launches the logistic picker.
     */
    static class LogisticViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.logistic_text)
        TextView mLogisticText;

        @InjectView(R.id.logistic_price)
        TextView mLogisticPrice;

        @InjectView(R.id.logistic_container)
        RelativeLayout mLogisticContainer;

        @InjectView(R.id.place_holder)
        ImageView mPlaceHolder;

        public LogisticViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Clears the click listener so a reused holder no longer opens the picker. INVISIBLE hides
         * the placeholder while keeping its layout space.
         */
        public void showNoLogistic() {
            mLogisticText.setText(R.string.i18n_shipping_fee);
            mLogisticPrice.setVisibility(View.VISIBLE);
            mLogisticPrice.setText(R.string.no_need_to_pay);
            mLogisticContainer.setOnClickListener(null);
            mPlaceHolder.setVisibility(View.INVISIBLE);
        }

        public void bindLogistic(JSONArray cartEntryIds, Logistic logistic) {
            // The static click handler reads the cart entry ids back from this tag, so the
            // listener needs no reference to the holder.
            mLogisticContainer.setTag(cartEntryIds);
            mLogisticContainer.setOnClickListener(LogisticViewHolder::onLogisticClick);
            if (logistic != null) {
                mLogisticText.setText(logistic.displayName);
                mLogisticPrice.setText(itemView.getContext().getString(R.string.price, logistic.cnShipping));
                mLogisticPrice.setVisibility(View.VISIBLE);
            } else {
                mLogisticPrice.setVisibility(View.GONE);
                mLogisticText.setText(R.string.logistics_choose);
            }
        }

        /**
         * Starts ChooseLogisticActivity for result with request code 5000 on the view's context,
         * which must be an Activity for the cast to hold. A tag that is not a JSONArray, such as
         * null, makes the tap do nothing.
         */
        static void onLogisticClick(View view) {
            final Object tag = view.getTag();
            if (tag instanceof JSONArray) {
                ChooseLogisticActivity.startForResult(
                        (Activity) view.getContext(), (JSONArray) tag,
                        5000);
            }
        }
    }

    /**
     * Shows the selected coupon's description and discount, or a prompt to pick one.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.choose_coupon)
        RelativeLayout mChooseCoupon;

        @InjectView(R.id.coupon)
        TextView mCoupon;

        @InjectView(android.R.id.icon)
        ImageView mCouponIcon;

        @InjectView(R.id.coupon_price)
        TextView mCouponPrice;

        private JSONArray cartEntryIds;

        /**
         * Sets a default coupon label and icon once at creation; bindCoupon may replace the label
         * later.
         */
        public CouponViewHolder(JSONArray cartEntryIds, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            mCoupon.setText(itemView.getContext().getString(R.string.coupon_detail,
                    itemView.getContext().getString(R.string.coupon_code)));
            mCouponIcon.setImageResource(R.drawable.check_out_adapter_image);
            this.cartEntryIds = cartEntryIds;
        }

        public void bindCoupon(Coupon coupon, Logistic logistic) {
            if (coupon == null) {
                mCoupon.setText(R.string.choose_coupon);
                mCouponPrice.setVisibility(View.GONE);

            } else if (coupon.isCanApply && !coupon.isExpired) {
                mCouponPrice.setVisibility(View.VISIBLE);
                // The value is truncated to an int for display, so 12.9 shows as 12.
                mCouponPrice.setText(itemView.getContext().getString(R.string.coupon_price, (int) coupon.value));
                mCoupon.setText(coupon.description);
            }
            // The logistic is stored as the container's tag in every case, including null.
            mChooseCoupon.setTag(logistic);
        }
    }

    /**
     * Shows the delivery address, or a hint when none is set; tapping the container opens address
     * selection.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.address_line2)
        TextView mAddressLine2;
        @InjectView(R.id.address_line3)
        TextView mAddressLine3;
        @InjectView(R.id.detail_addr)
        TextView mDetailAddr;
        @InjectView(R.id.hint_holder)
        TextView mHintHolder;
        @InjectView(R.id.container_2)
        View container;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The injector binds this through a debouncing listener. It opens the address manager in
         * Select mode for result with request code 5002, so the view's context must be an
         * Activity.
         */
        @OnClick(R.id.container_2)
        public void onClick(View view) {
            Context context = view.getContext();
            ((Activity) context).startActivityForResult(
                    AddressManagementActivity.createIntent(context, AddressManagementActivity.ViewMode.Select),
                    5002);
        }

        public void bindAddress(Address address) {
            container.setTag(address);
            // With no address only the hint changes, and the three address lines keep any earlier
            // text.
            if (address == null) {
                mHintHolder.setVisibility(View.VISIBLE);
            } else {
                mHintHolder.setVisibility(View.GONE);

                // Line 2 shows the masked card number when one exists; otherwise it is cleared.
                if (address.receiverIdCard != null && !TextUtils.isEmpty(address.receiverIdCard.cardNo)) {
                    mAddressLine2.setText(CommonHelper.maskIdCard(address.receiverIdCard.cardNo));
                } else {
                    mAddressLine2.setText("");
                }
                // Province, city and district are joined with no separator.
                mAddressLine3.setText(address.province + address.city + address.district);
                mDetailAddr.setText(address.street);
            }
        }
    }

    static class CoinViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.cash_use_layout)
        RelativeLayout mCashUseLayout;

        @InjectView(R.id.cash_user_text)
        TextView mCashUserText;

        @InjectView(R.id.switch_button)
        SwitchCompat mSwitchButton;

        public CoinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // Starts hidden, so nothing shows until bindCoin sees a positive amount.
            itemView.setVisibility(View.GONE);
        }

        public void bindCoin(float coin) {
            itemView.setVisibility(coin > 0f ? View.VISIBLE : View.GONE);
            // The amount is truncated to an int, so 3.7 shows as 3.
            mCashUserText.setText(itemView.getContext().getString(R.string.use_cash, (int) coin));
        }

        @OnCheckedChanged(R.id.switch_button)
        public void onCashSwitchChecked(CompoundButton buttonView, boolean isChecked) {
            // The holder changes no adapter state; any EventBus subscriber for
            // OnUseCashCheckedEvent gets the new checked state.
            EventBus.getDefault().post(new OnUseCashCheckedEvent(isChecked));
        }
    }

    /**
     * Shows the sale policy hints as a shortened text, with an arrow that expands them when the
     * text is truncated.
     */
    static class PolicyHintViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.policy_hint)
        TextView policyHint;

        @InjectView(R.id.expandable)
        ImageView expandable;

        /**
         * Starts false, so a newly built holder shows the collapsed text.
         */
        boolean expanded = false;
        SalePolicyParser parser;

        public PolicyHintViewHolder(View itemView, List<String> policyHints) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // A null or empty list hides the row and creates no parser.
            if (policyHints != null && !policyHints.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
                initParser(policyHints);
                // The arrow shows only when the parser reports the text is truncated; otherwise
                // the full text shows without one.
                if (parser.isTruncated()) {
                    expandable.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    policyHint.setText(parser.getEllipsizedText());
                    if (expanded) {
                        expand();
                    } else {
                        collapse();
                    }
                } else {
                    expandable.setVisibility(View.GONE);
                    policyHint.setText(parser.getFullText());
                }

            } else {
                itemView.setVisibility(View.GONE);
            }
            // Tapping anywhere on the row flips between the full and shortened text.
            itemView.setOnClickListener(this::onToggle);
        }

        /**
         * Builds the parser only once per holder, from the text view and the hints given at
         * creation.
         */
        private void initParser(List<String> policyHints) {
            if (parser == null) {
                parser = new SalePolicyParser(policyHint, policyHints);
            }
        }

        private void onToggle(View v) {
            expanded = !expanded;
            if (expanded) {
                expand();
            } else {
                collapse();
            }
        }

        /**
         * Shows the full text and turns the arrow to 180 degrees over 500 ms; collapse turns it
         * back to 0.
         */
        void expand() {
            final String fullText = parser.getFullText();
            policyHint.setText(fullText);

            ViewCompat.animate(expandable)
                    .rotation(180f)
                    .setDuration(500)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }

        void collapse() {
            final String ellipsizedText = parser.getEllipsizedText();
            policyHint.setText(ellipsizedText);

            ViewCompat.animate(expandable)
                    .rotation(0f)
                    .setDuration(500)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
    }
}
