/*
 * Holds a row's tab so a recycled row can reach it again through its view tag.
 */
package com.dalderio.android.fragment.search;

import com.dalderio.android.widget.MainCategoryTab;

class CategoriesFilterFragment$MainCategoriesAdapter$ViewHolder {
    MainCategoryTab tab;

    CategoriesFilterFragment$MainCategoriesAdapter$ViewHolder(MainCategoryTab tab) {
        this.tab = tab;
    }
}
