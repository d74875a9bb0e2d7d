/*
 * Adapts a JSON array of logistics providers into checkable rows, each row a
 * CheckableLogisticsView filled from one provider object. The superclass is given no items;
 * getCount and each row read straight from providers, so it must be non-null before the list asks
 * for rows. A tap on a row's service-detail text opens the provider's url in MobileWebActivity.
 */
package com.dalderio.android.fragment.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.CheckableLogisticsView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  物流列表适配器
 */
class LogisticsChooseFragment$ListViewAdapter extends ArrayAdapter<JSONObject> {

    Context context;
    /**
     * Provider objects in display order; adapter position p shows providers[p].
     */
    JSONArray providers;

    public LogisticsChooseFragment$ListViewAdapter(Context context, JSONArray providers) {
        super(context, 0);
        this.context = context;
        this.providers = providers;
    }

    @Override
    public int getCount() {
        return providers.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are reused through the holder in the tag, so every field below is set on each call
        // to overwrite the previous provider's values.
        final JSONObject provider = providers.optJSONObject(position);
        LogisticsChooseFragment$ListViewAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new LogisticsChooseFragment$ListViewAdapter$ViewHolder();
            holder.logisticsView = new CheckableLogisticsView(getContext());
            convertView = holder.logisticsView;
            convertView.setTag(holder);
        } else {
            holder = (LogisticsChooseFragment$ListViewAdapter$ViewHolder)convertView.getTag();
        }
        // Missing keys fall back to org.json defaults: empty strings, 0 for optInt and NaN for
        // optDouble.
        CommonHelper.loadImage(getContext(), provider.optString("logo"))
                .fit().centerCrop().into(holder.logisticsView.getLogo());
        holder.logisticsView.getTitle().setText(provider.optString("display_name"));
        holder.logisticsView.getLogisticPrice().setText(provider.optString("rule_desc"));
        // The rating line joins the formatted star text and the formatted user count with two
        // spaces.
        holder.logisticsView.getRating().setText(getContext().getResources()
                .getString(R.string.tip_logistics_stars_format, provider.optDouble("rating"))
                +"  "+getContext().getResources().getString(R.string.tip_logistics_users, provider.optInt("rating_users")));
        holder.logisticsView.getTotalPrice().setText(getContext().getResources()
                .getString(R.string.tip_so_cn_shipping, provider.optInt("cn_shipping")));
        // ORs in the underline flag, so repeating it on a recycled row keeps other flags and
        // changes nothing.
        holder.logisticsView.getServiceDetail().setPaintFlags(holder.logisticsView.getServiceDetail()
                .getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.logisticsView.getServiceDetail().setText(getContext().getResources().getString(R.string.logistics_service_detail));
        // A new listener per bind captures this row's provider, so a recycled view opens the url
        // of the provider it now shows.
        holder.logisticsView.getServiceDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceDetail(provider, v);
            }
        });
        return convertView;
    }

    private void openServiceDetail(JSONObject provider, View v) {
        // Starts from the constructor's context; a missing url key gives an empty link.
        context.startActivity(new Intent(context, MobileWebActivity.class)
                .putExtra("link", provider.optString("url")));
    }
}
