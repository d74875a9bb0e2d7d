/*
 * Parses an item-detail response into the activity's shared item object: fields, attributes, an
 * optional banner message, prices, images, tags, brand, mall, raw JSON copies and a size chart.
 * Images depend on two flags. With a "color" attribute and a non-empty specs array,
 * activity.parseSpecs handles them. With specs alone, the first spec's images are used. With
 * neither, the primary image is used. Several fields are assigned in pairs, so readers using
 * either name see the same value.
 */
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

  ItemDetailActivity$4(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void asyncProcess(Context context, JSONObject response)
  {
    // The response must hold an "item" object; optJSONObject yields null when it is missing, and
    // the next line would then throw.
    JSONObject itemJson = response.optJSONObject("item");
    this.activity.item.title = itemJson.optString("title");
    this.activity.item.source = itemJson.optString("source");
    // the spec panel reads the image, attribute ids and names, size table and specs under the
    // second names below
    this.activity.item.imageUrl = this.activity.item.primaryImage = itemJson.optString("primary_image");
    // Width and height are only written when the size object exists; otherwise they are left as
    // they were.
    JSONObject imageSize = itemJson.optJSONObject("primary_image_size");
    if (imageSize != null)
    {
      this.activity.item.primaryImageWidth = imageSize.optInt("width");
      this.activity.item.primaryImageHeight = imageSize.optInt("height");
    }
    this.activity.item.favored = itemJson.optBoolean("is_favored");
    this.activity.item.detail = itemJson.optString("detail");
    this.activity.item.link = itemJson.optString("link");
    this.activity.item.status = itemJson.optString("status");
    this.activity.item.sex = itemJson.optString("sex");
    this.activity.item.weight = itemJson.optDouble("weight");
    JSONArray attributeList = itemJson.optJSONArray("attribute_list");
    JSONObject attributeDesc = itemJson.optJSONObject("attribute_desc");
    // attrIds and attributeNames are one shared array, so the loop below fills both;
    // attribute_list must be present.
    this.activity.item.attrIds = this.activity.item.attributeNames = new String[attributeList.length()];
    this.activity.item.attributeValues = new String[attributeList.length()];
    // becomes 1 once a "color" attribute has been seen
    int hasColor = 0;
    for (int j = 0; j < attributeList.length(); j++)
    {
      this.activity.item.attributeNames[j] = attributeList.optString(j);
      // A name with no entry in attribute_desc gets an empty string; attribute_desc must exist
      // whenever the list is non-empty.
      this.activity.item.attributeValues[j] = attributeDesc.optString(this.activity.item.attributeNames[j]);
      // The flag is sticky: once it is 1 the first test fails and it stays 1, so ["color","size"]
      // still ends with 1.
      if ((hasColor == 0) && (!"color".equals(this.activity.item.attributeNames[j]))) {
        hasColor = 0;
      } else {
        hasColor = 1;
      }
    }
    // isNull is true for an absent key and for a JSON null, so the message fields stay untouched
    // in both cases.
    if (!itemJson.isNull("message"))
    {
      JSONObject message = itemJson.optJSONObject("message");
      this.activity.item.messageBgColor = CommonHelper.parseHexColor(message.optString("bgcolor"), false);
      this.activity.item.messageColor = CommonHelper.parseHexColor(message.optString("color"), false);
      this.activity.item.messageContent = message.optString("content");
      this.activity.item.messageIcon = message.optString("icon");
    }
    JSONObject price = itemJson.optJSONObject("price");
    this.activity.item.reward = price.optInt("reward", 0);
    this.activity.item.usSale = this.activity.item.price = price.optInt("us_sale");
    this.activity.item.usRetail = this.activity.item.originalPrice = price.optInt("us_retail");
    // The range starts as the single sale price, e.g. us_sale 120 gives 120 to 120, before any
    // spec prices are parsed.
    this.activity.item.priceRange = new PriceRange(this.activity.item.usSale, this.activity.item.usSale);
    this.activity.item.discount = this.activity.item.discountRate = price.optInt("discount");
    JSONArray specs = itemJson.optJSONArray("specs");
    int hasSpecs;
    if ((specs != null) && (specs.length() > 0)) {
      hasSpecs = 1;
    } else {
      hasSpecs = 0;
    }
    // parsePrices runs for every non-empty specs array, with or without a color attribute, and
    // before parseSpecs.
    if ((specs != null) && (specs.length() > 0)) {
      this.activity.parsePrices(specs);
    }
    // Example: attributes ["size","color"] with two specs go to parseSpecs; ["size"] with specs
    // copies specs[0].images; no specs gives just the primary image.
    if ((hasColor != 0) && (hasSpecs != 0))
    {
      this.activity.parseSpecs(itemJson);
    }
    else if (hasSpecs != 0)
    {
      // In this branch the first spec must carry an "images" array.
      JSONArray specImages = specs.optJSONObject(0).optJSONArray("images");
      this.activity.item.images = new String[specImages.length()];
      for (int k = 0; k < specImages.length(); k++) {
        this.activity.item.images[k] = specImages.optString(k);
      }
    }
    else
    {
      this.activity.item.images = new String[] { this.activity.item.primaryImage };
    }
    if (!itemJson.isNull("tags"))
    {
      JSONArray tags = itemJson.optJSONArray("tags");
      this.activity.item.tags = new String[tags.length()];
      for (int m = 0; m < tags.length(); m++) {
        this.activity.item.tags[m] = tags.optString(m);
      }
    }
    JSONObject brand = itemJson.optJSONObject("brand");
    this.activity.item.brandEn = brand.optString("en");
    this.activity.item.brandLogo = brand.optString("logo");
    this.activity.item.brandDescription = brand.optString("description");
    JSONObject mall = itemJson.optJSONObject("mall");
    this.activity.item.mall = new MallMisc();
    this.activity.item.mall.url = mall.optString("url");
    this.activity.item.mall.name = mall.optString("name");
    this.activity.item.mall.country = mall.optString("country");
    this.activity.item.mall.categoryDesc = mall.optString("category_desc");
    this.activity.item.mall.itemCount = mall.optInt("item_count");
    this.activity.item.mall.logo = mall.optString("logo");
    JSONArray shippingDesc = mall.optJSONArray("us_shipping_desc");
    // optString gives an empty string past the end, so a one-entry list leaves shippingDesc2
    // empty; us_shipping_desc itself must exist.
    this.activity.item.mall.shippingDesc1 = shippingDesc.optString(0);
    this.activity.item.mall.shippingDesc2 = shippingDesc.optString(1);
    // opt returns null for an absent key, so String.valueOf stores the text "null" then; a present
    // object is stored as its JSON text.
    this.activity.item.sizeInfo = this.activity.item.sizeLookup = String.valueOf(itemJson.opt("size_lookup"));
    // colorImagesJson is null only when the key is absent. A JSON null becomes "null".
    this.activity.item.colorImagesJson = itemJson.has("color_images") ? String.valueOf(itemJson.opt("color_images")) : null;
    this.activity.item.skuAttrsJson = this.activity.item.attributeDescJson = attributeDesc == null ? null : attributeDesc.toString();
    this.activity.item.specs = this.activity.item.specsJson = specs != null ? specs.toString() : null;
    if (!itemJson.isNull("size_lookup"))
    {
      JSONObject lookupTable = itemJson.optJSONObject("size_lookup").optJSONObject("lookup_table");
      // names() is null for an empty object, so a lookup_table with no keys produces no size
      // chart.
      if ((lookupTable != null) && (lookupTable.names() != null))
      {
        JSONArray headers = lookupTable.optJSONArray("header");
        SizeChartMisc sizeChart = new SizeChartMisc();
        sizeChart.sizeNames = new ArrayList();
        sizeChart.sizeValues = new HashMap();
        sizeChart.sizeIndex = new HashMap();
        ArrayList plainColumns = new ArrayList();
        // Example: headers ["size","chest(cm)","chest(in)","waist(cm)"] give units cm and in, with
        // sizeValues cm=[chest(cm),waist(cm)] and in=[chest(in)], and plainColumns=[size]. A
        // header ending in ")" with no "(" uses all text before the ")" as its unit.
        for (int column = 0; column < headers.length(); column++)
        {
          String header = headers.optString(column, "");
          // headers ending in ")" carry their unit in parentheses
          if (header.endsWith(")"))
          {
            String unit = header.substring(1 + header.indexOf('('), -1 + header.length());
            if (!sizeChart.sizeNames.contains(unit))
            {
              sizeChart.sizeNames.add(unit);
              // Only a unit's first column is indexed, stored as its column number minus one; in
              // the example cm gets 0 and in gets 1.
              sizeChart.sizeIndex.put(unit, Integer.valueOf(column - 1));
            }
            List unitColumns = (List)sizeChart.sizeValues.get(unit);
            if (unitColumns == null)
            {
              unitColumns = new ArrayList();
              sizeChart.sizeValues.put(unit, unitColumns);
            }
            unitColumns.add(header);
          }
          else
          {
            plainColumns.add(header);
          }
        }
        // The same plain columns are inserted at the front of every unit's list in header order,
        // so cm becomes [size, chest(cm), waist(cm)].
        for (int unitIndex = 0; unitIndex < sizeChart.sizeNames.size(); unitIndex++)
        {
          ((List)sizeChart.sizeValues.get(sizeChart.sizeNames.get(unitIndex))).addAll(0, plainColumns);
        }
        // the centimetre unit goes first
        int cmIndex = sizeChart.sizeNames.indexOf("\u5398\u7c73");
        // Only the name order changes, e.g. [in, cm] becomes [cm, in]; sizeIndex and sizeValues
        // are keyed by name and stay consistent.
        if ((cmIndex != -1) && (cmIndex != 0)) {
          Collections.swap(sizeChart.sizeNames, cmIndex, 0);
        }
        JSONArray keys = lookupTable.optJSONArray("keys");
        // headers are taken from the table's keys, not from the header array parsed above.
        sizeChart.headers = new String[keys.length()];
        for (int n = 0; n < keys.length(); n++) {
          sizeChart.headers[n] = keys.optString(n);
        }
        JSONArray values = lookupTable.optJSONArray("values");
        sizeChart.table = new String[values.length()][];
        for (int row = 0; row < values.length(); row++)
        {
          JSONArray rowValues = values.optJSONArray(row);
          // Each row is sized from its own JSON array, so rows may differ in length.
          sizeChart.table[row] = new String[rowValues.length()];
          for (int column = 0; column < rowValues.length(); column++) {
            sizeChart.table[row][column] = rowValues.optString(column);
          }
        }
        this.activity.item.sizeChart = sizeChart;
      }
    }
  }
}
