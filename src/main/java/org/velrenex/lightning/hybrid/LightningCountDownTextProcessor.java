/*
 * Fills a LightningCountDownText from JSON whose keys match the field names exactly, in camelCase.
 * Each field is written only when its key is present, so absent keys keep the class defaults, and
 * a null object returns an all-default instance. property is parsed by
 * LightningViewProcessor.fromJson, and callbacks is kept as the raw array.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightningCountDownTextProcessor {

  public static LightningCountDownText parse(JSONObject jsonObject) {
    LightningCountDownText lightningCountDownText = new LightningCountDownText();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        lightningCountDownText.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("timestamp")) {
        // optLong yields 0 for a value it cannot convert, so a malformed timestamp becomes 0
        // rather than failing.
        lightningCountDownText.timestamp = jsonObject.optLong("timestamp");
      }
      if (jsonObject.has("countDownTextColor")) {
        lightningCountDownText.countDownTextColor = jsonObject.optString("countDownTextColor");
      }
      if (jsonObject.has("countDownTextSize")) {
        lightningCountDownText.countDownTextSize = jsonObject.optString("countDownTextSize");
      }
      if (jsonObject.has("countDownTextBackgroundColor")) {
        lightningCountDownText.countDownTextBackgroundColor = jsonObject.optString("countDownTextBackgroundColor");
      }
      if (jsonObject.has("countDownTextRadius")) {
        lightningCountDownText.countDownTextRadius = jsonObject.optString("countDownTextRadius");
      }
      if (jsonObject.has("gravity")) {
        // A present gravity key replaces the default "none" even when its value is something other
        // than a string, converted by optString.
        lightningCountDownText.gravity = jsonObject.optString("gravity");
      }
      if (jsonObject.has("singleLine")) {
        // optBoolean accepts a JSON boolean or the strings "true" and "false". Any other value
        // yields false.
        lightningCountDownText.singleLine = jsonObject.optBoolean("singleLine");
      }
      if (jsonObject.has("ellipsize")) {
        lightningCountDownText.ellipsize = jsonObject.optBoolean("ellipsize");
      }
      if (jsonObject.has("textStyle")) {
        lightningCountDownText.textStyle = jsonObject.optString("textStyle");
      }
      if (jsonObject.has("typeface")) {
        lightningCountDownText.typeface = jsonObject.optString("typeface");
      }
      if (jsonObject.has("textColor")) {
        lightningCountDownText.textColor = jsonObject.optString("textColor");
      }
      if (jsonObject.has("textSize")) {
        lightningCountDownText.textSize = jsonObject.optString("textSize");
      }
      if (jsonObject.has("isUnderline")) {
        lightningCountDownText.isUnderline = jsonObject.optBoolean("isUnderline");
      }
      if (jsonObject.has("isStrikeThrough")) {
        lightningCountDownText.isStrikeThrough = jsonObject.optBoolean("isStrikeThrough");
      }
      if (jsonObject.has("format")) {
        // format has no default, so it stays null unless the key exists.
        lightningCountDownText.format = jsonObject.optString("format");
      }
      if (jsonObject.has("callbacks") && !jsonObject.isNull("callbacks")) {
        // The cast throws ClassCastException when callbacks is a non-null value that is not an
        // array.
        lightningCountDownText.callbacks = (JSONArray) jsonObject.opt("callbacks");
      }
    }
    return lightningCountDownText;
  }

}
