package org.velrenex.lightning.hybrid;

/**
 * Subscribe button template: which feed it follows and whether it is already followed.
 */
public class LightningSubscribeView implements Visibility {
    public LightningView property;

    public boolean subscribed = false;

    public String feedId;

    public String feedType;

    public String feedName;
}
