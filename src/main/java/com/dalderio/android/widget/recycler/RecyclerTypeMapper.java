/*
 * Maps adapter positions to view types in a SparseArray and searches it in both directions for
 * where a type first and last appears.
 */
package com.dalderio.android.widget.recycler;

import android.util.SparseArray;

public class RecyclerTypeMapper {

    private SparseArray<Integer> viewTypes = new SparseArray<>();

    public void clear() {
        viewTypes.clear();
    }

    public void mapType(int position, int viewType) {
        viewTypes.put(position, viewType);
    }

    public int getType(int position) {
        // The position must have been mapped, since get returns null for a missing key and the
        // Integer is then unboxed.
        return viewTypes.get(position);
    }

    /**
     * SparseArray keeps keys sorted, so a forward scan finds the lowest position. With {2:A, 5:B,
     * 7:A} it returns 2 for A and -1 for an absent type.
     */
    public int findFirstPosition(int viewType) {
        int N = viewTypes.size();
        for (int i=0; i<N; ++i) {
            if (viewTypes.valueAt(i) == viewType)
                return viewTypes.keyAt(i);
        }
        return -1;
    }

    public int findLastPosition(int viewType) {
        // Scanning from the highest key gives the last position, 7 for A in the same example.
        for (int i = viewTypes.size()-1; i>=0; --i) {
            if (viewTypes.valueAt(i) == viewType)
                return viewTypes.keyAt(i);
        }
        return -1;
    }

    public int size() {
        return viewTypes.size();
    }

}
