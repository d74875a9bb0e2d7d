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
  
  /**
   * Replaces item.items with the "items" array of the response. Every entry must have a "price"
   * object. A missing primary_image becomes an empty string, and a missing id or price field
   * becomes 0.
   */
  public void asyncProcess(Context context, JSONObject response)
  {
    JSONArray localJSONArray = response.optJSONArray("items");
    ItemMisc[] arrayOfItemMisc = new ItemMisc[localJSONArray.length()];
    for (int i = 0; i < localJSONArray.length(); i++)
    {
      JSONObject localJSONObject = localJSONArray.optJSONObject(i);
      ItemMisc localItemMisc = new ItemMisc();
      localItemMisc.id = localJSONObject.optLong("id");
      localItemMisc.title = localJSONObject.optString("title");
      localItemMisc.primaryImage = localJSONObject.optString("primary_image", "");
      JSONObject localJSONObject1 = localJSONObject.optJSONObject("price");
      localItemMisc.usSale = localJSONObject1.optInt("us_sale");
      localItemMisc.discount = localJSONObject1.optInt("discount");
      localItemMisc.usRetail = localJSONObject1.optInt("us_retail");
      arrayOfItemMisc[i] = localItemMisc;
    }
    this.activity.item.items = arrayOfItemMisc;
  }
}
