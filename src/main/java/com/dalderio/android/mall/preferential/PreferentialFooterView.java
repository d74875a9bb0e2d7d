/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.dalderio.android.mall.preferential;

public final class PreferentialFooterView {
}
