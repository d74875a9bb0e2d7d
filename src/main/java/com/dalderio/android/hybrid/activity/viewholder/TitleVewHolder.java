/*
 * Shows a single line of title text as a list row that collapses when there is nothing to show,
 * and offers a setter for its top margin.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class TitleVewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.sectionListView)
    TextView content;

    public TitleVewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nt_item_title, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(String text) {
        // Null or empty text hides the row. The visible branch restores visibility because a
        // recycled holder may have been hidden by an earlier bind.
        if (TextUtils.isEmpty(text)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            content.setText(text);
        }
    }

    public void setTopMargin(int px) {
        // Only LinearLayout.LayoutParams pass this cast; any other params type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.topMargin = px;
    }
}
