/*
 * Receives suggestion JSON for one typed keyword, shows it in the search field's dropdown, then
 * logs a search event.
 */
package com.dalderio.android.fragment.search;

import com.android.volley.Response;
import com.dalderio.android.helper.AnalyticsProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CategoriesFragment$6 implements Response.Listener<JSONObject> {

        final String keyword;
        final CategoriesFragment fragment;

        CategoriesFragment$6(CategoriesFragment fragment, String keyword) {
                this.fragment = fragment;
                this.keyword = keyword;
        }

        @Override
        public void onResponse(JSONObject response) {
                // A response that arrives after the view is destroyed is dropped.
                if (fragment.getView() == null)
                        return;

                // The first response creates and attaches the adapter; later ones reuse it, and
                // updateSuggestions recomputes its section offsets and refreshes the list.
                if (fragment.suggestionsAdapter == null) {
                        fragment.suggestionsAdapter = new CategoriesFragment$SearchSuggestionsAdapter(fragment.getActivity(), response);
                        fragment.searchAutoComplete.setAdapter(fragment.suggestionsAdapter);
                } else {
                        fragment.suggestionsAdapter.updateSuggestions(response);
                }

                // Opens the dropdown only when it is not already open.
                if (!fragment.searchAutoComplete.isPopupShowing()) {
                        fragment.searchAutoComplete.showDropDown();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("keyword", keyword);
                AnalyticsProxy.onEvent(fragment.getActivity(), "search", null, null);
        }
}
