/*
 * Shows one mall as a search suggestion row with a country logo and a formatted English name. bind
 * stores the display name and a type marker on the row view as tags. It then attaches a click
 * listener held statically by SearchFilterActivity, so the same listener instance serves every row
 * and the tags carry each row's data. setTopMargin adjusts the row's spacing after construction.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.squareup.picasso.Picasso;

public class SupplyViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.brand_logo)
    ImageView logo;
    @InjectView(R.id.tv_name)
    TextView brand;
    @InjectView(R.id.more_2)
    ImageView more;

    public SupplyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nt_item_supply_search, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(Mall supply) {
        // mall logo
        String countryUrl = "http://img.example/mobile_img/item/" + supply.country + ".png";
        Picasso.with(itemView.getContext()).load(countryUrl).into(logo);

        brand.setText(String.format(itemView.getContext().getString(R.string.nt_item_supply_search_legend), supply.enName));
        // The tags are keyed by resource ids, which keeps them apart from each other and from the
        // view's plain tag.
        itemView.setTag(R.id.item_query, supply.getDisplayName());
        itemView.setTag(R.id.item_query_type, "SupplyViewHolder");

        itemView.setOnClickListener(SearchFilterActivity.mallSearchClickListener);
    }

    public void setTopMargin(int px) {
        // The cast holds only when the row's layout params are LinearLayout.LayoutParams; any
        // other params type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.topMargin = px;
    }
}
