package com.dalderio.android.activity;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.misc.MallMisc;
import com.dalderio.android.misc.SizeChartMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemDetailActivity$4
  implements VolleyProcessor<JSONObject>
{
  final ItemDetailActivity activity;

  ItemDetailActivity$4(ItemDetailActivity paramItemDetailActivity)
  {
    this.activity = paramItemDetailActivity;
  }
  
  /**
   * Copies the response's "item" object into activity.item. "attribute_list", "price", "brand",
   * "mall" and "us_shipping_desc" must be present; "primary_image_size", "message", "specs",
   * "tags" and "size_lookup" may be absent.
   */
  public void asyncProcess(Context paramContext, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject1 = paramJSONObject.optJSONObject("item");
    this.activity.item.title = localJSONObject1.optString("title");
    this.activity.item.source = localJSONObject1.optString("source");
    // the spec panel reads the image, attribute ids and names, size table and specs under the
    // second names below
    this.activity.item.imageUrl = this.activity.item.primaryImage = localJSONObject1.optString("primary_image");
    JSONObject localJSONObject3 = localJSONObject1.optJSONObject("primary_image_size");
    // Without a size object, width and height keep whatever values they held before.
    if (localJSONObject3 != null)
    {
      this.activity.item.primaryImageWidth = localJSONObject3.optInt("width");
      this.activity.item.primaryImageHeight = localJSONObject3.optInt("height");
    }
    this.activity.item.favored = localJSONObject1.optBoolean("is_favored");
    this.activity.item.detail = localJSONObject1.optString("detail");
    this.activity.item.link = localJSONObject1.optString("link");
    this.activity.item.status = localJSONObject1.optString("status");
    this.activity.item.sex = localJSONObject1.optString("sex");
    // A missing weight reads as NaN, not 0.
    this.activity.item.weight = localJSONObject1.optDouble("weight");
    JSONArray localJSONArray = localJSONObject1.optJSONArray("attribute_list");
    // attribute_desc is keyed by attribute name and must exist whenever attribute_list is
    // non-empty.
    JSONObject localJSONObject2 = localJSONObject1.optJSONObject("attribute_desc");
    this.activity.item.attrIds = this.activity.item.attributeNames = new String[localJSONArray.length()];
    this.activity.item.attributeValues = new String[localJSONArray.length()];
    // becomes 1 once a "color" attribute has been seen
    int i = 0;
    for (int j = 0; j < localJSONArray.length(); j++)
    {
      this.activity.item.attributeNames[j] = localJSONArray.optString(j);
      this.activity.item.attributeValues[j] = localJSONObject2.optString(this.activity.item.attributeNames[j]);
      if ((i == 0) && (!"color".equals(this.activity.item.attributeNames[j]))) {
        i = 0;
      } else {
        i = 1;
      }
    }
    // isNull is true for an absent key and for a JSON null, so either skips the banner fields.
    if (!localJSONObject1.isNull("message"))
    {
      JSONObject localJSONObject5 = localJSONObject1.optJSONObject("message");
      this.activity.item.messageBgColor = CommonHelper.parseHexColor(localJSONObject5.optString("bgcolor"), false);
      this.activity.item.messageColor = CommonHelper.parseHexColor(localJSONObject5.optString("color"), false);
      this.activity.item.messageContent = localJSONObject5.optString("content");
      this.activity.item.messageIcon = localJSONObject5.optString("icon");
    }
    JSONObject localJSONObject6 = localJSONObject1.optJSONObject("price");
    this.activity.item.reward = localJSONObject6.optInt("reward", 0);
    this.activity.item.usSale = this.activity.item.price = localJSONObject6.optInt("us_sale");
    this.activity.item.usRetail = this.activity.item.originalPrice = localJSONObject6.optInt("us_retail");
    // The range starts with both ends at usSale.
    this.activity.item.priceRange = new PriceRange(this.activity.item.usSale, this.activity.item.usSale);
    this.activity.item.discount = this.activity.item.discountRate = localJSONObject6.optInt("discount");
    JSONArray localJSONArray1 = localJSONObject1.optJSONArray("specs");
    int j2;
    // Specs count only when the array is present and non-empty.
    if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)) {
      j2 = 1;
    } else {
      j2 = 0;
    }
    if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)) {
      this.activity.parsePrices(localJSONArray1);
    }
    // Images come from one of three sources. With a color attribute, parseSpecs handles the specs.
    // Otherwise the first spec's images are used. With no specs, only the primary image is used.
    if ((i != 0) && (j2 != 0))
    {
      this.activity.parseSpecs(localJSONObject1);
    }
    else if (j2 != 0)
    {
      // The first spec must carry an "images" array.
      JSONArray localJSONArray4 = localJSONArray1.optJSONObject(0).optJSONArray("images");
      this.activity.item.images = new String[localJSONArray4.length()];
      for (int k = 0; k < localJSONArray4.length(); k++) {
        this.activity.item.images[k] = localJSONArray4.optString(k);
      }
    }
    else
    {
      this.activity.item.images = new String[] { this.activity.item.primaryImage };
    }
    // Without tags, item.tags keeps its previous value.
    if (!localJSONObject1.isNull("tags"))
    {
      JSONArray localJSONArray2 = localJSONObject1.optJSONArray("tags");
      this.activity.item.tags = new String[localJSONArray2.length()];
      for (int m = 0; m < localJSONArray2.length(); m++) {
        this.activity.item.tags[m] = localJSONArray2.optString(m);
      }
    }
    JSONObject localJSONObject8 = localJSONObject1.optJSONObject("brand");
    this.activity.item.brandEn = localJSONObject8.optString("en");
    this.activity.item.brandLogo = localJSONObject8.optString("logo");
    this.activity.item.brandDescription = localJSONObject8.optString("description");
    JSONObject localJSONObject9 = localJSONObject1.optJSONObject("mall");
    this.activity.item.mall = new MallMisc();
    this.activity.item.mall.url = localJSONObject9.optString("url");
    this.activity.item.mall.name = localJSONObject9.optString("name");
    this.activity.item.mall.country = localJSONObject9.optString("country");
    this.activity.item.mall.categoryDesc = localJSONObject9.optString("category_desc");
    this.activity.item.mall.itemCount = localJSONObject9.optInt("item_count");
    this.activity.item.mall.logo = localJSONObject9.optString("logo");
    JSONArray localJSONArray3 = localJSONObject9.optJSONArray("us_shipping_desc");
    // optString past the end gives an empty string, so a single shipping line leaves shippingDesc2
    // empty.
    this.activity.item.mall.shippingDesc1 = localJSONArray3.optString(0);
    this.activity.item.mall.shippingDesc2 = localJSONArray3.optString(1);
    // A missing or null size_lookup becomes the text "null" here, not a null reference.
    this.activity.item.sizeInfo = this.activity.item.sizeLookup = String.valueOf(localJSONObject1.opt("size_lookup"));
    // colorImagesJson is null only when the key is absent. A JSON null becomes "null".
    this.activity.item.colorImagesJson = localJSONObject1.has("color_images") ? String.valueOf(localJSONObject1.opt("color_images")) : null;
    this.activity.item.skuAttrsJson = this.activity.item.attributeDescJson = localJSONObject2 == null ? null : localJSONObject2.toString();
    this.activity.item.specs = this.activity.item.specsJson = localJSONArray1 != null ? localJSONArray1.toString() : null;
    if (!localJSONObject1.isNull("size_lookup"))
    {
      JSONObject localJSONObject11 = localJSONObject1.optJSONObject("size_lookup").optJSONObject("lookup_table");
      // An empty lookup_table has no names, so no chart is built and item.sizeChart is left
      // unchanged.
      if ((localJSONObject11 != null) && (localJSONObject11.names() != null))
      {
        JSONArray localJSONArray10 = localJSONObject11.optJSONArray("header");
        SizeChartMisc localSizeChartMisc = new SizeChartMisc();
        localSizeChartMisc.sizeNames = new ArrayList();
        localSizeChartMisc.sizeValues = new HashMap();
        localSizeChartMisc.sizeIndex = new HashMap();
        ArrayList localArrayList2 = new ArrayList();
        // Example: header [Size, Chest(cm), Chest(in)] gives units [cm, in] and indexByUnit {cm:
        // 0, in: 1}. Size goes to the plain-column list.
        for (int i8 = 0; i8 < localJSONArray10.length(); i8++)
        {
          String str6 = localJSONArray10.optString(i8, "");
          // headers ending in ")" carry their unit in parentheses
          if (str6.endsWith(")"))
          {
            String str7 = str6.substring(1 + str6.indexOf('('), -1 + str6.length());
            // A repeated unit keeps its first index. Later columns with that unit are only
            // appended to its column list.
            if (!localSizeChartMisc.sizeNames.contains(str7))
            {
              localSizeChartMisc.sizeNames.add(str7);
              localSizeChartMisc.sizeIndex.put(str7, Integer.valueOf(i8 - 1));
            }
            List localList = (List)localSizeChartMisc.sizeValues.get(str7);
            if (localList == null)
            {
              localList = new ArrayList();
              localSizeChartMisc.sizeValues.put(str7, localList);
            }
            localList.add(str6);
          }
          else
          {
            localArrayList2.add(str6);
          }
        }
        // Plain columns are prepended to every unit in header order, so cm ends up with [Size,
        // Chest(cm)].
        for (int i10 = 0; i10 < localSizeChartMisc.sizeNames.size(); i10++)
        {
          ((List)localSizeChartMisc.sizeValues.get(localSizeChartMisc.sizeNames.get(i10))).addAll(0, localArrayList2);
        }
        // the centimetre unit goes first
        int i11 = localSizeChartMisc.sizeNames.indexOf("\u5398\u7c73");
        // The swap also moves the unit that was first: [in, x, cm] becomes [cm, x, in].
        // indexByUnit is unaffected.
        if ((i11 != -1) && (i11 != 0)) {
          Collections.swap(localSizeChartMisc.sizeNames, i11, 0);
        }
        JSONArray localJSONArray5 = localJSONObject11.optJSONArray("keys");
        localSizeChartMisc.headers = new String[localJSONArray5.length()];
        for (int n = 0; n < localJSONArray5.length(); n++) {
          localSizeChartMisc.headers[n] = localJSONArray5.optString(n);
        }
        JSONArray localJSONArray6 = localJSONObject11.optJSONArray("values");
        // Rows keep their own lengths. A row shorter than keys is not padded.
        localSizeChartMisc.table = new String[localJSONArray6.length()][];
        for (int i7 = 0; i7 < localJSONArray6.length(); i7++)
        {
          JSONArray localJSONArray7 = localJSONArray6.optJSONArray(i7);
          localSizeChartMisc.table[i7] = new String[localJSONArray7.length()];
          for (int i9 = 0; i9 < localJSONArray7.length(); i9++) {
            localSizeChartMisc.table[i7][i9] = localJSONArray7.optString(i9);
          }
        }
        this.activity.item.sizeChart = localSizeChartMisc;
      }
    }
  }
}
