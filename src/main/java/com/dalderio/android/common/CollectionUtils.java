/*
 * Static null-tolerant helpers for collections and arrays: emptiness checks, comma joining and an
 * order-insensitive list comparison. Each method treats null like empty where it can, and the
 * private constructor prevents instantiation.
 */
package com.dalderio.android.common;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

  private CollectionUtils() {
  }

  public static boolean isNullOrEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isAllNull(Object[] array) {
    // A null or zero-length array counts as all null, so it returns true.
    if (array == null || array.length == 0) {
      return true;
    }

    for (Object o : array) {
      if (null != o) {
        return false;
      }
    }
    return true;
  }

  public static String joinCollection(Collection<?> collection) {
    if (collection != null && !collection.isEmpty()) {
      StringBuilder builder = new StringBuilder();
      for (Object o : collection) {
        builder.append(",");
        if (o != null) {
          builder.append(o.toString());
        }
      }

      // Every element was preceded by a comma, so dropping the first character turns e.g. [a,
      // null, b] into "a,,b".
      return builder.substring(1);
    } else {
      return "";
    }
  }

  public static String joinArray(Object... array) {
    if (array != null && array.length > 0) {
      StringBuilder builder = new StringBuilder();
      for (Object o : array) {
        builder.append(",");

        if (o != null) {
          builder.append(o.toString());
        }
      }

      return builder.substring(1);
    } else {
      return "";
    }
  }

  public static boolean isSameElements(List<? extends Comparable> list1,
                                       List<? extends Comparable> list2) {
    if (list1 == null && list2 == null) {
      return true;
    } else if (list1 != null && list2 != null && list1.size() == list2.size()) {
      // Sorting happens in place, so the callers' lists are reordered; [2,1] and [1,2] both become
      // [1,2] and compare equal.
      Collections.sort(list1);
      Collections.sort(list2);
      return list1.equals(list2);
    } else {
      return false;
    }
  }
}
