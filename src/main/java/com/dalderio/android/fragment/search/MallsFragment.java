/*
 * Lists malls loaded through a CursorLoader from the "malls" content URI, each row checkable,
 * under a header whose checkbox checks or clears all rows. onActivityCreated sets the adapter,
 * hides the list and starts the loader; when the cursor arrives the list is shown, and mall names
 * already saved in the activity's SearchOptions are matched and re-checked through a Handler
 * message. applySearchFilter later writes the checked rows' names back into the options, and
 * onDestroyView releases the header bindings. List positions run one ahead of adapter positions
 * because of the single header.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.CheckableLayout;

public class MallsFragment extends MomosoSwipeRefreshListFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener,
        FilterActivity.OnApplySearchFilter {
    public static final String TAG = MallsFragment.class.getSimpleName();
    TextView text;
    CheckBox checkbox;
    private MallsAdapter adapter;
    private View headerView;
    /**
     * Taken from the activity on each cursor load and read by selectSavedItems.
     */
    private SearchOptions searchOptions;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
        getSwipeRefreshLayout().setEnabled(true);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_malls_filter_header_view, getListView(), false);
        ButterKnife.inject(this, headerView);
        // The shared header layout gets this fragment's label here.
        text.setText(getString(R.string.malls_fragment_text));
        headerView.setOnClickListener(header -> toggleHeaderCheckbox(header));
        checkbox.setOnCheckedChangeListener((button, isChecked) -> setAllChecked(button, isChecked));
        getListView().addHeaderView(headerView);
    }

    private void toggleHeaderCheckbox(View view) {
        // Changing the checkbox state fires setAllChecked through the listener registered below.
        checkbox.setChecked(!checkbox.isChecked());
    }

    /**
     * Checking the header empties the activity's saved names before every row is checked, so any
     * restored selection is replaced by all rows; unchecking leaves the saved names and clears the
     * rows.
     */
    private void setAllChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FilterActivity act = (FilterActivity) getActivity();
            act.searchOptions.mall.clear();
        }
        // list position 0 is the header view
        for (int i = 0; i < adapter.getCount(); i++) {
            getListView().setItemChecked(i + 1, isChecked);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new MallsAdapter(getActivity());
        setListAdapter(adapter);
        // The list stays hidden until onCursorLoaded reveals it.
        setListShown(false);
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        // Loader id 0, with this fragment as the callbacks for creating, finishing and resetting
        // it.
        getLoaderManager().initLoader(0, null, this);
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * Starts with no cursor; onCursorLoaded supplies one through swapCursor and onLoaderReset
     * removes it.
     */
    static class MallsAdapter extends CursorAdapter {
        private int itemPadding;

        public MallsAdapter(Context context) {
            super(context, null, 0);
            this.itemPadding = context.getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.fragment_malls_filter_malls_adapter, parent, false);
            CheckableLayout checkableLayout = new CheckableLayout(context);
            checkableLayout.addContent(convertView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0, itemPadding, 0);
            ViewHolder holder = new ViewHolder(convertView);
            // Column indexes are looked up once per new row and cached in the holder, so every
            // later cursor bound to that row must keep the same column layout.
            holder.logoColumn = cursor.getColumnIndex("logo");
            holder.nameColumn = cursor.getColumnIndex("en_name");
            checkableLayout.setTag(holder);
            return checkableLayout;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The English name is formatted into a string resource, and the image URL is the logo
            // value with a fixed suffix appended.
            holder.text.setText(context.getString(R.string.malls_fragment_text_2, cursor.getString(holder.nameColumn)));
            CommonHelper.loadImage(context, cursor.getString(holder.logoColumn) + "!ios.brand")
                    .error(R.drawable.items_cursor_adapter_b)
                    .resizeDimen(R.dimen.malls_fragment_a_2, R.dimen.malls_fragment_a)
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(holder.icon);
        }

        static class ViewHolder {
            ImageView icon;
            TextView text;
            int nameColumn; // "en_name"
            int logoColumn; // "logo"

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), UriHelper.buildUri("malls"), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    /**
     * The animated reveal is used only while the fragment is resumed; otherwise the list appears
     * without animation.
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
        // Saved names are restored only when there is at least one, so null or empty options leave
        // every row unchecked.
        searchOptions = ((FilterActivity) getActivity()).searchOptions;
        if (searchOptions != null && searchOptions.mall.size() > 0) {
            selectSavedItems();
        }
    }

    /**
     * Runs on the main thread and matches saved names against "name". The array is sized to
     * the saved count, so unmatched slots stay null. For example, 3 saved names with 2 matches
     * give {i, j, null}.
     */
    final void selectSavedItems() {
        Integer[] selected = new Integer[searchOptions.mall.size()];
        int count = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // CursorAdapter.getItem returns the adapter's own cursor moved to row i, so the same
            // cursor object is read on each pass.
            Cursor cursor = (Cursor) adapter.getItem(i);
            String mallName = cursor.getString(cursor.getColumnIndex("name"));
            for (int j = 0; j < searchOptions.mall.size(); j++) {
                if (searchOptions.mall.get(j).equals(mallName)) {
                    selected[count] = i;
                    count++;
                }
            }
        }

        // Checking is deferred to a queued message, so it runs after the current call returns
        // rather than during it.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = selected;
        handler.sendMessage(msg);
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, where selected
     * rows are then checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // The view may be gone by the time the message runs, so rows are checked only while it
            // exists.
            if (MallsFragment.this.getView() != null) {
                Integer[] selected = (Integer[]) msg.obj;
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i] != null) {
                        // Adds one for the header, so saved adapter index 2 checks list position
                        // 3; null slots from unmatched names are skipped.
                        getListView().setItemChecked(selected[i] + 1, true);
                    }
                }
            }
        }
    };

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter no longer refers to the loader's data.
        adapter.swapCursor(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls text and checkbox, which pointed into the destroyed view's header.
        ButterKnife.reset(this);
    }

    @Override
    public void applySearchFilter(SearchOptions options) {
        options.mall.clear();
        // Keys are list positions and may map to false for rows that were checked and then
        // unchecked, hence the value test below.
        SparseBooleanArray array = getListView().getCheckedItemPositions();
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            boolean value = array.get(key);
            Log.d(TAG, "key: " + key + ", value: " + value);
            if (value) {
                // key - 1 maps a list position back to an adapter row, mirroring the + 1 in
                // setAllChecked.
                Cursor cursor = (Cursor) adapter.getItem(key - 1);
                // Saves "name", while rows show "en_name"; saved items are matched on
                // "name".
                String name = cursor.getString(cursor.getColumnIndex("name"));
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
