/*
 * Plain holder for one top-level category's name and image URL, filled by the fragment's run.
 */
package com.dalderio.android.fragment.search;

class CategoriesFragment$MainCategory {
            String name;
            String imageUrl;

            CategoriesFragment$MainCategory() {
                }
        }
