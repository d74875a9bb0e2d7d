/*
 * Caches a grid cell's icon and title views together with the cursor column indexes of img and
 * name, for use by bindView.
 */
package com.dalderio.android.fragment.search;

import android.widget.ImageView;
import android.widget.TextView;

class CategoriesFragment$SubCategoriesAdapter$ViewHolder {
            ImageView icon;
            TextView title;
            int imageColumn;
            int titleColumn;

            CategoriesFragment$SubCategoriesAdapter$ViewHolder() {
                }
        }
