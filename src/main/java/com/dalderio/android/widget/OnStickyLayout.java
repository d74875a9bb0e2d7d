/*
 * Declares no methods; implementing it only marks a class with this type.
 */
package com.dalderio.android.widget;

public interface OnStickyLayout {
    // tag
}
