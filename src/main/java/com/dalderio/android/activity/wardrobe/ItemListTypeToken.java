/*
 * Captures the generic type ArrayList<Item> so that Gson can deserialize a JSON array into a typed
 * list of items.
 */
package com.dalderio.android.activity.wardrobe;

import com.google.gson.reflect.TypeToken;
import com.dalderio.android.bean.item.Item;

import java.util.ArrayList;

class ItemListTypeToken extends TypeToken<ArrayList<Item>> {
	final WardrobeDetailActivity activity;
	ItemListTypeToken(WardrobeDetailActivity activity) {
		this.activity = activity;
	}
}
