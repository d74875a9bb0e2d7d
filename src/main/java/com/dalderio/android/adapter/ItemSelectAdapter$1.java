package com.dalderio.android.adapter;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * Row click handler. It returns the chosen item's fields to the calling activity and closes it.
 */
class ItemSelectAdapter$1 implements View.OnClickListener {
    final ItemSelectAdapter adapter;
    final JSONObject item;

    ItemSelectAdapter$1(ItemSelectAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", item.optInt("id"));
        intent.putExtra("image", item.optString("primary_image"));
        intent.putExtra("title", item.optString("title"));
        // A missing "primary_image_size" throws here on click, and nothing catches it.
        intent.putExtra("image_width", item.optJSONObject("primary_image_size").optInt("width"));
        intent.putExtra("image_height", item.optJSONObject("primary_image_size").optInt("height"));
        // -1 is Activity.RESULT_OK.
        adapter.activity.setResult(-1, intent);
        adapter.activity.finish();
    }
}
