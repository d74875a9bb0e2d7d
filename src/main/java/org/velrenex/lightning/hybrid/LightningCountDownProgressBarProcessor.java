/*
 * Fills a LightningCountDownProgressBar from JSON. Each JSON key is the snake_case form of its
 * field (clock_bg sets clockBg), so a camelCase key such as clockBg is ignored. Only present keys
 * overwrite a field, and a null object returns all defaults.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningCountDownProgressBarProcessor {

  public static LightningCountDownProgressBar parse(JSONObject jsonObject) {
    LightningCountDownProgressBar lightningCountDownProgressBar = new LightningCountDownProgressBar();
    if (jsonObject != null) {
      if (jsonObject.has("property")) {
        // The nested property object is parsed by LightningViewProcessor.fromJson, the same
        // routine used by the other processors here.
        lightningCountDownProgressBar.property = LightningViewProcessor.fromJson(jsonObject.optJSONObject("property"));
      }
      if (jsonObject.has("clock_bg")) {
        lightningCountDownProgressBar.clockBg = jsonObject.optString("clock_bg");
      }
      // A present but non-numeric axis_tick_count gives 0 from optInt and replaces the default of
      // 60.
      if (jsonObject.has("axis_tick_count")) {
        lightningCountDownProgressBar.axisTickCount = jsonObject.optInt("axis_tick_count");
      }
      // The stroke width and tick lengths are read with optString, so a JSON number such as 2.5 is
      // stored as its text "2.5" instead of being rejected.
      if (jsonObject.has("axis_tick_stroke_width")) {
        lightningCountDownProgressBar.axisTickStrokeWidth = jsonObject.optString("axis_tick_stroke_width");
      }
      if (jsonObject.has("axis_tick_short_length")) {
        lightningCountDownProgressBar.axisTickShortLength = jsonObject.optString("axis_tick_short_length");
      }
      if (jsonObject.has("axis_tick_long_length")) {
        lightningCountDownProgressBar.axisTickLongLength = jsonObject.optString("axis_tick_long_length");
      }
      if (jsonObject.has("axis_tick_color")) {
        lightningCountDownProgressBar.axisTickColor = jsonObject.optString("axis_tick_color");
      }
      if (jsonObject.has("axis_tick_margin")) {
        lightningCountDownProgressBar.axisTickMargin = jsonObject.optString("axis_tick_margin");
      }
      // start and end are read as longs with a fallback of 0. No ordering between them is checked
      // here.
      if (jsonObject.has("start")) {
        lightningCountDownProgressBar.start = jsonObject.optLong("start");
      }
      if (jsonObject.has("end")) {
        lightningCountDownProgressBar.end = jsonObject.optLong("end");
      }
      if (jsonObject.has("timer_text_size")) {
        lightningCountDownProgressBar.timerTextSize = jsonObject.optString("timer_text_size");
      }
      if (jsonObject.has("timer_text_color")) {
        lightningCountDownProgressBar.timerTextColor = jsonObject.optString("timer_text_color");
      }
      // label and the two label style fields have no default, so they stay null unless their keys
      // are present.
      if (jsonObject.has("label")) {
        lightningCountDownProgressBar.label = jsonObject.optString("label");
      }
      if (jsonObject.has("label_text_size")) {
        lightningCountDownProgressBar.labelTextSize = jsonObject.optString("label_text_size");
      }
      if (jsonObject.has("label_text_color")) {
        lightningCountDownProgressBar.labelTextColor = jsonObject.optString("label_text_color");
      }
    }
    return lightningCountDownProgressBar;
  }

}
