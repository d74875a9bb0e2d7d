/*
 * Two sort directions, saved and restored through their ordinal value.
 */
package com.dalderio.android.template;

public enum NavigationCategoryFragment$SortType {
        ASC, DESC
    }
