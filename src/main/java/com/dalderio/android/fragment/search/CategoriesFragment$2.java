/*
 * Ties the search panel to the focus of the search text field: gaining focus shows the panel over
 * the content, and losing it clears the typed text and pops the panel off the back stack.
 */
package com.dalderio.android.fragment.search;

import android.view.View;

class CategoriesFragment$2 implements View.OnFocusChangeListener {

        final CategoriesFragment fragment;

        CategoriesFragment$2(CategoriesFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                        fragment.showSearchPanel();
                } else {
                        fragment.hideSearchPanel();
                }
        }
}
