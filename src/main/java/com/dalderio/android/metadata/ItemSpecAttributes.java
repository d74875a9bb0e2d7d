/*
 * Empty interface that declares no constants, methods or supertypes.
 */
package com.dalderio.android.metadata;

public interface ItemSpecAttributes {
}
