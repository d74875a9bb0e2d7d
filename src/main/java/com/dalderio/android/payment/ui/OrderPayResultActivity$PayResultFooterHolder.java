/*
 * Builds the bottom row of the pay result list from the order's policy. The policy title goes into
 * the title view, and the content entries become a bulleted, line-separated text. When there is no
 * policy, the row is hidden. Tapping the action view calls showHongbaoDialog on the presenter, if
 * it still exists.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.Constants;
import com.dalderio.android.order.data.OrderPolicy;
import com.dalderio.android.widget.view.LineThroughTextView;

import java.lang.ref.WeakReference;

class OrderPayResultActivity$PayResultFooterHolder extends RecyclerView.ViewHolder {

    LineThroughTextView titleView;
    TextView contentView;
    View actionView;

    /**
     * Weak, so this row does not keep the presenter alive; once the referent is cleared, a click
     * does nothing.
     */
    private WeakReference<OrderPayResultPresenter> presenterRef;

    public OrderPayResultActivity$PayResultFooterHolder(Context context, ViewGroup parent,
                                                        OrderPayResultPresenter presenter,
                                                        OrderPolicy policy) {
        super(LayoutInflater.from(context)
                            .inflate(R.layout.item_order_pay_result_footer, parent, false));
        this.presenterRef = new WeakReference<>(presenter);
        titleView = (LineThroughTextView) itemView.findViewById(R.id.title_view);
        contentView = (TextView) itemView.findViewById(R.id.content);
        actionView = itemView.findViewById(R.id.action_view_2);
        if (policy == null) {
            // GONE hides the row in layout, though it still occupies its position in the adapter.
            itemView.setVisibility(View.GONE);
        } else {
            titleView.setText(policy.title);
            StringBuilder contentBuilder = new StringBuilder();
            if (policy.contentList != null && !policy.contentList.isEmpty()) {
                int size = policy.contentList.size();
                for (int i = 0; i < size; i++) {
                    // Each entry gets a bullet prefix, and Constants.LINE_BREAK goes only between
                    // entries. For example, [A, B] gives "● A", a break, then "● B", with nothing
                    // after the last. A null or empty list leaves the text empty.
                    contentBuilder.append("● " + policy.contentList.get(i));
                    if (i < size - 1) {
                        contentBuilder.append(Constants.LINE_BREAK);
                    }
                }
            }
            contentView.setText(contentBuilder.toString());
            actionView.setOnClickListener(this::onFooterClick);
        }
    }

    final void onFooterClick(View v) {
        OrderPayResultPresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.showHongbaoDialog();
        }
    }
}
