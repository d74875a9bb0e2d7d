/*
 * A pager adapter that keeps its JSON items and the base adapter's page views in step index for
 * index. Each change to items is mirrored with addView, replaceView or removeViewAt using a view
 * from createPageView, followed by notifyDataSetChanged. Items are matched for replacement and
 * removal by their "serial" string.
 */
package com.dalderio.android.hybrid;

import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.widget.pager.InfiniteViewPagerAdapter;

import java.util.ArrayList;

import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningViewPager;
import org.velrenex.lightning.hybrid.LightningViewProcessor;
import org.json.JSONObject;

public final class LightningViewPagerAdapter extends InfiniteViewPagerAdapter {
    private Lightning lightning;
    private ArrayList<JSONObject> items;

    /**
     * Unlike resetPager, this needs pager.children to be non-null, and every child must be an
     * object because createPageView reads it directly.
     */
    public LightningViewPagerAdapter(Lightning lightning, LightningViewPager pager) {
        this.lightning = lightning;
        int size = pager.children.length();
        items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            items.add(pager.children.optJSONObject(i));
            addView(createPageView(items.get(i)));
        }
    }

    public void resetPager(LightningViewPager pager) {
        items.clear();
        clearViews();

        // A null pager or a pager without children leaves the adapter empty.
        if (pager == null || pager.children == null || pager.children.length() == 0) {
            notifyDataSetChanged();
            return;
        }

        int size = pager.children.length();
        for (int i = 0; i < size; i++) {
            items.add(pager.children.optJSONObject(i));
            addView(createPageView(items.get(i)));
        }
        notifyDataSetChanged();
    }

    public void addItem(JSONObject json) {
        if (null != json) {
            items.add(json);
            addView(createPageView(json));
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first item with the same serial; with no match nothing changes. A missing
     * serial reads as "", so it matches the first item that also lacks one.
     */
    public void replaceItem(JSONObject json) {
        if (null == json) {
            return;
        }

        final int size = items.size();
        final String serial = json.optString("serial");
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(serial, items.get(i).optString("serial"))) {
                items.set(i, json);
                replaceView(i, createPageView(json));
                notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * Removes only the first item with a matching serial, and its view at the same index.
     */
    public void removeItem(JSONObject json) {
        if (null != json) {
            final int size = items.size();
            final String serial = json.optString("serial");
            int pos = -1;
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(items.get(i).optString("serial"), serial)) {
                    pos = i;
                    break;
                }
            }

            if (-1 != pos) {
                items.remove(pos);
                removeViewAt(pos);
                notifyDataSetChanged();
            }
        }
    }

    private View createPageView(JSONObject json) {
        // layout_params become margin layout params, and "property" is applied afterwards.
        View pageView = lightning.createViewOfType(json, LayoutParamsFactory.toMarginLayoutParams(LightningLayoutParamsProcessor.parse(json.optJSONObject("layout_params"))));
        if (json.has("property")) {
            lightning.applyView(pageView, LightningViewProcessor.fromJson(json.optJSONObject("property")));
        }
        return pageView;
    }
}
