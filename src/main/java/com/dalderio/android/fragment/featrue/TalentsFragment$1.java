/*
 * Handles the talents list response by hiding the progress bar and splitting the returned users
 * into followed and not-followed groups. It appends each non-empty group to the adapter behind a
 * section header row. The "type" value written into each object is what the adapter's
 * getItemViewType reads to choose a header or a talent row.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;

import com.android.volley.Response;
import com.dalderio.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentsFragment$1 implements Response.Listener<JSONObject> {

    final TalentsFragment fragment;

    TalentsFragment$1(TalentsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Drops the response if the fragment's view or activity is gone, since the progress bar
        // and getString need them.
        if (fragment.getView() == null || fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        JSONArray array = response.optJSONArray("users");
        // If the response has no "users" array, the list is left untouched and only the progress
        // bar is hidden.
        if (array == null) {
            return;
        }
        List<JSONObject> following = new ArrayList<JSONObject>();
        List<JSONObject> fashionistas = new ArrayList<JSONObject>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // type 1: talent row, type 0: section header
                object.put("type", 1);
                if (object.optBoolean("is_following")) {
                    following.add(object);
                } else {
                    fashionistas.add(object);
                }
            }
            // Followed talents come first, in response order. With two followed and three others,
            // the adapter gains a header, two rows, a header and three rows: seven items.
            if (following.size() > 0) {
                JSONObject header = new JSONObject();
                header.put("type", 0);
                header.put("text", fragment.getString(R.string.followed_talents));
                fragment.adapter.addItem(header);
                fragment.adapter.addItems(following);
            }
            if (fashionistas.size() > 0) {
                JSONObject header = new JSONObject();
                header.put("type", 0);
                header.put("text", fragment.getString(R.string.fashionistas));
                fragment.adapter.addItem(header);
                fragment.adapter.addItems(fashionistas);
            }
        } catch (JSONException e) {
        }
    }
}
