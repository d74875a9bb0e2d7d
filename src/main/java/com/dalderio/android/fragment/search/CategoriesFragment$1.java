/*
 * Handler that takes the main-category array built by CategoriesFragment.run on a background
 * thread, fills the main list with it, and then starts loading the sub-categories of the selected
 * row. Only message code 0 is handled; any other code is ignored.
 */
package com.dalderio.android.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class CategoriesFragment$1 extends Handler {

        final CategoriesFragment fragment;

        CategoriesFragment$1(CategoriesFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                        case 0:
                                // The load can finish after the view is torn down, so the message
                                // is dropped when there is no view to fill.
                                if (fragment.getView() == null)
                                        return;

                                CategoriesFragment$MainCategory[] categoryIcons = (CategoriesFragment$MainCategory[]) msg.obj;
                                fragment.mainAdapter = new CategoriesFragment$MainCategoriesAdapter(fragment.getActivity(), categoryIcons);
                                fragment.mainCategories.setAdapter(fragment.mainAdapter);
                                fragment.mainCategories.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                fragment.mainCategories.setItemChecked(fragment.selectedMainPosition, true);
                                fragment.mainCategories.setSelection(fragment.selectedMainPosition);
                                fragment.mainCategories.setOnItemClickListener(fragment);

                                // With no categories there is no row to read a name from, so the
                                // sub-category grid is left unset.
                                if (categoryIcons.length > 0) {
                                        Bundle args = new Bundle();
                                        // The name goes under pname, the key onCreateLoader reads
                                        // as the parent of the sub-categories to query.
                                        args.putString("pname", categoryIcons[fragment.selectedMainPosition].name);
                                        CategoriesFragment.setupSubCategoriesOf(fragment, args);
                                }
                                break;
                }
        }
}
