/*
 * Shows a checkable list of malls taken from the hosting FilterActivity's JSON array, with a
 * header row whose checkbox checks or clears every mall at once. onViewCreated adds the header and
 * wires its click and checkbox listeners, then onActivityCreated turns on multiple choice and sets
 * the adapter, so the header is in place before the adapter. When the activity applies filters,
 * applySearchFilter rebuilds the options' mall list from the checked list positions. Pull to
 * refresh only shows the indicator for a few seconds.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.CheckableLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallsFilterFragment extends MomosoSwipeRefreshListFragment
        implements SwipeRefreshLayout.OnRefreshListener, FilterActivity.OnApplySearchFilter {
    /**
     * Header widgets, bound from headerView by ButterKnife in onViewCreated; they stay null until
     * then.
     */
    TextView text;
    CheckBox checkbox;
    private MallsAdapter adapter;
    private View headerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
        getSwipeRefreshLayout().setEnabled(true);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_malls_filter_header_view, getListView(), false);
        ButterKnife.inject(this, headerView);
        // Clicking anywhere on the header flips its checkbox, which in turn fires the checkbox
        // listener below.
        headerView.setOnClickListener(header -> toggleHeaderCheckbox(header));
        checkbox.setOnCheckedChangeListener((button, isChecked) -> setAllChecked(button, isChecked));
        getListView().addHeaderView(headerView);
    }

    private void toggleHeaderCheckbox(View view) {
        checkbox.toggle();
    }

    /**
     * Checks or unchecks every mall row, offsetting list positions by the header count, so with
     * one header and 3 malls positions 1 to 3 change. Checking also empties the activity's saved
     * mall names, leaving the selection only in the list until applySearchFilter reads it.
     */
    private void setAllChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FilterActivity act = (FilterActivity) getActivity();
            act.searchOptions.mall.clear();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            getListView().setItemChecked(getListView().getHeaderViewsCount() + i, isChecked);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        FilterActivity act = (FilterActivity) getActivity();

        // The adapter reads act.malls directly, so the activity must have that array before this
        // runs.
        adapter = new MallsAdapter(getActivity(), act.malls);
        setListAdapter(adapter);
    }

    /**
     * Keeps the JSONArray without copying it into ArrayAdapter's own list; getCount and getItem
     * are overridden so the list sees the JSON rows instead of the base class's empty list.
     */
    static class MallsAdapter extends ArrayAdapter {
        private JSONArray data;
        private LayoutInflater inflater;
        private int itemPadding;

        public MallsAdapter(Context context, JSONArray data) {
            super(context, R.layout.fragment_malls_filter_malls_adapter);

            this.data = data;
            this.inflater = LayoutInflater.from(context);
            this.itemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size);
        }

        @Override
        public Object getItem(int position) {
            return getObject(position);
        }

        public JSONObject getObject(int position) {
            // optJSONObject gives null for an out-of-range index or a non-object entry rather than
            // throwing.
            return data.optJSONObject(position);
        }

        @Override
        public int getCount() {
            return data.length();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is the inflated content wrapped in a CheckableLayout; the holder is tagged
            // on the wrapper because the wrapper is what comes back as convertView on reuse.
            if (convertView == null) {
                CheckableLayout checkableLayout = new CheckableLayout(getContext());
                checkableLayout.setAlwaysShowCheckbox(false);
                convertView = inflater.inflate(R.layout.fragment_malls_filter_malls_adapter_2, parent, false);
                checkableLayout.addContent(convertView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0, itemPadding, 0);
                holder = new ViewHolder(convertView);
                checkableLayout.setTag(holder);
                convertView = checkableLayout;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JSONObject mall = getObject(position);
            CommonHelper.loadImage(getContext(), mall.optString("logo"))
                    .error(R.drawable.items_cursor_adapter_b)
                    .fit()
                    .centerInside()
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(holder.icon);
            // Rows show "en_name", while applySearchFilter saves the "name" field.
            holder.text.setText(mall.optString("en_name"));

            return convertView;
        }

        static class ViewHolder {
            ImageView icon;
            TextView text;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

    @Override
    public void applySearchFilter(SearchOptions options) {
        // Starts from an empty list so the result reflects only the current checks.
        options.mall.clear();
        SparseBooleanArray array = getListView().getCheckedItemPositions();
        // The sparse array can hold false entries for rows checked and then unchecked, hence the
        // value test. Keys are list positions, and subtracting the header count gives the JSON
        // index: key 2 with one header reads row 1.
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            boolean value = array.get(key);
            Log.d("MallsFilterFragment", "key: " + key + ", value: " + value);
            if (value) {
                JSONObject mall = adapter.getObject(key - getListView().getHeaderViewsCount());
                String name = mall.optString("name");
                // optString yields an empty string for a missing field, and such rows are skipped.
                if (!TextUtils.isEmpty(name)) {
                    options.mall.add(name);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (getSwipeRefreshLayout() != null) {
            // Nothing is reloaded; the spinner is only stopped after 3000 ms.
            getSwipeRefreshLayout().postDelayed(RefreshHelper.stopRefreshingRunnable(getSwipeRefreshLayout()), 3000);
        }
    }
}
