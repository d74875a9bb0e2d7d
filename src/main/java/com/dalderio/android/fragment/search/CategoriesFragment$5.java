/*
 * Handles a tap on a sub-category cell: the cell's cursor row supplies stored search options and a
 * name, the checked main category is added, and the item search opens titled with the sub-category
 * name.
 */
package com.dalderio.android.fragment.search;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;

class CategoriesFragment$5 implements AdapterView.OnItemClickListener {

        final CategoriesFragment fragment;
        CategoriesFragment$5(CategoriesFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CursorAdapter.getItem moves the adapter's cursor to this row, so the column
                // reads below come from the tapped cell.
                Cursor cursor = (Cursor) fragment.subAdapter.getItem(position);

                SearchOptions options = new SearchOptions();

                CommonHelper.parseSearchOptions(options,
                                cursor.getString(cursor.getColumnIndex("options")),
                                true);

                CategoriesFragment$MainCategory category = fragment.mainAdapter.getItem(fragment.mainCategories.getCheckedItemPosition());
                // Only the first non-empty filter in the order brand, main, mall sets excludeId;
                // options holding both a brand and a mall get 2, and with none of them excludeId
                // stays unchanged.
                if (options.brand.size() > 0) {
                        options.excludeId = 2;
                } else if (options.main.size() > 0) {
                        options.excludeId = 1;
                } else if (options.mall.size() > 0) {
                        options.excludeId = 3;
                }

                options.countFields.add("category");
                options.countFields.add("mall");
                options.countFields.add("brand");
                options.travelTime++;
                options.category = category.name;
                fragment.startActivity(SearchItemsFragment.newIntent(
                                fragment.getActivity(), options, cursor.getString(cursor.getColumnIndex("name"))));
        }
}
