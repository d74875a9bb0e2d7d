/*
 * Supplies the payment-method rows and tracks one selected row. Each bound row's view carries its
 * position as a tag. One shared click handler reads that tag, records the selection, logs it and
 * redraws all rows so only the chosen one shows as checked. getSelectedPayment maps the chosen
 * row's name to a SupportedPayment for the activity.
 */
package com.dalderio.android.payment.ui;

import com.dalderio.android.payment.PaymentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.PaymentMethod;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;

import java.util.ArrayList;
import java.util.List;

class PayActionActivity$PaymentActionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ArrayList<PaymentMethod> items;
    /**
     * -1 means nothing is selected; any other value is an index into items.
     */
    private int selectedPosition;

    public PayActionActivity$PaymentActionAdapter() {
        this.items = new ArrayList(4);
        this.selectedPosition = -1;
    }

    public void addPaymentMethods(List<PaymentMethod> methods) {
        if (methods != null) {
            // Appends rather than replaces, so methods added twice appear twice; a null list is
            // ignored.
            this.items.addAll(methods);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_actions, parent, false);
        itemView.setOnClickListener(this);
        PayActionActivity$PaymentActionViewHolder holder = new PayActionActivity$PaymentActionViewHolder(itemView);
        // The checkbox does not take clicks itself, so taps on it reach the row's listener, and
        // its state comes only from bind.
        holder.mCheck.setClickable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PayActionActivity$PaymentActionViewHolder) holder).bind(position, this.selectedPosition == position, this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            this.selectedPosition = ((Integer) view.getTag()).intValue();
            DaldeRioAnalytics.actionNamed("select_pay").put("method", this.items.get(this.selectedPosition).name).send();
            // Rebinding every row checks the new choice and unchecks the previous one in the same
            // pass.
            notifyDataSetChanged();
        }
    }

    public PaymentManager.SupportedPayment getSelectedPayment() {
        // Returns null when nothing is selected or when the index is at or past the end, for
        // example a selection of 3 with only 3 items.
        return (-1 == this.selectedPosition || this.selectedPosition >= this.items.size()) ? null : PaymentManager.SupportedPayment.fromName(this.items.get(this.selectedPosition).name);
    }
}
