/*
 * Parses the response's "items" array into ItemMisc records and stores them, in response order, as
 * the activity item's items. Each record takes id, title, primary image (empty string when
 * missing) and the sale, discount and retail prices. Missing numbers become 0 through optLong and
 * optInt.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import com.dalderio.android.misc.ItemMisc;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemDetailActivity$7
  implements VolleyProcessor<JSONObject>
{
  final ItemDetailActivity activity;

  ItemDetailActivity$7(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void asyncProcess(Context context, JSONObject response)
  {
    JSONArray itemArray = response.optJSONArray("items");
    ItemMisc[] items = new ItemMisc[itemArray.length()];
    for (int i = 0; i < itemArray.length(); i++)
    {
      JSONObject itemJson = itemArray.optJSONObject(i);
      ItemMisc misc = new ItemMisc();
      misc.id = itemJson.optLong("id");
      misc.title = itemJson.optString("title");
      misc.primaryImage = itemJson.optString("primary_image", "");
      // Every entry must carry a price object, or the next line throws.
      JSONObject price = itemJson.optJSONObject("price");
      misc.usSale = price.optInt("us_sale");
      misc.discount = price.optInt("discount");
      misc.usRetail = price.optInt("us_retail");
      items[i] = misc;
    }
    this.activity.item.items = items;
  }
}
