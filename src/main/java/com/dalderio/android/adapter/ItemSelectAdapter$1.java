/*
 * Returns the item the user picks. On tap it copies the item's id, image URL, title and image size
 * from its JSON into an intent, sets that as the activity's OK result and finishes the activity.
 */
package com.dalderio.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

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
        // The opt getters return defaults for absent keys instead of throwing, so an item with
        // missing fields still produces a result.
        intent.putExtra("id", item.optInt("id"));
        intent.putExtra("image", item.optString("primary_image"));
        intent.putExtra("title", item.optString("title"));
        // A missing "primary_image_size" gives 0 for both the width and the height.
        JSONObject size = item.optJSONObject("primary_image_size");
        if (size == null) size = new JSONObject();
        intent.putExtra("image_width", size.optInt("width"));
        intent.putExtra("image_height", size.optInt("height"));
        // The activity field is read directly, since the adapter leaves it package-visible.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
