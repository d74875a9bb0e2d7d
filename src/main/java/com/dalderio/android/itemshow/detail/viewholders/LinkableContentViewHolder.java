/*
 * Holds item show description text in a LinkableTextView that is inflated from a layout and bound
 * through ButterKnife.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.widget.LinkableTextView;

public class LinkableContentViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.content)
    public LinkableTextView content;

    public LinkableContentViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_show_description_content, viewGroup, false));
        ButterKnife.inject(this, itemView);
        // An empty filter array replaces any input filters from the layout, such as a maximum
        // length, so long text is not cut.
        content.setFilters(new InputFilter[0]);
    }

}
