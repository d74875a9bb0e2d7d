/*
 * Feeds a RecyclerView with a list of orders plus one extra trailing row, and turns taps on order
 * cards into calls on OrderListPresenter. Orders come in through appendOrders, which replaces or
 * extends the backing list and redraws every row. getItemViewType makes the trailing row an
 * empty-state row when there are no orders and a load-more row otherwise. Binding a card rebuilds
 * its entry rows and a footer whose price, status text and two action buttons depend on the
 * order's clientStatus. showLoadMore and hideLoadMore act on the most recently created load-more
 * view, so they do nothing before that row exists.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.common.viewholder.EmptyViewHolder;
import com.dalderio.android.common.viewholder.LoadMoreViewHolder;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.order.data.OrderAPI;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Positions below orders.size() map to orders.get(position); position orders.size() is always the
 * trailing row.
 */
public class OrderListAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.SizeProvider {
    Context context;
    private LayoutInflater inflater;
    /**
     * Set in onCreateViewHolder for view type 2 and kept so showLoadMore and hideLoadMore can
     * toggle it; it stays null until that row is created, which is why both methods check for
     * null.
     */
    private View loadMoreView;
    /**
     * Elements passed to appendOrders are added to this list; the caller's list object itself is
     * not kept.
     */
    private List<Order> orders = new ArrayList<>();
    OrderListPresenter presenter;

    public OrderListAdapter(Context context, OrderListPresenter presenter) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.presenter = presenter;
    }

    void showLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Pass reset as true to replace every order, or false to add the next page after the existing
     * ones. notifyDataSetChanged redraws every row, including the trailing row, which may change
     * from empty-state to load-more once orders exist.
     */
    void appendOrders(boolean reset, List<Order> orders) {
        if (reset) {
            this.orders.clear();
        }
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Every order whose id equals orderId is updated, duplicates included. Each order.id must be
     * non-null because equals is called on it. No redraw is requested here, so cards already on
     * screen change only when they are next bound.
     */
    void updateAddress(String orderId, Address address) {
        for (int i = 0 ; i < orders.size() ; i++) {
            Order order = orders.get(i);
            if (order.id.equals(orderId)) {
                order.address = address;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The values come from getItemViewType; any other value leaves holder null.
        switch (viewType) {
            case 1:
                holder = new OrderViewHolder(inflater.inflate(R.layout.item_order, parent, false));
                break;
            case 2:
                loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
                holder = new LoadMoreViewHolder(loadMoreView);
                break;
            case 0:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder vh = (OrderViewHolder) holder;
            // Only positions before the trailing row get type 1, so position is always a valid
            // index into orders here.
            Order order = orders.get(position);
            // A null element hides the card and returns before a tag or click listener is set.
            if (order == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }

            // The tag lets the shared itemClickListener find which order was tapped.
            holder.itemView.setTag(order);
            holder.itemView.setOnClickListener(itemClickListener);

            vh.orderNum.setText(context.getString(R.string.order_detail_number, order.shortId));
            // The details link is hidden only for the abnormal status, compared ignoring case; a
            // null clientStatus shows it.
            if (!OrderAPI.OrderStatus.abnormal.name().equalsIgnoreCase(order.clientStatus)) {
                vh.orderDetail.setVisibility(View.VISIBLE);
            } else {
                vh.orderDetail.setVisibility(View.GONE);
            }
            // A recycled holder still holds the entry rows and footer of the order it showed
            // before, so they are removed first to keep rows from stacking up.
            vh.ordersLayout.removeAllViews();

            for (int i = 0 ; i < order.entries.size() ; i++) {
                final Entry entry = order.entries.get(i);
                final View entryView = inflater.inflate(R.layout.item_order_entry, vh.ordersLayout, false);
                entryView.setBackgroundColor(Color.TRANSPARENT);

                // 16dp of horizontal padding is applied to each entry row; the dimension is looked
                // up again on every pass of the loop.
                int padding16Dp = context.getResources().getDimensionPixelSize(R.dimen.size_16dp);
                entryView.setPadding(padding16Dp, 0, padding16Dp, 0);
                ImageView productView = (ImageView) entryView.findViewById(R.id.order_entry_product);
                ImageView returnView = (ImageView) entryView.findViewById(R.id.order_entry_return);
                TextView priceView = (TextView) entryView.findViewById(R.id.order_entry_price);
                TextView titleView = (TextView) entryView.findViewById(R.id.order_entry_title);
                TextView descView = (TextView) entryView.findViewById(R.id.order_entry_desc);
                TextView specsView = (TextView) entryView.findViewById(R.id.order_entry_specs);

                int entryQuality = entry.quantity;
                // The amount is cast to int, which truncates, so 199.9 is shown as 199.
                priceView.setText(context.getString(R.string.order_entry_price, (int) entry.amount));

                // The image is chosen in order: the first spec image URL, then the item's primary
                // image, then the placeholder drawable when both are empty or missing.
                String productImage = null;
                if (entry.specs != null && entry.specs.imageUrls != null && entry.specs.imageUrls.size() > 0) {
                   productImage = entry.specs.imageUrls.get(0);
                } else if (entry.item != null) {
                    productImage = entry.item.primaryImageUrl;
                }

                if (!TextUtils.isEmpty(productImage)) {
                    Picasso.with(context.getApplicationContext())
                            .load(UIUtils.formatImageUrl(productImage))
                            .fit()
                            .centerInside()
                            .tag(context.getClass().getName())
                            .into(productView);
                } else {
                    productView.setImageResource(R.drawable.photo);
                }

                // The return badge shows when the entry status is RETURN in any letter case.
                if ("RETURN".equalsIgnoreCase(entry.status)) {
                    returnView.setVisibility(View.VISIBLE);
                } else {
                    returnView.setVisibility(View.GONE);
                }

                // Each entry view is freshly inflated, so when item is null the title keeps
                // whatever text the layout defines.
                if (entry.item != null) {
                    titleView.setText(entry.item.title);
                }
                descView.setText(context.getString(R.string.order_entry_quantity, entryQuality));

                // Only the keys color, width, size and inseam are shown, always in that order,
                // each as label, colon, value; other keys are ignored. Every line except inseam
                // ends with a newline, so {color: red, size: M} gives two lines plus a trailing
                // newline. When attributes are null the specs view is left as inflated.
                HashMap<String, String> specs = entry.specs != null ? entry.specs.attributes : null;
                if (specs != null) {
                    Set<String> keys = specs.keySet();
                    StringBuilder specBuilder = new StringBuilder();
                    if (keys.contains("color")) {
                        specBuilder
                                .append(context.getString(R.string.spec_color))
                                .append(": ")
                                .append(specs.get("color"))
                                .append("\n");
                    }
                    if (keys.contains("width")) {
                        specBuilder
                                .append(context.getString(R.string.spec_width))
                                .append(": ")
                                .append(specs.get("width"))
                                .append("\n");
                    }
                    if (keys.contains("size")) {
                        specBuilder
                                .append(context.getString(R.string.spec_size))
                                .append(": ")
                                .append(specs.get("size"))
                                .append("\n");
                    }
                    if (keys.contains("inseam")) {
                        specBuilder
                                .append(context.getString(R.string.spec_inseam))
                                .append(": ")
                                .append(specs.get("inseam"));
                    }
                    specsView.setText(specBuilder);
                }

                vh.ordersLayout.addView(entryView);
            }

            // One footer is added after all entry rows. The order of the status branches below
            // does not matter because each compares against a different status name.
            View footerView = inflater.inflate(R.layout.item_order_footer, vh.ordersLayout, false);
            TextView priceView = (TextView) footerView.findViewById(R.id.order_footer_total);
            TextView statusView = (TextView) footerView.findViewById(R.id.order_footer_status);
            TextView primaryView = (TextView) footerView.findViewById(R.id.order_footer_primary);
            TextView secondaryView = (TextView) footerView.findViewById(R.id.order_footer_secondary);
            // clientStatus must be non-null from here on, since equalsIgnoreCase is called on it.
            // For a processing order, price, status and the logistics button are shown, and the
            // tax button appears only while tax is pending.
            if (order.clientStatus.equalsIgnoreCase(OrderAPI.OrderStatus.processing.name())) {
                priceView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                secondaryView.setVisibility(View.VISIBLE);

                // finalPrice is truncated to int in the same way as the entry amount.
                priceView.setText(context.getString(R.string.order_footer_price, (int) order.finalPrice));
                statusView.setText(order.statusDesc);
                secondaryView.setText(context.getString(R.string.order_logistics_tips));
                if (order.isTaxPending) {
                    primaryView.setVisibility(View.VISIBLE);
                    primaryView.setText(context.getString(R.string.order_tax));
                    primaryView.setOnClickListener(v -> onTaxClick(v));
                } else {
                    primaryView.setVisibility(View.GONE);
                }
                secondaryView.setOnClickListener(v -> onLogisticsClick(order, v));
            } else if (order.clientStatus.equalsIgnoreCase(OrderAPI.OrderStatus.unpaid.name())) {
                // For an unpaid order, price and status are shown. The pay button appears only
                // when canPay is set, and the delete button only when canDelete is set.
                priceView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                priceView.setText(context.getString(R.string.order_footer_price, (int) order.finalPrice));
                statusView.setText(order.statusDesc);
                if (order.canPay) {
                    primaryView.setVisibility(View.VISIBLE);
                    primaryView.setText(context.getString(R.string.order_action_pay));
                    primaryView.setOnClickListener(v -> onPayClick(order, v));
                } else {
                    primaryView.setVisibility(View.GONE);
                }

                if (order.canDelete) {
                    secondaryView.setVisibility(View.VISIBLE);
                    secondaryView.setText(context.getString(R.string.order_list_delete));
                    secondaryView.setOnClickListener(v -> onDeleteClick(order, v));
                } else {
                    secondaryView.setVisibility(View.GONE);
                }
            } else if (order.clientStatus.equalsIgnoreCase(OrderAPI.OrderStatus.received.name())) {
                // For a received order, all four footer views are shown. The primary button opens
                // comments once the item comments are done, and the review screen otherwise. The
                // secondary button opens logistics.
                priceView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                primaryView.setVisibility(View.VISIBLE);
                secondaryView.setVisibility(View.VISIBLE);

                priceView.setText(context.getString(R.string.order_footer_price, (int) order.finalPrice));
                statusView.setText(context.getString(R.string.order_list_received));
                if (order.isItemCommentsDone) {
                    primaryView.setText(context.getString(R.string.order_list_comments));
                    primaryView.setOnClickListener(v -> onCommentsClick(order, v));
                } else {
                    primaryView.setText(context.getString(R.string.order_list_review));
                    primaryView.setOnClickListener(v -> onReviewClick(order, v));
                }
                secondaryView.setText(context.getString(R.string.order_logistics_tips));
                secondaryView.setOnClickListener(v -> onReceiptClick(order, v));
            } else if (order.clientStatus.equalsIgnoreCase(OrderAPI.OrderStatus.abnormal.name())) {
                priceView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                primaryView.setVisibility(View.GONE);

                statusView.setText(context.getString(R.string.order_list_closed));

                // Calling equals on the literal keeps a null statusDesc from throwing. Delete is
                // offered only when statusDesc differs from that fixed string and canDelete is
                // set.
                if (!"订单删除".equals(order.statusDesc) && order.canDelete) {
                    secondaryView.setVisibility(View.VISIBLE);
                    secondaryView.setText(context.getString(R.string.order_list_delete));
                    secondaryView.setOnClickListener(v -> onAbnormalDeleteClick(order, v));
                } else {
                    secondaryView.setVisibility(View.GONE);
                }
            } else {
                // For any other status, all four footer views are hidden, but the footer is still
                // added below the entries.
                priceView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                primaryView.setVisibility(View.GONE);
                secondaryView.setVisibility(View.GONE);
            }

            vh.ordersLayout.addView(footerView);
        } else if (holder instanceof EmptyViewHolder) {
            // The empty-state row uses a fixed title and hides the message line.
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.titleView.setText("没有订单哦");
            vh.messageView.setVisibility(View.GONE);
        }
    }

    final void onTaxClick(View v) {
        presenter.openPayTaxList(context);
    }

    final void onLogisticsClick(Order order, View v) {
        presenter.openLogistics(context, order.id);
    }

    final void onPayClick(Order order, View v) {
        presenter.pay(context, order);
    }

    /**
     * Both delete paths go through presenter.confirmDelete; they differ only in the status passed,
     * unpaid here and abnormal in onAbnormalDeleteClick.
     */
    final void onDeleteClick(Order order, View v) {
        presenter.confirmDelete(context, order.id, OrderAPI.OrderStatus.unpaid);
    }

    final void onCommentsClick(Order order, View v) {
        presenter.openPhotoPicker(context, order.entries);
    }

    final void onReviewClick(Order order, View v) {
        presenter.openComment(context, order);
    }

    /**
     * Opens the same presenter.openLogistics screen as onLogisticsClick.
     */
    final void onReceiptClick(Order order, View v) {
        presenter.openLogistics(context, order.id);
    }

    private void onAbnormalDeleteClick(Order order, View v) {
        presenter.confirmDelete(context, order.id, OrderAPI.OrderStatus.abnormal);
    }

    /**
     * A single listener is shared by every order card and reads the tapped order from the view tag
     * set in onBindViewHolder. The instanceof check is already false for a null tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Order) {
                presenter.openOrderDetail(context, (Order) v.getTag());
            }
        }
    };

    @Override
    public int getItemCount() {
        // There is always one row more than there are orders, so an empty list still has one row,
        // the empty-state row.
        return orders.size() + 1;
    }

    // 0: empty list, 1: order, 2: trailing load-more row
    @Override
    public int getItemViewType(int position) {
        // With 3 orders the count is 4: positions 0 to 2 get type 1 and position 3 gets type 2.
        // With no orders the count is 1, so position 0 gets type 0.
        int count = getItemCount();
        return count == 1 ? 0 : (position == count - 1 ? 2 : 1);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Position getItemCount() minus 2 is the last order, which gets no divider before the
        // trailing row; with 3 orders, position 2 returns 0. With no orders that position is -1,
        // so the empty row gets the 16dp size.
        return position == getItemCount() - 2 ? 0 : DeviceInfo.size16Dp;
    }

    /**
     * ButterKnife fills these fields from the item_order layout. ordersLayout receives the entry
     * rows and the footer built in onBindViewHolder.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.order_header)
        LinearLayout orderHeader;
        @InjectView(R.id.order_number)
        TextView orderNum;
        @InjectView(R.id.order_detail)
        TextView orderDetail;
        @InjectView(R.id.order_entries)
        LinearLayout ordersLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
