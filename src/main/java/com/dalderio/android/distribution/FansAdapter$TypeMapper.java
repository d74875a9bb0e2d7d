/*
 * Maps absolute adapter positions to view type codes for FansAdapter. The adapter adds types at
 * consecutive positions starting from 0, and records how many rows come before the first level
 * row.
 */
package com.dalderio.android.distribution;

import android.util.SparseArray;

class FansAdapter$TypeMapper {

    /**
     * Keys are absolute adapter positions and values are view type codes; the size doubles as the
     * item count.
     */
    public SparseArray<Integer> types = new SparseArray<>();
    /**
     * Set to the position of the first level row, which is the number of rows above it.
     */
    public int headerCount;
    /**
     * Set to the position just after the last level row.
     */
    public int footerCount;

    public void setHeaderCount(int headerCount) {
      this.headerCount = headerCount;
    }

    public int getHeaderCount() {
      return headerCount;
    }

    public void setFooterCount(int footerCount) {
      this.footerCount = footerCount;
    }

    public void addType(int absPosition, int type) {
      types.put(absPosition, type);
    }

    /**
     * A position greater than the number of stored types returns -1; any other position is looked
     * up directly.
     */
    public int getType(int position) {
      return position > types.size() ? -1 : types.get(position);
    }

    public int getTypeCount() {
      return types.size();
    }
  }
