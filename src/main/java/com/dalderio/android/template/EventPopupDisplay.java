package com.dalderio.android.template;

import android.view.View;

import com.dalderio.android.base.BaseDisplay;

import org.json.JSONObject;

/**
 * an interface define how to popup a pop view
 */
public interface EventPopupDisplay extends BaseDisplay{
    /**
     * Checked before the popup view is inflated, so a false result skips inflation.
     */
    boolean canShow();
    /**
     * data is the response's "hotspot" object, which can be null.
     */
    void show(View popup, String id, JSONObject data);
}
