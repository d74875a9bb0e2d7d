/*
 * Handles a tap on a row of the suggestion dropdown. The adapter gives the suggestion's JSON and
 * its section, and the section decides which search filter the name fills. The item search then
 * opens titled with the suggestion's text, which is also saved as a keyword.
 */
package com.dalderio.android.fragment.search;

import android.view.View;
import android.widget.AdapterView;

import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;

import org.json.JSONObject;

class CategoriesFragment$4 implements AdapterView.OnItemClickListener {

        final CategoriesFragment fragment;
        CategoriesFragment$4(CategoriesFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject suggestion = fragment.suggestionsAdapter.getSuggestion(position);
                // The section comes from the same offsets getSuggestion uses; e.g. with 2 brands
                // the category title sits at position 3, so a tap at position 4 falls in section 1
                // and adds the name to options.sub.
                int section = fragment.suggestionsAdapter.getSectionOf(position);

                // The name feeds the filter, while the text read below is the label the user saw.
                String name = suggestion.optString("name");
                SearchOptions options = new SearchOptions();
                options.countFields.add("price");
                options.travelTime++;

                // sections: 0 brand, 1 category, 2 tag, 3 keyword
                switch (section) {
                        case 0:
                                options.brand.add(name);
                                break;
                        case 1:
                                options.sub.add(name);
                                break;
                        case 2:
                                options.tags.add(name);
                                break;
                        case 3:
                                options.query = name;
                                break;
                }

                String text = suggestion.optString("text");
                fragment.startActivity(SearchItemsFragment.newIntent(fragment.getActivity(), options, text));
                CommonHelper.saveSearchKeyword(fragment.getActivity(), text);
        }
}
