package com.dalderio.android.hybrid;

/**
 * Here type is the value "image" and hides the inherited key HybridView.type, which is "type".
 */
public interface Image extends HybridView {
    /**
     * type of image view
     */
    static String type = "image";
    /**
     * image source of network image
     */
    String url = "url";
    /**
     * placeholder of image before network fetched by default when image url is empty
     */
    String placeholder = "placeholder";
    /**
     * scaletype of image view
     */
    String imageScaleMode = "imageScaleMode";

    /**
     * Values for imageScaleMode, named after the ImageView scale types.
     */
    interface ScaleMode {
        /**
         * fill image to width and height.
         */
        String fitXY = "scale.fill";

        String centerCrop = "aspect.fill";

        String fitCenter = "aspect.fit";

        String centerInside = "noscale";
    }
}
