/*
 * Screen where the user types or picks a tag and gets it back as the activity result. While the
 * input is empty it shows a flow of hot tag chips followed by a recent-history section. Typing
 * switches to a loading and no-result view and asks TagInputPresenter for suggestions, which
 * appear in a RecyclerView once a matching response arrives. A chip click, the keyboard search
 * action or onAddTag records the tag in history, returns it under "extra.input_tag" with RESULT_OK
 * and closes the screen.
 */
package com.dalderio.android.itemshow.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.itemshow.data.TagSuggestion;
import com.dalderio.android.log.DaldeRioAnalytics;

import org.apmem.tools.layouts.FlowLayout;

public class TagInputActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.widget_tag_search_input) EditText mInputView;
    @InjectView(R.id.widget_progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.view_clear) ImageView mClearView;
    @InjectView(R.id.view_tags) FlowLayout mHotTagContainer;
    @InjectView(R.id.view_items) RecyclerView mSuggestionView;
    @InjectView(R.id.container_no_result) LinearLayout mNoResultView;
    @InjectView(R.id.view_new_tag) TextView mAddNewTagView;
    private TagSuggestionAdapter suggestionAdapter;

    @Override
    protected ActivityPresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply a different
        // TagInputPresenter.
        return newPresenter();
    }

    public static Intent createIntent(@NonNull Context context) {
        // Records the calling context's simple class name as the analytics source before building
        // the intent.
        DaldeRioAnalytics.sourceFor(TagInputActivity.class, context.getClass().getSimpleName());
        return new Intent(context, TagInputActivity.class);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_tag_search_input;
    }

    protected TagInputPresenter newPresenter() {
        return new TagInputPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text returns to the hot tag view; a response still in flight is
                // then ignored by updateSuggestions because the text no longer matches.
                if (TextUtils.isEmpty(s)) {
                    showHotTags();
                } else {
                    // While waiting, the no-result panel is shown with its "add new" label set to
                    // the current text, so a tag without suggestions can still be added.
                    setLoading(true);
                    showNoResult();
                    mAddNewTagView.setText(getString(R.string.tag_add_new, s));
                    ((TagInputPresenter)presenter).fetchSuggestions(s.toString());
                }
            }
        });
        // Only the search IME action is consumed; other actions return false so the system handles
        // them as usual.
        mInputView.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSuggestionView.setLayoutManager(layoutManager);
        suggestionAdapter = new TagSuggestionAdapter(this);
        suggestionAdapter.setItemClickListener(tagClickListener);
        mSuggestionView.setAdapter(suggestionAdapter);
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                onAddTag(mInputView);
                return true;
            default:
                return false;
        }
    }

    public void onClear(View view) {
        mInputView.setText("");
    }

    public void onCancel(View view) {
        finish();
    }

    public void onAddTag(View view) {
        String text = mInputView.getText().toString();
        // Empty input is ignored; nothing is returned and the screen stays open.
        if (!TextUtils.isEmpty(text)) {
            submitTag(text);
        }
    }

    /**
     * Update suggestion list.
     * @param locale the query the request was made with
     * @param searchText the search text returned with the result
     * @param tag the suggestion result
     */
    void updateSuggestions(String locale, String searchText, TagSuggestion tag) {
        // Comparing with the current text drops a response for an older query, e.g. results for
        // "ca" that arrive after the user typed "cat".
        String text = mInputView.getText().toString();
        // If the field was emptied meanwhile, hot tags are shown instead of the result.
        if (TextUtils.isEmpty(text)) {
            showHotTags();
        } else if (text.equals(searchText)) {
            setLoading(false);
            suggestionAdapter.setSuggestions(locale, tag);
            // An empty suggestion set falls back to the no-result panel, whose label uses locale,
            // the query string the presenter passes in.
            if (suggestionAdapter.getItemCount() > 0) {
                showSuggestions();
            } else {
                showNoResult();
                mAddNewTagView.setText(getString(R.string.tag_add_new, locale));
            }
        }
    }

    boolean hasHotTags() {
        // Any child counts, including a section title; the presenter uses this to avoid adding the
        // chips twice.
        return mHotTagContainer.getChildCount() > 0;
    }

    void addSectionTitle(String title) {
        int spacing = DeviceInfo.size8Dp;
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.MATCH_PARENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        textView.setPadding(spacing, spacing, spacing, 0);
        textView.setText(title);
        // The title text doubles as the view tag; handleClearHistory finds the history section by
        // looking up the tag_recent string this way.
        textView.setTag(title);
        textView.setTextColor(0xff999999);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        mHotTagContainer.addView(textView);
    }

    void addTagChip(String text) {
        int spacing = UIUtils.dpToPx(getContext(), 8.0f);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        // An 8 dp margin on the top and left only separates chips in the flow. The view tag holds
        // the text so handleTagClick can submit it.
        params.setMargins(spacing, spacing, 0, 0);

        TextView chip = new TextView(this);
        chip.setLayoutParams(params);
        chip.setBackgroundResource(R.drawable.bg_btn_blue);
        chip.setPadding(spacing, spacing, spacing, spacing);
        chip.setTag(text);
        chip.setText(text);
        chip.setTextColor(Color.WHITE);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setOnClickListener(tagClickListener);
        chip.setSingleLine();
        chip.setEllipsize(TextUtils.TruncateAt.END);
        mHotTagContainer.addView(chip);
    }

    void addClearButton() {
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.MATCH_PARENT,
                DeviceInfo.size1Dp * 42);

        TextView btn = new TextView(this);
        btn.setLayoutParams(params);
        btn.setBackgroundResource(R.drawable.bg_btn_space);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(0xff999999);
        btn.setText(R.string.tag_history_clear);
        btn.setOnClickListener(clearClickListener);
        mHotTagContainer.addView(btn);
    }

    void showHotTags() {
        // Toggles only when the container is hidden, so repeated calls do nothing. It also hides
        // the spinner and clear icon, which showSuggestions and showNoResult leave to setLoading.
        if (mHotTagContainer.getVisibility() != View.VISIBLE) {
            mHotTagContainer.setVisibility(View.VISIBLE);
            mSuggestionView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mClearView.setVisibility(View.GONE);
        }
    }

    void showSuggestions() {
        if (mSuggestionView.getVisibility() != View.VISIBLE) {
            mHotTagContainer.setVisibility(View.GONE);
            mSuggestionView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        }
    }

    void showNoResult() {
        if (mNoResultView.getVisibility() != View.VISIBLE) {
            mHotTagContainer.setVisibility(View.GONE);
            mSuggestionView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    void setLoading(boolean loading) {
        // The progress bar and the clear icon are never shown together.
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mClearView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    void submitTag(String tag) {
        // History is written before finishing, so next time this tag appears first among recent
        // tags.
        HotTagPrefs.addHistory(tag);
        DaldeRioAnalytics.actionNamed("Input").put("tag", tag).send();
        Intent intent = new Intent();
        intent.putExtra("extra.input_tag", tag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void handleTagClick(View view) {
        submitTag((String)view.getTag());
    }

    private void handleClearHistory(View v) {
        // The history section is the title tagged with tag_recent plus every view after it,
        // because the presenter appends it last. Removing from that index to the end drops the
        // title, its chips and the clear button. If no such title exists, nothing is removed and
        // stored history is left alone.
        View hidden = mHotTagContainer.findViewWithTag(getString(R.string.tag_recent));
        if (hidden != null) {
            int start = mHotTagContainer.indexOfChild(hidden);
            mHotTagContainer.removeViews(start, mHotTagContainer.getChildCount() - start);
            HotTagPrefs.clearHistories();
        }
    }

    /**
     * Shared by every chip and by the suggestion adapter, so both paths submit a tag the same way.
     */
    private View.OnClickListener tagClickListener = view -> handleTagClick(view);

    private View.OnClickListener clearClickListener = view -> handleClearHistory(view);
}
