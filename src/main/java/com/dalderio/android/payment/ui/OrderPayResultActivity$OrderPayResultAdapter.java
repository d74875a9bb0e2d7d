/*
 * Supplies the rows of the pay result list. It maps each row position to a numeric view type,
 * creates a holder for each type, and binds notices or the presenter into the rows that need them.
 * The activity provides its order and presenter at construction. The presenter later calls
 * setNotices, which remaps positions and refreshes the whole list. The adapter also acts as the
 * divider decoration's color and size provider, so every gap uses one color and a one-dp height.
 */
package com.dalderio.android.payment.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.widget.recycler.RecyclerTypeMapper;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

class OrderPayResultActivity$OrderPayResultAdapter
        extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {

    private RecyclerTypeMapper typeMapper;
    private List<String> items;
    private Order order;
    /**
     * Held weakly, so holders receive whatever the reference yields when they are created or
     * bound.
     */
    private WeakReference<OrderPayResultPresenter> presenterRef;
    private int dividerColor;

    public OrderPayResultActivity$OrderPayResultAdapter(OrderPayResultActivity activity) {
        typeMapper = new RecyclerTypeMapper();
        order = activity.getOrder();
        presenterRef = new WeakReference<>((OrderPayResultPresenter) activity.presenter);
        // Read once here so dividerColor can return it for every position without another resource
        // lookup.
        dividerColor = DaldeRio.instance.getResources().getColor(R.color.card_divider);
        registerItemTypes();
    }

    // 类型: 256 头部, 512 商城, 513 红包, 768 底部, 1024 通知
    private void registerItemTypes() {
        // Positions are assigned in order. With no notices, the rows are 256 at 0, 513 at 1 and
        // 768 at 2. Once notices exist, 1024 takes 0 and the others move to 1, 2 and 3.
        int position = 0;
        if (!CollectionUtils.isNullOrEmpty(items)) {
            typeMapper.mapType(position++, 1024);
        }
        typeMapper.mapType(position++, 256);

        if (presenterRef != null) {
            typeMapper.mapType(position++, 513);
        }

        typeMapper.mapType(position, 768);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 256:
                viewHolder = new OrderPayResultActivity$PayResultHeaderHolder(parent.getContext(), parent);
                break;
            case 512:
                viewHolder = new OrderPayResultActivity$PayResultMallHolder(parent.getContext(), parent);
                break;
            case 513:
                viewHolder = new OrderPayResultActivity$RedPaperViewHolder(parent.getContext(), parent);
                break;
            case 768:
                // The footer receives the presenter as the weak reference holds it now, plus the
                // order's policy, which decides whether the footer shows.
                viewHolder = new OrderPayResultActivity$PayResultFooterHolder(parent.getContext(), parent, presenterRef.get(), order.policy);
                break;
            case 1024:
                viewHolder = new OrderPayResultActivity$PayResultNoticeHolder(parent.getContext(), parent);
                break;
            default:
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only notice rows and type 513 rows take data at bind time; header and footer fill
        // themselves when created.
        if (holder instanceof OrderPayResultActivity$PayResultNoticeHolder) {
            OrderPayResultActivity$PayResultNoticeHolder h = (OrderPayResultActivity$PayResultNoticeHolder) holder;
            h.bindNotices(items);
        } else if (holder instanceof OrderPayResultActivity$RedPaperViewHolder) {
            OrderPayResultActivity$RedPaperViewHolder h = (OrderPayResultActivity$RedPaperViewHolder) holder;
            h.bind(presenterRef.get());
        }
    }

    @Override
    public int getItemCount() {
        return typeMapper.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeMapper.getType(position);
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return dividerColor;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return DeviceInfo.size1Dp;
    }

    /**
     * Re-registering lets the notice row appear at position 0, and notifyDataSetChanged rebinds
     * every row.
     */
    public void setNotices(List<String> notices) {
        this.items = notices;
        registerItemTypes();
        notifyDataSetChanged();
    }

}
