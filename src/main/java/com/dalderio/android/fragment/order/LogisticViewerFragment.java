/*
 * Shows an order's logistics on one scrolling list. A JSON string from the arguments is parsed and
 * flattened into a single list of JSONObjects: every item entry first, then one synthesized
 * timeline row, then each history record in reverse array order. Each row is tagged with an
 * object_type key. The nested adapter reads that tag back to choose which of three builders makes
 * the row's view. The fragment needs the arguments bundle that newInstance sets, since onCreate
 * and onActivityCreated both parse the stored "data" string and call populateList.
 */
package com.dalderio.android.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.LogisticTimeline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticViewerFragment extends MomosoSwipeRefreshListFragment {

    public static final String TAG = LogisticViewerFragment.class.getSimpleName();
    /**
     * Raw JSON text copied from the arguments in onCreate, and parsed again in onActivityCreated.
     */
    private String data;

    public LogisticViewerFragment() {}

    /**
     * Only the JSON text goes into the arguments, under the key "data" that onCreate reads back.
     */
    public static LogisticViewerFragment newInstance(String data, String buyer, boolean is_agent) {
        Bundle args = new Bundle();
        args.putString("data", data);
        LogisticViewerFragment fragment = new LogisticViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null here, so the fragment must come from newInstance.
        data = getArguments().getString("data");
        try {
            // A parse failure jumps to the catch, leaving the json field unset and no adapter
            // installed.
            json = new JSONObject(data);
            populateList(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Object parsed in onCreate; onActivityCreated works on its own local copy instead.
     */
    private JSONObject json;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This local hides the json field, so the field keeps the object from onCreate.
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure null is passed on to populateList.
            json = null;
        }
        populateList(json);
    }

    /**
     * Builds rows in a fixed order and replaces the list adapter on each call. Example: two
     * entries and a three-item history give six rows: entry 0, entry 1, timeline, history 2,
     * history 1, history 0.
     */
    public void populateList(JSONObject json) {
        List<JSONObject> futures = new ArrayList<>();
        try {
            JSONArray entries = json.optJSONArray("entries");
            for (int idx = 0; idx < entries.length(); idx++) {
                JSONObject entry = entries.optJSONObject(idx);
                // The tag is written into the parsed entry object itself, so the adapter row and
                // the parsed JSON share the same key.
                entry.put("object_type", LogisticViewerAdapter.ADAPTER_TYPE_ENTRY);
                futures.add(entry);
            }

            // The timeline row does not exist in the input; it is assembled from two top-level
            // fields so one view can show the whole status chain.
            JSONObject timeline = new JSONObject();
            timeline.put("current_status", json.optString("current_status"));
            timeline.put("all_status", json.optJSONArray("all_status"));
            timeline.put("object_type", LogisticViewerAdapter.ADAPTER_TYPE_TIMELINE);
            futures.add(timeline);

            // history is listed newest first
            JSONArray history = json.optJSONArray("history");
            // Walks from the last index down to 0, so rows appear in the reverse of the array's
            // order.
            for (int i = history.length() - 1; i > -1; i--) {
                JSONObject detail = history.optJSONObject(i);
                detail.put("object_type", LogisticViewerAdapter.ADAPTER_TYPE_DETAIL);
                futures.add(detail);
            }

            LogisticViewerAdapter adapter = new LogisticViewerAdapter(getActivity(), futures);
            setListAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row is a JSONObject whose object_type value selects one of the three builders below.
     */
    static class LogisticViewerAdapter extends ArrayAdapter<JSONObject> {

        /**
         * These values are written as object_type by populateList and returned as view types by
         * getItemViewType.
         */
        public static final int ADAPTER_TYPE_ENTRY = 0;
        public static final int ADAPTER_TYPE_TIMELINE = 1;
        public static final int ADAPTER_TYPE_DETAIL = 2;

        public LogisticViewerAdapter(Context context, List<JSONObject> list) {
            // Resource id 0 is passed because getView builds every view itself rather than using
            // ArrayAdapter's default inflation.
            super(context, 0, list);
        }

        @Override
        public Context getContext() {
            return super.getContext();
        }

        @Override
        public int getItemViewType(int position) {
            JSONObject row = getItem(position);
            // optInt returns 0 when the key is absent, so an untagged row is treated as an entry.
            return row.optInt("object_type");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JSONObject row = getItem(position);
            int type = getItemViewType(position);
            View view = convertView;
            // Every matching branch builds a new view; a type outside the three constants returns
            // convertView unchanged.
            switch (type) {
                case ADAPTER_TYPE_DETAIL:
                    view = createDetailView(parent, row);
                    break;
                case ADAPTER_TYPE_ENTRY:
                    view = createEntryView(parent, row);
                    break;
                case ADAPTER_TYPE_TIMELINE:
                    view = createTimelineView(parent, row);
                    break;
            }
            return view;
        }

        /**
         * Holder for one inflated list_item_view; the generated injector fills its package-visible
         * fields when the constructor runs.
         */
        static class EntryViewHolder {
            ImageView mItemImg;
            TextView mItemTitle;
            TextView mQuantity;
            TextView mPrice;
            TextView mAttrs;

            EntryViewHolder(View v) {
                ButterKnife.inject(this, v);
            }
        }

        /**
         * Wraps the inflated row and a divider strip in a vertical container. The divider's height
         * reuses the same lr_offset pixel size that pads the row on the left and right.
         */
        public View createEntryView(ViewGroup parent, JSONObject entry) {
            LinearLayout container = new LinearLayout(getContext());
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_view, parent, false);
            int lr_padding = getContext().getResources().getDimensionPixelSize(R.dimen.lr_offset);
            view.setPadding(lr_padding, 0, lr_padding, 0);
            EntryViewHolder holder = new EntryViewHolder(view);
            JSONObject spec = entry.optJSONObject("spec");
            JSONArray images = spec.optJSONArray("images");
            // Only the first image URL is loaded; with an empty array the image view keeps
            // whatever the layout gives it.
            if (images.length() != 0) {
                CommonHelper.loadImage(
                        getContext(), images.optString(0)
                ).into(holder.mItemImg);
            }
            holder.mItemTitle.setText(entry.optJSONObject("item").optString("title"));
            int quantity = entry.optInt("quantity");
            holder.mQuantity.setText(getContext().getString(R.string.cart_quantity, quantity));
            // The shown price is the line total, integer quantity times us_sale: quantity 3 at 25
            // passes 75 to the book_price format.
            int price = spec.optJSONObject("price_details").optInt("us_sale");
            holder.mPrice.setText(getContext().getString(R.string.book_price, quantity * price));
            JSONObject attrs = spec.optJSONObject("attributes");
            // Attributes are added in the fixed order color, width, size, inseam, each as its
            // label, ": ", and the value. All but inseam end with a tab. For example, color red
            // and size M give the color label, ": red", a tab, the size label, ": M", and a tab.
            StringBuilder sb = new StringBuilder();
            if (attrs.has("color")) {
                sb.append(getContext().getString(R.string.color)).append(": ")
                        .append(attrs.optString("color")).append("\t");
            }
            if (attrs.has("width")) {
                sb.append(getContext().getString(R.string.width)).append(": ")
                        .append(attrs.optString("width")).append("\t");
            }
            if (attrs.has("size")) {
                sb.append(getContext().getString(R.string.size)).append(": ")
                        .append(attrs.optString("size")).append("\t");
            }
            if (attrs.has("inseam")) {
                sb.append(getContext().getString(R.string.inseam)).append(": ")
                        .append(attrs.optString("inseam"));
            }
            holder.mAttrs.setText(sb);
            container.addView(view);
            View separator = new View(getContext());
            separator.setBackgroundColor(getContext().getResources().getColor(R.color.list_divider_color));
            separator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, lr_padding));
            container.addView(separator);
            return container;
        }

        /**
         * Builds a fixed 80dp-high timeline from all_status descriptions. It highlights the step
         * whose status string equals current_status.
         */
        public View createTimelineView(ViewGroup parent, JSONObject data) {
            LogisticTimeline view = new LogisticTimeline(getContext());
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.lr_offset);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                            getContext().getResources().getDisplayMetrics())));
            JSONArray all = data.optJSONArray("all_status");
            // desc and status are filled in parallel, so index i in both refers to the same
            // all_status element.
            CharSequence[] desc = new CharSequence[all.length()];
            String[] status = new String[all.length()];
            for (int i = 0; i < all.length(); i++) {
                status[i] = all.optJSONObject(i).optString("status");
                desc[i] = all.optJSONObject(i).optString("desc");
            }
            view.setTimelines(desc);
            String current = data.optString("current_status");
            // Stays -1 when no status matches, and that value is passed to setHighlightIndex as
            // is. The first match wins: statuses paid, shipped, delivered with current "shipped"
            // give 1.
            int idx = -1;
            for (int i = 0; i < all.length(); i++) {
                if (status[i].equals(current)) {
                    idx = i;
                    break;
                }
            }
            view.setTextColor(getContext().getResources().getColor(R.color.nav_icon_highlight_color));
            view.setHighlightIndex(idx);
            return view;
        }

        /**
         * Chooses the layout by the row's "type": text, tax, or image. Any other value returns
         * just the padded empty container.
         */
        public View createDetailView(ViewGroup parent, JSONObject data) {
            LinearLayout container = new LinearLayout(getContext());
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.lr_offset);
            int vdiv = getContext().getResources().getDimensionPixelSize(R.dimen.vertical_padding_div2);
            container.setPadding(padding, vdiv, padding, vdiv);
            if (data.optString("type").equals("text")) {
                TextView desc = new TextView(getContext());
                desc.setPadding(0, vdiv, 0, 0);
                desc.setText(data.optString("desc"));
                container.addView(desc);
                // Vertical stacking puts the description above the time, with vdiv padding above
                // the first and below the second.
                container.setOrientation(LinearLayout.VERTICAL);
                TextView time = new TextView(getContext());
                time.setText(data.optString("time"));
                time.setPadding(0, 0, 0, vdiv);
                container.addView(time);
            } else if (data.optString("type").equals("tax")) {
                TextView desc = new TextView(getContext());
                desc.setPadding(0, vdiv, 0, 0);
                desc.setText(data.optString("desc"));
                container.addView(desc);
                container.setOrientation(LinearLayout.HORIZONTAL);
                // Weight 1 lets the description take the spare width in the horizontal row, which
                // pushes the pay label to the right edge.
                desc.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, 1.0f));
                TextView pay = new TextView(getContext());
                pay.setText(data.optString("button_text"));
                desc.setTextColor(getContext().getResources().getColor(R.color.nav_icon_highlight_color));
                pay.setBackgroundResource(R.drawable.border_bottom_background);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                pay.setLayoutParams(params);
                // The params object is the one already attached to pay, so margins set after
                // setLayoutParams still apply when it is laid out.
                params.setMargins(0, vdiv, 0, vdiv);
                pay.setTextColor(getContext().getResources().getColor(R.color.nav_icon_highlight_color));
                pay.setPadding(vdiv, vdiv, vdiv, vdiv);
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the label starts the activity described by the intent from
                        // PayTaxList.newIntent, using the adapter's context.
                        getContext().startActivity(PayTaxList.newIntent(getContext()));
                    }
                });
                container.addView(pay);
            } else if (data.optString("type").equals("image")) {
                container.setOrientation(LinearLayout.HORIZONTAL);
                ImageView imageView = new ImageView(getContext());
                // The 54dp square image size is converted to pixels for the current display
                // density.
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54,
                        getContext().getResources().getDisplayMetrics());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                CommonHelper.loadImage(getContext(), data.optString("image")).into(imageView);
                container.addView(imageView);
                // A vertical column placed to the right of the image, holding the description
                // above the time.
                LinearLayout text = new LinearLayout(getContext());
                text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                text.setOrientation(LinearLayout.VERTICAL);
                TextView desc = new TextView(getContext());
                desc.setText(data.optString("desc"));
                TextView time = new TextView(getContext());
                time.setText(data.optString("time"));
                text.addView(desc);
                text.addView(time);
                container.addView(text);
            }
            return container;
        }
    }
}
