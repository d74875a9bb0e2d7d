/*
 * Key names shared by every view description in the layout JSON. Position lists the names of edge
 * and size keys.
 */
package com.dalderio.android.hybrid;

public interface HybridView {

    String acceptEvent = "acceptEvent";

    String alpha = "alpha";
    /**
     * View type
     */
    String type = "type";
    /**
     * layout parameter
     */
    String pos = "pos";

    String actions = "actions";

    String bgColor = "bgColor";

    /**
     * HybridFragment checks this key to decide whether to render a view group.
     */
    String children = "children";

    /** hidden in screen. true or false */
    String hidden = "hidden";

    interface Position {

        String top = "top";

        String left = "left";

        String width = "width";

        String height = "height";

        String right = "right";

        String bottom = "bottom";

    }

}
