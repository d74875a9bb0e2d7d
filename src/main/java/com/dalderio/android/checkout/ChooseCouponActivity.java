/*
 * Shows a selectable coupon list for checkout: a leading divider, a "no coupon" row, one row per
 * coupon and a trailing row that opens a dialog for entering a coupon code. The activity builds
 * its toolbar on creation and the list in setupRecyclerView; coupons arrive through setCoupons,
 * the toolbar OK button calls the presenter's returnSelectedCoupon, and getSelectedCoupon exposes
 * the current choice. ChooseCouponAdapter owns the coupon list and selectedIndex, where -1 means
 * no coupon, and each view holder reports clicks to it through a weak reference. A code typed in
 * the dialog is looked up over the network and, if it can be applied, appended and selected.
 */
package com.dalderio.android.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.PublicCouponResponse;
import com.dalderio.android.widget.DummyViewHolder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit.RetrofitError;
import retrofit.client.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ILogElement
public class ChooseCouponActivity extends AbsSwipeBackActivity {
    /**
     * Filled by ChooseCouponActivity$$ViewInjector and cleared by its reset; setupRecyclerView
     * needs contentList and initToolbar needs container to be non-null.
     */
    @InjectView(R.id.content_list) RecyclerView contentList;
    @InjectView(R.id.container) LinearLayout container;

    /**
     * Set in initToolbar and kept only so onDestroy can unbind it.
     */
    private iOSStyleToolbarInjector toolbarInjector;
    /**
     * Null until setupRecyclerView runs; setCoupons and getSelectedCoupon check for that.
     */
    private ChooseCouponAdapter adapter;

    /**
     * Delegates to newPresenter so a subclass can supply a different ChooseCouponPresenter;
     * onToolbarButtonClick casts presenter back to that type.
     */
    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Raw string extra from the launching intent, null when the intent lacks it; it is not parsed
     * here.
     */
    public String getEntries() {
        return getIntent().getStringExtra("com.dalderio.android.checkout.choose.coupon.entries");
    }

    /**
     * Same as getEntries, for the logistic extra.
     */
    public String getLogistic() {
        return getIntent().getStringExtra("com.dalderio.android.checkout.choose.coupon.logistic");
    }

    /**
     * Creates the adapter and attaches it to contentList; the adapter also answers the divider
     * decoration's colour and size queries per position, and showLastDivider adds a divider under
     * the final input row. Until this runs, setCoupons is ignored.
     */
    void setupRecyclerView() {
        adapter = new ChooseCouponAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setSmoothScrollbarEnabled(true);
        contentList.setLayoutManager(llm);
        contentList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider(adapter).showLastDivider().sizeProvider(adapter).build());
        contentList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    /**
     * Builds the top bar inside container with a title and a single OK action whose clicks go to
     * onToolbarButtonClick.
     */
    private void initToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.choose_coupon_activity_title);
        builder.setActionImage(R.id.menu_ok, R.drawable.topbar_ok);
        builder.setActionClickListener(R.id.menu_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolbarButtonClick(view);
            }
        });

        toolbarInjector = builder.createIn(container);
    }

    /**
     * Toolbar OK handler; the cast relies on presenter being the ChooseCouponPresenter that
     * newPresenter built.
     */
    private void onToolbarButtonClick(View view) {
        ((ChooseCouponPresenter) presenter).returnSelectedCoupon();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is non-null here as long as initToolbar completed in onCreate; it is
        // unbound before super.onDestroy runs.
        toolbarInjector.unbind();

        super.onDestroy();
    }

    protected ChooseCouponPresenter newPresenter() {
        return new ChooseCouponPresenter(this);
    }

    /**
     * Replaces the adapter's list; dropped without effect if setupRecyclerView has not run yet.
     */
    void setCoupons(List<Coupon> coupons) {
        if (adapter != null) {
            adapter.setCoupons(coupons);
        }
    }

    /**
     * Gives null when the adapter does not exist yet, when "no coupon" is selected, or when
     * selectedIndex falls outside the list.
     */
    Coupon getSelectedCoupon() {
        Coupon result = null;
        if (adapter != null) {
            result = adapter.getSelectedCoupon();
        }

        return result;
    }

    /**
     * Lays the coupons out between fixed rows: position 0 is a divider, 1 the "no coupon" row, 2
     * to size+1 the coupons, and the last position the input row. For 3 coupons getItemCount gives
     * 3 + 2 + 1 = 6, so positions 2, 3, 4 map to coupons 0, 1, 2 and position 5 is the input row.
     * selectedIndex is a coupon index, not a list position.
     */
    static class ChooseCouponAdapter extends RecyclerView.Adapter implements
            FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder; only
         * their distinctness matters to this class.
         */
        private static final int TYPE_DIVIDER = 153;
        private static final int TYPE_NONE = 256;
        private static final int TYPE_NORMAL = 257;
        private static final int TYPE_NEW = 258;
        // leading divider row and the "no coupon" row
        private static final int OFFSET_HEADER = 2;
        // trailing "input coupon" row
        private static final int OFFSET_FOOTER = 1;
        /**
         * Index into coupons of the chosen coupon, -1 for "no coupon"; set from check box tags in
         * onCheckBoxClick and to the new last index in addCoupon.
         */
        private int selectedIndex = -1;
        private int dividerColor;
        private int dividerSize;
        private List<Coupon> coupons;
        /**
         * Held weakly so the adapter does not keep the activity alive; addCoupon does nothing once
         * it has been collected.
         */
        private WeakReference<Context> contextRef;
        /**
         * Main-looper handler used by refreshLater; its pending messages are cleared in
         * onDetachedFromRecyclerView.
         */
        private Handler handler;

        public ChooseCouponAdapter(Context context) {
            // Divider colour and thickness are resolved once here and returned to the decoration
            // by dividerColor and dividerSize.
            dividerColor = context.getResources().getColor(R.color.color_divider);
            dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size_left_5);
            handler = new Handler(Looper.getMainLooper());
            contextRef = new WeakReference<>(context);
        }

        /**
         * Called with the coupon returned by a code lookup. A coupon marked not applicable is only
         * reported in a dialog and never stored; otherwise it is appended and becomes the
         * selection, so with two coupons already listed the new one gets index 2 and selectedIndex
         * becomes 2.
         */
        void addCoupon(final Coupon coupon) {
            final Context context = contextRef.get();
            if (coupon == null || context == null) {
                return;
            }

            // 说明不可使用, 弹窗出来提示
            if (!coupon.isCanApply) {
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.coupon_can_not_apply_title))
                        .setMessage(context.getString(R.string.coupon_can_not_apply_message_param
                                , coupon.description))
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissDialog(dialog, which);
                            }
                        })
                        .show();
            } else { // 可以使用, 则加到集合
                // A null list means setCoupons never supplied one; a list sized for this single
                // coupon is created.
                if (coupons == null) {
                    coupons = new ArrayList<>(1);
                }

                // Appends to whatever list setCoupons stored, so that list object is modified too.
                coupons.add(coupon);

                // 数据集合发生变化, 需要更新选择
                selectedIndex = coupons.size() - 1;

                // Every row is rebound because the new coupon adds a row and moves the check mark.
                notifyDataSetChanged();
            }
        }

        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * Checks for -1, a null list and an index at or past the end, since setCoupons can replace
         * the list without resetting selectedIndex; any of these gives null.
         */
        public Coupon getSelectedCoupon() {
            Coupon coupon = null;
            if (-1 != selectedIndex && coupons != null && selectedIndex <= coupons.size() - 1) {
                coupon = coupons.get(selectedIndex);
            }

            return coupon;
        }

        /**
         * The tag comes from bindNoCoupon (-1) or bindCoupon (coupon index); a missing or
         * non-Integer tag leaves the selection unchanged but still triggers the refresh.
         */
        void onCheckBoxClick(CheckBox checkBox) {
            final Object tag = checkBox.getTag();
            if (tag instanceof Integer) {
                selectedIndex = (int) tag;
            }

            refreshLater();
        }

        /**
         * Posts the full rebind to the main looper instead of running it inside the click that
         * reached onCheckBoxClick, so afterwards every row's check box, including the previously
         * checked one, is redrawn from selectedIndex.
         */
        void refreshLater() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Stores the given list by reference and rebinds; selectedIndex is kept, so an earlier
         * choice now points at whatever coupon sits at that index. Passing null hides every row,
         * input row included, because getItemCount then returns 0.
         */
        void setCoupons(List<Coupon> coupons) {
            this.coupons = coupons;

            notifyDataSetChanged();
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Drops any pending refreshLater message so no rebind runs after the adapter leaves
            // the list.
            handler.removeCallbacksAndMessages(null);
            super.onDetachedFromRecyclerView(recyclerView);
        }

        /**
         * Maps each view type to its holder; the three row holders get this adapter so their
         * clicks can reach onCheckBoxClick or addCoupon. An unknown type leaves holder null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_DIVIDER:
                    // The divider row's holder is given the divider colour and thickness directly.
                    holder = new DummyViewHolder(parent.getContext(), R.color.color_divider, dividerSize);
                    break;
                case TYPE_NONE:
                    holder = new NoCouponViewHolder(this, inflater.inflate(R.layout.item_choose_none, parent, false));
                    break;
                case TYPE_NORMAL:
                    holder = new ChooseCouponViewHolder(this, inflater.inflate(R.layout.item_choose_coupon, parent, false));
                    break;
                case TYPE_NEW:
                    holder = new InputCouponViewHolder(inflater.inflate(R.layout.item_choose_new_coupon, parent, false), this);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the "no coupon" and coupon rows depend on adapter state; divider and input rows
            // stay as created.
            if (holder instanceof NoCouponViewHolder) {
                bindNoCoupon((NoCouponViewHolder) holder);
            } else if (holder instanceof ChooseCouponViewHolder) {
                bindCoupon((ChooseCouponViewHolder) holder, position);
            }
        }

        /**
         * Tag -1 makes a click on this row select "no coupon" in onCheckBoxClick; the box is
         * checked exactly when selectedIndex is -1.
         */
        private void bindNoCoupon(NoCouponViewHolder holder) {
            holder.checkBox.setTag(-1);
            holder.checkBox.setChecked(selectedIndex == -1);
        }

        /**
         * Converts the list position to a coupon index by removing the two header rows, e.g.
         * position 3 gives coupon 1, and stores that index as the check box tag for
         * onCheckBoxClick.
         */
        private void bindCoupon(ChooseCouponViewHolder holder, int position) {
            final Context context = holder.itemView.getContext();
            final int index = position - OFFSET_HEADER;

            final Coupon coupon = coupons.get(index);
            holder.title.setText(coupon.description);

            holder.checkBox.setTag(index);
            holder.checkBox.setChecked(selectedIndex == index);

            holder.title.setText(coupon.description);
            // Expiry date and saving are inserted into format strings; saving is converted with
            // String.valueOf first.
            holder.expireDate.setText(context.getString(R.string.expire_date_param, coupon.expireDate));
            holder.saving.setText(context.getString(R.string.saving_param
                    , String.valueOf(coupon.saving)));
        }

        /**
         * Positions 0 and 1 are fixed, and the last position is tested before the coupon range, so
         * with an empty list (3 rows) position 2 is the input row rather than a coupon.
         */
        @Override
        public int getItemViewType(int position) {
            int type;
            switch (position) {
                case 0:
                    type = TYPE_DIVIDER;
                    break;
                case 1:
                    type = TYPE_NONE;
                    break;
                default:
                    type = position == getItemCount() - 1 ? TYPE_NEW : TYPE_NORMAL;
                    break;
            }

            return type;
        }

        /**
         * A null list yields 0 rows, so neither header nor input row appears until setCoupons
         * gives a list; an empty list yields 3.
         */
        @Override
        public int getItemCount() {
            return coupons == null ? 0 : coupons.size() + OFFSET_HEADER + OFFSET_FOOTER;
        }

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return dividerColor;
        }

        /**
         * Position 1 and position getItemCount() - 2 get the full divider thickness, every other
         * position DeviceInfo.size1Dp; with 3 coupons (6 rows) that is under the "no coupon" row
         * and under the last coupon, just above the input row. With an empty list both tests hit
         * position 1.
         */
        @Override
        public int dividerSize(int position, RecyclerView parent) {
            return position == 1 || position == getItemCount() - 2 ? dividerSize
                    : DeviceInfo.size1Dp;
        }
    }

    /**
     * Row for one coupon; its views are bound by the injector, which routes clicks on the row and
     * the check box to onClick.
     */
    static class ChooseCouponViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_container) ViewGroup itemContainer;
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.expire_date) TextView expireDate;
        @InjectView(R.id.saving) TextView saving;
        @InjectView(R.id.check_box) CheckBox checkBox;
        private WeakReference<ChooseCouponAdapter> adapterRef;

        public ChooseCouponViewHolder(ChooseCouponAdapter adapter, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            adapterRef = new WeakReference<>(adapter);
        }

        @OnClick({R.id.item_container, R.id.check_box})
        public void onClick(View view) {
            // The adapter is held weakly, so a holder that outlives it just ignores clicks.
            final ChooseCouponAdapter adapter = adapterRef.get();
            if (adapter != null) {
                switch (view.getId()) {
                    case R.id.item_container:
                    case R.id.check_box:
                        // Only an enabled, unchecked box acts: it is checked at once and the
                        // adapter then records its tag as the selection. Tapping the coupon
                        // already chosen does nothing, so the choice changes only by picking
                        // another row.
                        if (checkBox.isEnabled() && !checkBox.isChecked()) {
                            checkBox.setChecked(true);

                            adapter.onCheckBoxClick(checkBox);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Trailing row that opens a code-entry dialog. The dialog and its views are built once per
     * holder and reused; submitting looks the code up through OrderAPI and, on success, passes the
     * returned coupon to the adapter's addCoupon.
     */
    static class InputCouponViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_container) ViewGroup itemContainer;
        WeakReference<ChooseCouponAdapter> adapterRef;

        private EditText couponInput;
        private View submitButton;
        private View cancelButton;
        private RetrofitRepoWrapper<OrderAPI> apiWrapper;

        AlertDialog dialog;

        public InputCouponViewHolder(View itemView, ChooseCouponAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            adapterRef = new WeakReference<>(adapter);

            // The listener is set here on itemView itself, as the injector only binds
            // itemContainer.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddClick(view);
                }
            });
        }

        final void onAddClick(View view) {
            createDialog(view.getContext()).show();
        }

        /**
         * Builds the dialog on first use and returns the same instance afterwards, so text typed
         * earlier is still in couponInput when it is reopened.
         */
        private AlertDialog createDialog(Context c) {
            if (dialog == null) {
                View content = LayoutInflater.from(c).inflate(R.layout.dialog_input_coupon, null, false);
                couponInput = (EditText) content.findViewById(R.id.coupon_input);
                submitButton = content.findViewById(R.id.submit_button);
                cancelButton = content.findViewById(R.id.cancel_button);

                dialog = new AlertDialog.Builder(c)
                        .setTitle(c.getString(R.string.dialog_input_coupon_title))
                        .setView(content)
                        .create();

                // Not cancelable, so back and outside taps do not close it; only the cancel button
                // or a finished request does.
                dialog.setCancelable(false);

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSubmitClick(view);
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog(view);
                    }
                });
            }

            return dialog;
        }

        /**
         * An empty or whitespace-only code only shows a hint toast and keeps the dialog open.
         * Otherwise every outcome of the request closes the dialog: a network failure also shows a
         * "not found" toast, and a success hands data.coupon to addCoupon, which ignores null and
         * shows a dialog for coupons that cannot be applied.
         */
        final void onSubmitClick(View view) {
            final String couponNumber = couponInput.getText().toString().trim();
            if (TextUtils.isEmpty(couponNumber)) {
                ToastUtils.showShort(R.string.input_coupon_number_desc);
            } else {
                OrderAPI api = getApi().getWrapped();
                api.getCouponSavingPrice(couponNumber, new MomosoApiCallback<PublicCouponResponse>(view.getContext()) {
                    @Override
                    public void onFailed(@NonNull PublicCouponResponse data, Response response) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(@NonNull PublicCouponResponse data, Response response) {
                        dialog.dismiss();

                        // The adapter may have been collected while the request ran; the coupon is
                        // then dropped.
                        if (adapterRef != null && adapterRef.get() != null) {
                            adapterRef.get().addCoupon(data.coupon); // 给界面加上这个优惠券
                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        dialog.dismiss();

                        ToastUtils.showShort(R.string.coupon_not_found);
                    }
                });
            }
        }

        /**
         * The view argument is unused; the dialog is dismissed only if it exists and is showing.
         */
        private void dismissDialog(View view) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Creates the OrderAPI repository on the first submit and reuses it for later submits from
         * this holder.
         */
        private RetrofitRepoWrapper<OrderAPI> getApi() {
            if (apiWrapper == null) {
                apiWrapper = MomosoApiService.createRepository(OrderAPI.class, "ChooseCoupon");
            }

            return apiWrapper;
        }
    }

    /**
     * Row for choosing no coupon; clicks on the row or its check box reach onClick.
     */
    static class NoCouponViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.check_box) CheckBox checkBox;
        @InjectView(R.id.item_container) ViewGroup itemContainer;
        private WeakReference<ChooseCouponAdapter> adapterRef;

        public NoCouponViewHolder(ChooseCouponAdapter adapter, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            adapterRef = new WeakReference<>(adapter);
        }

        @OnClick({R.id.item_container, R.id.check_box})
        public void onClick(View view) {
            final ChooseCouponAdapter adapter = adapterRef.get();
            if (adapter != null) {
                switch (view.getId()) {
                    case R.id.check_box:
                    case R.id.item_container:
                        // toggle may uncheck the box, but its tag from bindNoCoupon is -1, so
                        // onCheckBoxClick sets selectedIndex to -1 and the posted rebind checks it
                        // again.
                        if (checkBox.isEnabled()) {
                            checkBox.toggle();

                            adapter.onCheckBoxClick(checkBox);
                        }
                        break;
                }
            }
        }
    }
}
