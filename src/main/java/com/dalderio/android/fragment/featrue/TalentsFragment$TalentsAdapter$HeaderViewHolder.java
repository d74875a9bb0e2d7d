/*
 * Holds a section header row's title view, looked up once by id so that binding only has to set
 * its text.
 */
package com.dalderio.android.fragment.featrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;

class TalentsFragment$TalentsAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView title;

    public TalentsFragment$TalentsAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_section_title);
    }
}
