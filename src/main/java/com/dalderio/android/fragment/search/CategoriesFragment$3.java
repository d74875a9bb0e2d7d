/*
 * Handles the keyboard's search action in the toolbar search field by opening the item search for
 * the trimmed text and saving that text as a search keyword.
 */
package com.dalderio.android.fragment.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;

class CategoriesFragment$3 implements TextView.OnEditorActionListener {

        final CategoriesFragment fragment;
        CategoriesFragment$3(CategoriesFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        SearchOptions options = new SearchOptions();
                        String keyword = fragment.searchAutoComplete.getText().toString().trim();
                        // Text made only of spaces trims to empty and falls through to false, so
                        // nothing is opened or saved.
                        if (!TextUtils.isEmpty(keyword)) {
                                options.query = keyword;
                                fragment.startActivity(SearchItemsFragment.newIntent(fragment.getActivity(), options, options.query));
                                CommonHelper.saveSearchKeyword(fragment.getActivity(), keyword);
                                return true;
                        }
                }

                // False leaves the action to the field's default handling, as for any action other
                // than search.
                return false;
        }
}
