/*
 * Row holder caching the title, time and image-grid views of one item-show row, filled by
 * ButterKnife when it is constructed.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

class TalentFragment$ItemShowAdapter$ViewHolder {

        TextView title;
        TextView time;
        GridLayout imgs;

        TalentFragment$ItemShowAdapter$ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
