/*
 * Row layout built by rebuildTypeMapper: each adapter position maps to a view type and to a
 * wrapper key or discount index.
 */
package com.dalderio.android.cart;

import android.util.SparseArray;

class CartAdapter$TypeMapper {
    public SparseArray<Integer> viewTypes;
    public SparseArray<Integer> positionToIndex;
    public int itemCount;

    public CartAdapter$TypeMapper() {
        positionToIndex = new SparseArray<>();
        viewTypes = new SparseArray<>();
        itemCount = 0;
    }

    public void putType(int position, int viewType) {
        viewTypes.put(position, viewType);
    }

    public int getViewType(int position) {
        // Positions are put contiguously from 0, so size() is one past the last position; anything
        // beyond it returns -1.
        return position >= viewTypes.size() ? -1 : viewTypes.get(position);
    }

}
