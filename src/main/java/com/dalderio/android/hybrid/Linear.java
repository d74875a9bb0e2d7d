/*
 * Key names for horizontal and vertical linear layouts. The margin key is written as "spacing" in
 * the JSON.
 */
package com.dalderio.android.hybrid;

public interface Linear extends HybridView {

    static String h = "hlayout";

    static String v = "vlayout";

    String margin = "spacing";

    String padding = "padding";

    /**
     * Margin and Padding list further key names for spacing and padding.
     */
    interface Margin {

        /** 宽度间距 */
        String h = "width";

        /** 高度间距 */
        String v = "height";

    }

    interface Padding {

        String top = "top";

        String left = "left";

        String right = "right";

        String bottom = "bottom";

    }

}
