/*
 * Renders a list of item-show JSON records by handing each row's view building and binding to
 * ItemsWithBoardAdapter.bindShowItem, together with one rounded-corner image transformation that
 * the adapter keeps for its whole life.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.support.picasso.RoundedTransformation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalderio.android.R;
import com.dalderio.android.adapter.ItemsWithBoardAdapter;

import java.util.List;

import org.json.JSONObject;

class AllItemShowsFragment$AllItemShowsAdapter extends ArrayAdapter<JSONObject> {

    private RoundedTransformation transformation;

    public AllItemShowsFragment$AllItemShowsAdapter(Context context, List<JSONObject> objects) {
        super(context, 0, objects);
        // The corner radius is read once from a dimension resource, and the transformation built
        // from it is passed to every getView call instead of being rebuilt per row.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.float_cap_radius);
        transformation = new RoundedTransformation(radius, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ItemsWithBoardAdapter.bindShowItem(convertView, getContext(), parent, getItem(position), transformation);
    }
}
