/*
 * Empty class, used as a type parameter of the specs schema.
 */
package com.dalderio.android.metadata;

public class ItemSpecDataHolder {
}
