package org.velrenex.lightning.hybrid;

/**
 * A background image loaded from a URL; the placeholder and error images are "@drawable/name"
 * references.
 */
public class LightningRemoteBackground {
    public String source;

    public String placeholderImage;

    public String errorImage;
}
