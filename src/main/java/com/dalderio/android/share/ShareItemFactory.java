/*
 * Contract for building the share dialog's platform items and the command to run when one is
 * chosen. The default implementation returns no command until setActivity has been called.
 */
package com.dalderio.android.share;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.ShareDisplayItem;

import java.util.ArrayList;
import java.util.List;

public interface ShareItemFactory {
    ArrayList<ShareDisplayItem> getShareItems();

    ViewCommand createCommand(@NonNull ShareInfoResp info, @NonNull ShareDisplayItem item, ShareTarget target, String objId);

    void setActivity(Activity activity);

    void setPlatformNames(List<String> platformNames);
}
