/*
 * Caches the views of one brand row so the adapter can rebind a recycled row without looking them
 * up again. The constructor injects them from the row's root view.
 */
package com.dalderio.android.brand;

import com.dalderio.android.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class AllBrandAdapter$ViewHolder {
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.desc)
    TextView desc;
    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(R.id.subscribe)
    TextView subscribe;

    public AllBrandAdapter$ViewHolder(View root) {
        ButterKnife.inject(this, root);
    }
}
