package com.dalderio.android.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class AllBrandAdapter$ViewHolder {
    @InjectView
    ImageView logo;
    @InjectView
    TextView name;
    @InjectView
    TextView desc;
    @InjectView
    LinearLayout container;
    @InjectView
    TextView subscribe;

    /**
     * Binding runs once per inflated row; the holder is then reused through the row's tag.
     */
    public AllBrandAdapter$ViewHolder(View root) {
        ButterKnife.inject(this, root);
    }
}
