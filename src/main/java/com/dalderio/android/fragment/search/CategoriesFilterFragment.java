/*
 * Shows the filter screen's categories as a list of main categories beside a grid of their
 * sub-categories, both read from the hosting activity's category array. Picking a main category
 * replaces the grid's data. When the activity applies filters, the checked sub-category's options
 * are parsed into the search options. Views are injected in onViewCreated, adapters are created in
 * onActivityCreated once the activity is reachable, and the view references are cleared in
 * onDestroyView.
 */
package com.dalderio.android.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesFilterFragment extends MomosoFragment implements FilterActivity.OnApplySearchFilter {
    ListView mainCategories;

    GridView subCategories;

    private CategoriesFilterFragment$MainCategoriesAdapter mainCategoriesAdapter;

    private CategoriesFilterFragment$SubCategoriesAdapter subCategoriesAdapter;

    public CategoriesFilterFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Single choice lets each widget track one checked position, which applySearchFilter reads
        // from the grid.
        mainCategories.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        subCategories.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FilterActivity activity = ((FilterActivity) getActivity());
        // With only one main category the list adds nothing, so it is hidden and the grid widens
        // to four columns.
        if (activity.categories.length() == 1) {
            mainCategories.setVisibility(View.GONE);
            subCategories.setNumColumns(4);
        }
        mainCategoriesAdapter = new CategoriesFilterFragment$MainCategoriesAdapter(activity, activity.categories);
        mainCategories.setAdapter(mainCategoriesAdapter);
        mainCategories.setItemChecked(0, true);
        // The grid starts on the first category's subs, so the activity must supply at least one
        // category.
        subCategoriesAdapter = new CategoriesFilterFragment$SubCategoriesAdapter(activity, activity.categories.optJSONObject(0).optJSONArray("subs"));
        subCategories.setAdapter(subCategoriesAdapter);
    }

    /*package*/ void selectMainCategory(int position) {
        JSONArray subCategories = mainCategoriesAdapter.getCategory(position).optJSONArray("subs");
        // Unchecks rows using the old array's size, before setItems swaps in the new array, so no
        // stale check carries over to a different sub-category.
        for (int i=0;i < subCategoriesAdapter.getCount();i += 1) {
            this.subCategories.setItemChecked(i, false);
        }
        subCategoriesAdapter.setItems(subCategories);
    }

    @Override
    public void applySearchFilter(SearchOptions options) {
        int checkedPosition = subCategories.getCheckedItemPosition();
        // With nothing checked, the options are left untouched.
        if (checkedPosition == ListView.INVALID_POSITION) return;
        JSONObject subCategory = subCategoriesAdapter.getSubCategory(checkedPosition);
        // Clears options.sub before the checked sub-category's options are parsed.
        options.sub.clear();
        CommonHelper.parseSearchOptions(options, subCategory.optJSONObject("options"), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
