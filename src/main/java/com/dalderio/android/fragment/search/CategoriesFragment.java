/*
 * Shows top-level categories in a list beside a grid of the selected category's sub-categories,
 * with a search field in the toolbar. onActivityCreated starts run on a new thread, which reads
 * the top-level rows and posts them to handler; the handler fills the list and calls
 * setupSubCategories, which sizes the grid and restarts loader 0, whose cursor the grid adapter
 * shows. A tap on a main row restarts that loader with the row's name as pname. Each edit of the
 * search text queues a suggestion request whose listeners fill the dropdown, and onDestroyView
 * stops the loader, pending messages, image loads and listeners.
 */
package com.dalderio.android.fragment.search;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.volley.VolleyRequest;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.UriHelper;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class CategoriesFragment extends MomosoFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        MenuItemCompat.OnActionExpandListener,
        TextWatcher, AdapterView.OnItemClickListener, Runnable {
    /**
     * Bound by the view injector in onViewCreated and nulled again by ButterKnife.reset in
     * onDestroyView.
     */
    Toolbar toolbar;
    ListView mainCategories;
    GridView subCategories;

    /**
     * Stays null until the handler receives the main categories.
     */
    CategoriesFragment$MainCategoriesAdapter mainAdapter;
    CategoriesFragment$SubCategoriesAdapter subAdapter;
    private SearchView searchView;
    /**
     * Package-private, like the adapters, so the handler and listener classes in this package can
     * reach it.
     */
    SearchView.SearchAutoComplete searchAutoComplete;
    CategoriesFragment$SearchSuggestionsAdapter suggestionsAdapter;

    /**
     * Index of the checked main row, restored from saved state and read by the handler when it
     * first checks a row.
     */
    int selectedMainPosition = 0;
    /**
     * First visible grid position, saved with the instance state and reapplied each time a
     * sub-category cursor arrives.
     */
    private int savedSubPosition = 0;

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new CategoriesFragment$1(this);
    private View.OnFocusChangeListener focusChangeListener = new CategoriesFragment$2(this);
    private TextView.OnEditorActionListener editorActionListener = new CategoriesFragment$3(this);
    private AdapterView.OnItemClickListener suggestionClickListener = new CategoriesFragment$4(this);
    private AdapterView.OnItemClickListener subCategoryClickListener = new CategoriesFragment$5(this);

    // lets the handler reach the private setupSubCategories
    static void setupSubCategoriesOf(CategoriesFragment fragment, Bundle args) {
        fragment.setupSubCategories(args);
    }

    public static CategoriesFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("pname", category);
        CategoriesFragment fragment = new CategoriesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come first because initSearchView uses the toolbar.
        ButterKnife.inject(this, view);
        initSearchView();
    }

    private void initSearchView() {
        toolbar.inflateMenu(R.menu.menu_search);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);

        searchView = (SearchView) MenuItemCompat.getActionView(item);
        MenuItemCompat.setOnActionExpandListener(item, this);

        // search_src_text is the support SearchView's own id for its inner text field.
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // Focus is cleared so the focus listener does not open the search panel as soon as the
        // screen appears.
        searchView.clearFocus();
        searchView.setFocusable(false);
        searchAutoComplete.setOnFocusChangeListener(focusChangeListener);

        searchAutoComplete.setHint(getString(R.string.hint_search_products));

        searchAutoComplete.setHint(getString(R.string.hint_search_products));
        searchAutoComplete.setTextColor(getResources().getColor(android.R.color.white));
        // A threshold of 1 lets the dropdown show after one typed character, matching the
        // one-character minimum in afterTextChanged.
        searchAutoComplete.setThreshold(1);
        searchAutoComplete.addTextChangedListener(this);

        searchAutoComplete.setOnEditorActionListener(editorActionListener);
        searchAutoComplete.setOnItemClickListener(suggestionClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Missing keys fall back to 0, which means the first main row and the top of the grid.
            selectedMainPosition = savedInstanceState.getInt("@-@", 0);
            savedSubPosition = savedInstanceState.getInt("#_#", 0);
        }

        // The category query runs off the calling thread, and its result comes back through
        // handler.
        new Thread(this).start();
    }

    private void setupSubCategories(Bundle args) {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Aims at columns about 120 dp wide; e.g. 1080 px at density 3 gives 1080 / 360 = 3
        // columns, and 1440 px at density 2 gives 6.
        float conditionalWidth = 120 * metrics.density;
        int numColumns = (int) (metrics.widthPixels / conditionalWidth);
        // Never fewer than 3 columns, however narrow the screen.
        numColumns = numColumns >= 3 ? numColumns : 3;

        // restartLoader drops any earlier loader 0 and starts one with the new pname, whose result
        // reaches onLoadFinished.
        getLoaderManager().restartLoader(0, args, this);
        subCategories.setNumColumns(numColumns);
        // A fresh empty adapter replaces the old one and fills when the loader delivers its
        // cursor.
        subAdapter = new CategoriesFragment$SubCategoriesAdapter(getActivity());
        subCategories.setAdapter(subAdapter);
        subCategories.setOnItemClickListener(subCategoryClickListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Either view may already be gone when state is saved, so each is checked before it is
        // read.
        if (mainCategories != null) {
            outState.putInt("@-@", mainCategories.getCheckedItemPosition());
        }

        if (subCategories != null) {
            outState.putInt("#_#", subCategories.getFirstVisiblePosition());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Stopping loader 0 first keeps a late cursor from reaching the grid after its views are
        // released.
        getLoaderManager().destroyLoader(0);

        // Null removes every pending message, so a queued main-category result is never handled
        // without a view.
        handler.removeCallbacksAndMessages(null);
        if (subAdapter != null) {
            // Cancels the image loads still pending for each adapter's cells.
            Picasso.with(getActivity()).cancelTag(subAdapter);
        }
        if (mainAdapter != null) {
            Picasso.with(getActivity()).cancelTag(mainAdapter);
        }

        // ButterKnife clears only the three bound views; the search field keeps its reference, so
        // its listeners are detached by hand below.
        ButterKnife.reset(this);
        searchAutoComplete.setOnFocusChangeListener(null);
        searchAutoComplete.setOnEditorActionListener(null);
        searchAutoComplete.setOnItemClickListener(null);
        searchAutoComplete.removeTextChangedListener(this);

        super.onDestroyView();
    }

    /** load main categories in background thread */
    @Override
    public void run() {
        // Passes a whole select statement as the selection argument and reads column 0 as img and
        // column 1 as name, for rows with no pname, in _id order.
        Cursor cursor = getActivity().getContentResolver().query(
                UriHelper.buildUri("categories"),
                null, "select img, name from categories where pname is null order by _id asc",
                null, null);
        // The array is sized to the row count and filled in cursor order, so each index matches
        // its list position.
        CategoriesFragment$MainCategory[] categoryIcons = new CategoriesFragment$MainCategory[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            CategoriesFragment$MainCategory mc = new CategoriesFragment$MainCategory();
            mc.imageUrl = cursor.getString(0);
            mc.name = cursor.getString(1);

            categoryIcons[i] = mc;
        }
        cursor.close();

        // Code 0 is the one the handler acts on.
        Message message = Message.obtain();
        message.obj = categoryIcons;
        message.what = 0;
        handler.sendMessage(message);
    }

    //==============
    // Loader
    //==============

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // pname comes from the Bundle given to restartLoader and is bound to the ? placeholder
        // rather than pasted into the SQL.
        String pname = args.getString("pname");

        final String sql =
                "select * from categories where pname = ? " +
                        "order by _id asc";
        return new CursorLoader(getActivity(), UriHelper.buildUri("categories"),
                null, sql, new String[]{pname}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onSubCategoriesLoaded(loader, data);
    }

    public void onSubCategoriesLoaded(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the old cursor open, since the loader owns and closes it.
        subAdapter.swapCursor(data);
        // Restores the scroll position saved before the last configuration change.
        subCategories.setSelection(savedSubPosition);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // The adapter lets go of the cursor before the loader closes it.
        subAdapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        CategoriesFragment$MainCategory category = mainAdapter.getItem(position);
        args.putString("pname", category.name);

        getLoaderManager().restartLoader(0, args, this);
    }

    //=============
    // Menu
    //=============

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    final void showSearchPanel() {
        // Puts a new SearchPanelFragment over the content and adds it to the back stack, so
        // hideSearchPanel can remove it with popBackStack.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top);
        ft.replace(R.id.content, new SearchPanelFragment()).addToBackStack(null).commit();
    }

    final void hideSearchPanel() {
        // The typed text is cleared before the panel is popped.
        searchAutoComplete.setText(null);
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }

    // #########################
    // Suggestions
    // #########################
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means text made only of spaces sends no request.
        String keyword = s.toString().trim();
        if (keyword.length() >= 1) {
            Timber.v("key word -> " + keyword);
            // Every qualifying edit queues a request tagged with this fragment; success goes to
            // CategoriesFragment$6 with the keyword, and failure goes to CategoriesFragment$7.
            DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                    ItemAPI.suggestItems(keyword),
                    null,
                    new CategoriesFragment$6(this, keyword),
                    new CategoriesFragment$7(this))).setTag(this);
        }
    }
}
