/*
 * Serves the children of a LightningPagerContainer as ViewPager pages. The constructor copies each
 * child JSON object into a list once. instantiateItem builds a page for a position through the
 * host's createViewOfType and applyView, adds it to the pager and returns the view itself as the
 * page key. isViewFromObject and destroyItem rely on that key.
 */
package com.dalderio.android.hybrid;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningPagerContainer;
import org.velrenex.lightning.hybrid.LightningViewProcessor;
import org.json.JSONObject;

class LightningPagerContainerAdapter extends PagerAdapter {
        private Lightning lightning;
        private ArrayList<JSONObject> items;

        public LightningPagerContainerAdapter(Lightning lightning, LightningPagerContainer container) {
            this.lightning = lightning;
            int length = container.children.length();
            items = new ArrayList<>(length);
            for (int i=0;i<length;i++){
                // optJSONObject gives null for entries that are not objects; those slots are kept
                // so positions match the array, and they become blank pages.
                items.add(container.children.optJSONObject(i));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JSONObject jsonObject = items.get(position);
            if (jsonObject == null) {
                View empty = new View(container.getContext());
                container.addView(empty);
                return empty;
            }
            View create = this.lightning.createViewOfType(jsonObject,
                    LayoutParamsFactory.toMarginLayoutParams(LightningLayoutParamsProcessor.parse(jsonObject.optJSONObject("layout_params"))));
            // Properties are applied only when the item carries a "property" object.
            if (jsonObject.has("property")) {
                this.lightning.applyView(create, LightningViewProcessor.fromJson(jsonObject.optJSONObject("property")));
            }
            container.addView(create);
            return create;
        }
    }
