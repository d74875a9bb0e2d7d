/*
 * Search input screen: typing non-empty text asks the presenter for suggestions and swaps the home
 * content grid for a suggestion list, while emptying the text swaps back. Submitting from the
 * keyboard or tapping a suggestion records the term in HotKeywordPrefs and folds it into a
 * SearchOptions. Then it either opens SearchFilterActivity or, when the screen was launched with
 * options, hands them back through SearchFilterActivity.setResultOptions. Every one of these paths
 * sends a "Search" analytics action and finishes the activity. The presenter reports back through
 * onSuggestionsLoaded, and the package-private show methods switch which views are visible.
 */
package com.dalderio.android.search.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SearchHomeInputActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.et_search_keyword) EditText mInputView;
    @InjectView(R.id.pb_loading) ProgressBar mProgressBar;
    @InjectView(R.id.iv_clear) ImageView mClearView;
    @InjectView(R.id.rv_content) RecyclerView mContentView;
    @InjectView(R.id.rv_suggestions) RecyclerView mSuggestionView;

    SearchHomeInputAdapter contentAdapter;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Null until read from the intent or created lazily by the first search or suggestion tap. In
     * filter mode it holds the caller's options, so taps add to them rather than starting fresh.
     */
    private SearchOptions options;
    /**
     * Set in initInputView from whether the "extra.options" extra is present; performSearch and
     * every click handler branch on it.
     */
    private int mode = 0;

    private static final int MODE_SINGLE_ACTIVITY = 0;
    private static final int MODE_IN_FILTER = 1;

    /**
     * Built once per activity instance and handed to the suggestion adapter in initSuggestionView.
     */
    private final View.OnClickListener keywordClickListener = this::onKeywordClick;
    private final View.OnClickListener brandClickListener = this::onBrandClick;
    private final View.OnClickListener categoryClickListener = this::onCategoryClick;
    private final View.OnClickListener mallClickListener = this::onMallClick;
    private final View.OnClickListener tagClickListener = this::onTagClick;
    private final View.OnClickListener topBrandClickListener = this::onTopBrandClick;

    @Override protected ActivityPresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Puts no options extra, so initInputView picks MODE_SINGLE_ACTIVITY. The caller's simple
     * class name is recorded for analytics before launching.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(SearchHomeInputActivity.class, context.getClass().getSimpleName());
        Intent target = new Intent(context, SearchHomeInputActivity.class);
        context.startActivity(target);
    }

    /**
     * Stores options under "extra.options", which makes the launched screen run in filter mode, so
     * its results go back through SearchFilterActivity.setResultOptions instead of opening a new
     * filter screen. Returns the intent without starting it.
     */
    public static Intent createIntent(@NonNull Context context, SearchOptions options) {
        DaldeRioAnalytics.sourceFor(SearchInputFilterActivity.class, context.getClass().getSimpleName());
        Intent target = new Intent(context, SearchHomeInputActivity.class);
        target.putExtra("extra.options", options);
        return target;
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_home_input;
    }

    protected SearchHomeInputPresenter createHomePresenter() {
        return new SearchHomeInputPresenter(this);
    }

    /**
     * Emptying the text fires the watcher's empty branch, which swaps back to the content grid.
     */
    public void onClear(View clearButton) {
        mInputView.setText("");
    }

    public void onCancel(View cancelButton) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initInputView();
        initSuggestionView();
    }

    private void initContentView() {
        // Four columns; each item's span comes from contentAdapter.getSpanSize, so an item
        // returning 4 fills a whole row and one returning 1 takes a quarter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        contentAdapter = new SearchHomeInputAdapter(this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return contentAdapter.getSpanSize(position);
            }
        });
        mContentView.setLayoutManager(layoutManager);
        mContentView.setAdapter(contentAdapter);
        // With no item animator, adapter updates redraw without change animations.
        mContentView.setItemAnimator(null);
        mContentView.setHasFixedSize(true);
    }

    private void initInputView() {
        mInputView.setHint(GlobalControl.formatHint(mInputView.getHint()));
        mInputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // Empty text, including after onClear, requests no suggestions and restores the
                // content grid.
                if (TextUtils.isEmpty(s)) {
                    showContentView();
                    return;
                }
                // Progress is shown on every non-empty edit. It is hidden only in onSuggestionsLoaded, when
                // the reply matches the current text.
                showProgress(true);
                showSuggestionView();
                ((SearchHomeInputPresenter) presenter).loadSuggestions(s.toString());
            }
        });
        mInputView.setOnEditorActionListener(this::handleEditorAction);
        // A non-null extra means the screen was opened through createIntent.
        options = getIntent().getParcelableExtra("extra.options");
        if (options != null) {
            mode = MODE_IN_FILTER;
            String query = options.buildQuery();
            if (!TextUtils.isEmpty(query)) {
                // The watcher is already attached, so this prefill immediately runs
                // afterTextChanged: progress shows, the suggestion list is switched in and
                // suggestions for the prefilled query are requested.
                mInputView.setText(query);
                // Puts the cursor after the last character, e.g. index 5 for "shoes".
                mInputView.setSelection(query.length());
            }
        } else {
            mode = MODE_SINGLE_ACTIVITY;
        }
    }

    /**
     * Only IME_ACTION_SEARCH is consumed; any other action returns false so the EditText falls
     * back to its default handling.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String query = mInputView.getText().toString();
                // An empty box searches GlobalControl.defaultKeyword() instead.
                performSearch(TextUtils.isEmpty(query) ? GlobalControl.defaultKeyword() : query);
                handled = true;
                break;
        }
        return handled;
    }

    private void initSuggestionView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSuggestionView.setLayoutManager(layoutManager);
        suggestionAdapter = new SuggestionAdapter(this);
        suggestionAdapter.setBrandClickListener(brandClickListener);
        suggestionAdapter.setCategoryClickListener(categoryClickListener);
        suggestionAdapter.setMallClickListener(mallClickListener);
        suggestionAdapter.setKeywordClickListener(keywordClickListener);
        suggestionAdapter.setTagClickListener(tagClickListener);
        suggestionAdapter.setTopBrandClickListener(topBrandClickListener);
        mSuggestionView.setAdapter(suggestionAdapter);
        mSuggestionView.setHasFixedSize(true);
        // simple dividers
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffe8e8e8)
                .size(DeviceInfo.size1Dp / 2)
                .build();
        mSuggestionView.addItemDecoration(divider);
    }

    /**
     * Package-private accessor for the content grid's adapter.
     */
    SearchHomeInputAdapter getContentAdapter() {
        return contentAdapter;
    }

    void showContentView() {
        // Acts only when the grid is hidden, so repeated empty edits change nothing; when it does
        // act it also hides progress and the clear button.
        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
            mSuggestionView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mClearView.setVisibility(View.GONE);
        }
    }

    void showSuggestionView() {
        // Leaves progress and the clear button as they are; showProgress controls those.
        if (mSuggestionView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.GONE);
            mSuggestionView.setVisibility(View.VISIBLE);
        }
    }

    void showProgress(boolean show) {
        // Progress and the clear button are kept mutually exclusive: one is VISIBLE while the
        // other is GONE.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mClearView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * A reply whose keyword differs from the current text is dropped. For example, after typing
     * "ab" a late reply for "a" is ignored, and progress keeps showing until the "ab" reply
     * arrives. An empty box restores the grid whatever the reply holds.
     */
    void onSuggestionsLoaded(String query, String keyword, Suggestion suggestions) {
        String currentQuery = mInputView.getText().toString();
        if (TextUtils.isEmpty(currentQuery)) {
            showContentView();
        } else if (currentQuery.equals(keyword)) {
            showProgress(false);
            suggestionAdapter.updateSuggestions(query, suggestions);
            // The list is forced visible only when the adapter has rows after the update.
            if (suggestionAdapter.getItemCount() > 0) {
                showSuggestionView();
            }
        }
    }

    void performSearch(String query) {
        // Created here in single-activity mode, where no options came with the intent.
        if (options == null) {
            options = new SearchOptions();
        }
        HotKeywordPrefs.addKeyword(query);
        options.setQuery(query);
        // An empty query also drops every filter, so the search starts unfiltered.
        if (TextUtils.isEmpty(query)) {
            options.clearFilters();
        }
        // Reads the box, not query: when called from handleEditorAction an empty box means the
        // default keyword was used, and the search is tagged "search_input_hot".
        String source = TextUtils.isEmpty(mInputView.getText()) ? "search_input_hot" : "keyword";
        // Single-activity mode opens the filter screen with these options, and filter mode returns
        // them to the caller; the activity finishes either way.
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, source));
                break;

            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("query", query)
                .send();
        finish();
    }

    /**
     * The tapped view's tag must hold a SuggestionItem, and any other tag type throws
     * ClassCastException at the cast. The name is added to the existing options, so in filter mode
     * it joins the caller's options instead of replacing them. The launch source is
     * "search_keyword".
     */
    final void onKeywordClick(View view) {
        SuggestionItem suggestion = (SuggestionItem) view.getTag();
        HotKeywordPrefs.addKeyword(suggestion.matchName);
        if (options == null) {
            options = new SearchOptions();
        }
        options.addKeyword(suggestion.matchName);
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, "search_keyword"));
                break;
            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("keyword", suggestion.matchName)
                .send();
        finish();
    }

    /**
     * Same flow as onKeywordClick, but the name becomes a brand and the source is "search_brand".
     */
    final void onBrandClick(View view) {
        SuggestionItem suggestion = (SuggestionItem) view.getTag();
        HotKeywordPrefs.addKeyword(suggestion.matchName);
        if (options == null) {
            options = new SearchOptions();
        }
        options.addBrand(suggestion.matchName);
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, "search_brand"));
                break;
            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("brand", suggestion.matchName)
                .send();
        finish();
    }

    /**
     * Same flow; the name goes through addSub and the source is "category".
     */
    final void onCategoryClick(View view) {
        SuggestionItem suggestion = (SuggestionItem) view.getTag();
        HotKeywordPrefs.addKeyword(suggestion.matchName);
        if (options == null) {
            options = new SearchOptions();
        }
        options.addSub(suggestion.matchName);
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, "category"));
                break;
            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("category", suggestion.matchName)
                .send();
        finish();
    }
    /**
     * Same flow; the name is added as a mall and the source is "search_mall".
     */
    private void onMallClick(View v) {
        SuggestionItem suggestion = (SuggestionItem) v.getTag();
        HotKeywordPrefs.addKeyword(suggestion.matchName);
        if (options == null) {
            options = new SearchOptions();
        }
        options.addMall(suggestion.matchName);
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, "search_mall"));
                break;
            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("mall", suggestion.matchName)
                .send();
        finish();
    }

    /**
     * Same flow; the name is added as a tag and the source is "search_tag".
     */
    private void onTagClick(View v) {
        SuggestionItem suggestion = (SuggestionItem) v.getTag();
        HotKeywordPrefs.addKeyword(suggestion.matchName);
        if (options == null) {
            options = new SearchOptions();
        }
        options.addTag(suggestion.matchName);
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, "search_tag"));
                break;
            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("tag", suggestion.matchName)
                .send();
        finish();
    }

    /**
     * The tag here is a SuggestionTopBrand rather than a SuggestionItem. Its name is added as a
     * brand like in onBrandClick, but it is logged under "top_brand" with the source
     * "search_top_brand".
     */
    private void onTopBrandClick(View v) {
        SuggestionTopBrand brand = (SuggestionTopBrand) v.getTag();
        HotKeywordPrefs.addKeyword(brand.matchName);
        if (options == null) {
            options = new SearchOptions();
        }
        options.addBrand(brand.matchName);
        switch (mode) {
            case MODE_SINGLE_ACTIVITY:
                startActivity(SearchFilterActivity.createIntentForOptions(this, options, "search_top_brand"));
                break;
            case MODE_IN_FILTER:
                SearchFilterActivity.setResultOptions(this, options);
                break;
        }
        DaldeRioAnalytics.actionNamed("Search")
                .put("top_brand", brand.matchName)
                .send();
        finish();
    }
}
