/*
 * Empty class; it has only the implicit no-argument constructor.
 */
package com.dalderio.android.metadata;

public class ItemSpecConstants {
}
