/*
 * Holds the MainCategoryTab of a row, stored as that view's tag so a recycled row is rebound
 * without building a new tab.
 */
package com.dalderio.android.fragment.search;

import com.dalderio.android.widget.MainCategoryTab;

class CategoriesFragment$MainCategoriesAdapter$ViewHolder {
            MainCategoryTab tab;

            CategoriesFragment$MainCategoriesAdapter$ViewHolder(MainCategoryTab tab) {
                        this.tab = tab;
                    }
        }
