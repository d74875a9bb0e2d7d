/*
 * Page dot keys; pageColor maps to "emptyColor", FillColor to "fullColor".
 */
package com.dalderio.android.hybrid;

public interface PagerIndicator extends HybridView {

    static String type = "pagedot";

    String pageColor = "emptyColor";

    String FillColor = "fullColor";

}
