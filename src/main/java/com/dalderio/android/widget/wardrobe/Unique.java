/*
 * Contract for objects that report a string id; LikeActionController returns a random UUID fixed
 * at construction.
 */
package com.dalderio.android.widget.wardrobe;

public interface Unique {

    String getUniqueId();

}
