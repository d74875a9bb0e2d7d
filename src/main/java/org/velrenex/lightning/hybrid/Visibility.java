package org.velrenex.lightning.hybrid;

/**
 * Marker for templates whose view honours the common "visibility" property.
 */
public interface Visibility {
}
