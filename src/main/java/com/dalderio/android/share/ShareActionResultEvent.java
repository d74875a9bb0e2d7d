/*
 * Outcome of one share attempt: whether it succeeded, which kind of content and which object were
 * shared, and the platform it went to.
 */
package com.dalderio.android.share;

public class ShareActionResultEvent {
    /**
     * 分享类型
     *
     */
    public ShareTarget target;
    public String objId;
    public boolean success;
    public SharePlatform platform;


    public ShareActionResultEvent(boolean success, String objId, ShareTarget target, SharePlatform platform) {
        this.success = success;
        this.objId = objId;
        this.target = target;
        this.platform = platform;
    }

    @Override
    public String toString() {
        // The text uses the label ShareResultEvent and m-prefixed names, so logged output does not
        // match the class or field names.
        return "ShareResultEvent{" +
                "mShareTarget=" + target +
                ", mObjId='" + objId + '\'' +
                ", isSuccess=" + success +
                ", platform=" + platform +
                '}';
    }

}
