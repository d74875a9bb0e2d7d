/*
 * Holds the checkbox, provider name and saving text of a mall header row, filled by ButterKnife
 * injection from the given view.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

class EditCartAdapter$HeaderViewHolder {
    CheckBox checkbox;
    TextView providedBy;
    TextView savingDesc;

    EditCartAdapter$HeaderViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
