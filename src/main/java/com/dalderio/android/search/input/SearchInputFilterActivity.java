/*
 * Lets the user refine existing search options. Option values from the launching intent are shown
 * as removable tags. Typing hides them and shows a suggestion list that SearchInputFilterPresenter
 * fills. A keyboard search action adds the text as a keyword when options exist, sets them as the
 * result and finishes, and the click listeners for keyword, brand, category and tag views do the
 * same for their own kind. The tag area and suggestion area replace each other by visibility,
 * while the progress bar and clear button trade places during a request.
 */
package com.dalderio.android.search.input;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;

import org.apmem.tools.layouts.FlowLayout;

@Deprecated
public class SearchInputFilterActivity extends AbsSwipeBackActivity {

    /**
     * These fields are filled by view injection from these ids and are usable only after that has
     * run.
     */
    @InjectView(R.id.edittext) EditText mInputView;
    @InjectView(R.id.progress) ProgressBar mProgressBar;
    @InjectView(R.id.clear) ImageView mClearView;
    @InjectView(R.id.more) FlowLayout mTagContainer;
    @InjectView(R.id.list) RecyclerView mSuggestionView;

    /**
     * This stays null when the intent has no "extra.options" extra; a search action then finishes
     * without setting a result.
     */
    private SearchOptions searchOptions;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_search_input;
    }

    /**
     * createPresenter returns this concrete type, which the text watcher casts presenter back to.
     */
    protected SearchInputFilterPresenter newPresenter() {
        return new SearchInputFilterPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.searchOptions = getIntent().getParcelableExtra("extra.options");
        if (searchOptions != null) {
            // Each value already in the options becomes one removable tag; without options no tags
            // are added.
            for (String value : searchOptions.getAllValues()) {
                // add tag here
                addTag(value);
            }
        }

        // Every non-empty edit sends a suggestion request. An edit that leaves the field empty
        // shows the tags again at once and sends nothing.
        mInputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    showTags();
                    return;
                }
                // Loading is turned on before the request, so the progress bar replaces the clear
                // button until onSuggestionsLoaded turns it off.
                setLoading(true);
                showSuggestions();
                ((SearchInputFilterPresenter) presenter)
                        .loadSuggestions(s.toString());
            }
        });
        mInputView.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId,
                event));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The suggestion list needs a layout manager before it can lay out any items.
        mSuggestionView.setLayoutManager(layoutManager);
    }

        /**
         * Only IME_ACTION_SEARCH is consumed. When options were given, the raw input text, even when
         * empty, becomes a keyword and the result is set; the activity then finishes. Other actions return false so
         * default handling runs.
         */
        private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean consumed = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // submit the keyword.
                String keyword = mInputView.getText().toString();
                // The analytics event is sent for every submitted keyword, even when there are no
                // options to add it to.
                DaldeRioAnalytics.actionNamed("Input")
                        .put("keyword", keyword)
                        .send();
                if (searchOptions != null) {
                    SearchInputFilterActivity.this.searchOptions.addKeyword(keyword);
                    SearchFilterActivity.setResultOptions(this, searchOptions);
                }
                finish();
                consumed = true;
                break;
            default:
            // do nothing here.
        }
        return consumed;
    }

    public void onClear(View v) {
        // Setting empty text fires the text watcher, which brings the tags back without sending a
        // request.
        mInputView.setText("");
    }

    public void onCancel(View v) {
        finish();
    }

    /**
     * Builds a tag view with 8dp top and left margins, 8dp padding and a close icon on the right.
     * The option value is stored as both text and view tag, and that tag is how
     * removeTagClickListener finds the view again. Example: values "a" then "b" give two tag views
     * in that order.
     */
    void addTag(String value) {
        final int size8Dp = DeviceInfo.size8Dp;
        final FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(size8Dp, size8Dp, 0, 0);

        final TextView tagView = new TextView(this);
        tagView.setLayoutParams(layoutParams);
        tagView.setBackgroundResource(R.drawable.bg_tag);
        tagView.setPadding(size8Dp, size8Dp, size8Dp, size8Dp);
        final Drawable drawableRight = getResources().getDrawable(R.drawable.ic_close);
        tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        tagView.setCompoundDrawablePadding(size8Dp);
        tagView.setTag(value);
        tagView.setText(value);
        tagView.setTextColor(Color.WHITE);
        tagView.setGravity(Gravity.CENTER_VERTICAL);
        tagView.setOnClickListener(removeTagClickListener);

        mTagContainer.addView(tagView);
    }

    void showTags() {
        // The check makes repeated calls do nothing; the first one hides the suggestions, the
        // progress bar and the clear button together.
        if (mTagContainer.getVisibility() != View.VISIBLE) {
            mTagContainer.setVisibility(View.VISIBLE);
            mSuggestionView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mClearView.setVisibility(View.GONE);
        }
    }

    void showSuggestions() {
        // The progress bar and clear button are left alone here; setLoading controls them.
        if (mSuggestionView.getVisibility() != View.VISIBLE) {
            mTagContainer.setVisibility(View.GONE);
            mSuggestionView.setVisibility(View.VISIBLE);
        }
    }

    void setLoading(boolean loading) {
        // The progress bar and clear button are always in opposite states.
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mClearView.setVisibility(loading ? View.GONE: View.VISIBLE);
    }

    /**
     * The reply is applied only while the field still equals the server's searchText, and an
     * emptied field shows the tags instead. Example: the field reads "ab" and the reply's
     * searchText is "a"; neither branch runs, so the progress bar stays shown. The query argument
     * is not read.
     */
    void onSuggestionsLoaded(String query, String searchText, Suggestion suggestions) {
        final String s = mInputView.getText().toString();
        if (TextUtils.isEmpty(s)) {
            // the query is empty
            showTags();
        } else if (s.equals(searchText)) {
            // TODO update the suggestions list.
            setLoading(false);
        }
    }

    /**
     * Removes the clicked value from the options and its view from the container. findViewWithTag
     * returns the first matching view, so with duplicate values one click removes one view.
     */
    private View.OnClickListener removeTagClickListener = view -> {
        final String tag = (String) view.getTag();
        SearchInputFilterActivity.this.searchOptions.removeValue(tag);
        mTagContainer.removeView(mTagContainer.findViewWithTag(tag));

        DaldeRioAnalytics.actionNamed("remove")
                .put("tag", tag)
                .send();
    };

    /**
     * Each of these four listeners reads the value from the clicked view's tag, logs it, adds it
     * to the options under its own kind, sets the options as the activity result and finishes.
     */
    private View.OnClickListener keywordClickListener = view -> {
        final String tag = (String) view.getTag();
        DaldeRioAnalytics.actionNamed("Input")
                .put("keyword", tag)
                .send();
        SearchInputFilterActivity.this.searchOptions.addKeyword(tag);
        SearchFilterActivity.setResultOptions(SearchInputFilterActivity.this, searchOptions);
        SearchInputFilterActivity.this.finish();
    };

    /**
     * Same flow, with the value added as a brand.
     */
    private View.OnClickListener brandClickListener = view -> {
        final String tag = (String) view.getTag();
        DaldeRioAnalytics.actionNamed("Input")
                .put("brand", tag)
                .send();
        SearchInputFilterActivity.this.searchOptions.addBrand(tag);
        SearchFilterActivity.setResultOptions(SearchInputFilterActivity.this, searchOptions);
        SearchInputFilterActivity.this.finish();
    };

    /**
     * Same flow, with the value added as a sub category.
     */
    private View.OnClickListener categoryClickListener = view -> {
        final String tag = (String) view.getTag();
        DaldeRioAnalytics.actionNamed("Input")
                .put("category", tag)
                .send();
        SearchInputFilterActivity.this.searchOptions.addSub(tag);
        SearchFilterActivity.setResultOptions(SearchInputFilterActivity.this, searchOptions);
        SearchInputFilterActivity.this.finish();
    };

    /**
     * Same flow, with the value added as a tag.
     */
    private View.OnClickListener tagClickListener = view -> {
        final String tag = (String) view.getTag();
        DaldeRioAnalytics.actionNamed("Input")
                .put("tag", tag)
                .send();
        SearchInputFilterActivity.this.searchOptions.addTag(tag);
        SearchFilterActivity.setResultOptions(SearchInputFilterActivity.this, searchOptions);
        SearchInputFilterActivity.this.finish();
    };
}
