/*
 * Key names for label views, covering text content, size, colour, line count, boldness, font and
 * alignment.
 */
package com.dalderio.android.hybrid;

public interface Text extends HybridView {

    static String type = "label";

    String text = "text";

    String textSize = "textSize";

    String alignment = "alignment";

    String textColor = "textColor";

    String lineCount = "lineCount";

    String autoFontSize = "autoFontSize";

    String fitContent = "fitContent";

    String bold = "bold";
    /**
     * set font name, not face
     */
    String fontName = "fontName";

    /**
     * Values the alignment key can take, including natural and justified next to left, right and
     * center.
     */
    interface Alignment {

        String left = "left";

        String right = "right";

        String center = "center";

        String natural = "natural";

        String justified = "justified";

    }
}
