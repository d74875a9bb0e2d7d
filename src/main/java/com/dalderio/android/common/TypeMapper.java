package com.dalderio.android.common;

import android.util.SparseIntArray;

/**
 * Maps list positions to view types. An unmapped position gives -1. {@link #defaultValue} is free
 * for the owner, e.g. the number of mapped positions.
 */
public class TypeMapper {

  public static final int NOT_MAPPED = -1;

  private final SparseIntArray mapping = new SparseIntArray();

  public int defaultValue;

  public void addMapping(int key, int value) {
    mapping.put(key, value);
  }

  public int getValue(int key) {
    return mapping.get(key, NOT_MAPPED);
  }

  /** The first key mapped to the value, or -1. */
  public int getKeyForValue(int value) {
    int index = mapping.indexOfValue(value);
    return index < 0 ? NOT_MAPPED : mapping.keyAt(index);
  }
}
