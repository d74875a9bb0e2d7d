/*
 * Declares an empty public interface that adds no constants or methods.
 */
package com.dalderio.android.metadata;

public interface Item$Statuses {
}
