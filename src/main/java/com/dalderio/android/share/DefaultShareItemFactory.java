/*
 * Supplies the share dialog with its list of platform buttons and turns a tapped button into the
 * command that performs that share. getShareItems parses the names given through setPlatformNames,
 * or falls back to ShareDisplayItem's default set when none were given. createCommand maps the
 * button's view id to one of seven share commands. Each command is built with the same activity,
 * share info, target and object id.
 */
package com.dalderio.android.share;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.share.commands.ShareMomentsCmd;
import com.dalderio.android.share.commands.ShareQQCmd;
import com.dalderio.android.share.commands.ShareQRMomentsCmd;
import com.dalderio.android.share.commands.ShareQRWeChatCmd;
import com.dalderio.android.share.commands.ShareQZoneCmd;
import com.dalderio.android.share.commands.ShareWeChatCmd;
import com.dalderio.android.share.commands.ShareWeiBoCmd;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.ShareDisplayItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultShareItemFactory implements ShareItemFactory {

    protected Activity activity;
    protected List<String> platformNames;

    @Override
    public ArrayList<ShareDisplayItem> getShareItems() {
        // Only null selects the defaults. An empty list still goes to parseItems like any other
        // list.
        if (platformNames == null) {
            return ShareDisplayItem.getDefaultItems();
        }
        return ShareDisplayItem.parseItems(platformNames);
    }

    @Override
    public ViewCommand createCommand(@NonNull ShareInfoResp info, @NonNull ShareDisplayItem item, ShareTarget target, String objId) {
        ViewCommand command = null;
        // With no activity set, no command is built and null is returned, so setActivity must be
        // called before createCommand.
        if (activity != null) {
            // An id outside the seven cases leaves command null, so callers must handle a null
            // return.
            switch (item.id) {
                case R.id.item_wechat:
                    command = new ShareWeChatCmd(activity, info, target, objId);
                    break;
                case R.id.item_wechat_moment:
                    command = new ShareMomentsCmd(activity, info, target, objId);
                    break;
                case R.id.item_sina:
                    command = new ShareWeiBoCmd(activity, info, target, objId);
                    break;
                case R.id.item_qq:
                    command = new ShareQQCmd(activity, info, target, objId);
                    break;
                case R.id.item_qzone:
                    command = new ShareQZoneCmd(activity, info, target, objId);
                    break;
                case R.id.item_wechat_qr_code:
                    command = new ShareQRWeChatCmd(activity, info, target, objId);
                    break;
                case R.id.item_wechat_moment_qr_code:
                    command = new ShareQRMomentsCmd(activity, info, target, objId);
                    break;
            }
        }
        return command;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setPlatformNames(List<String> platformNames) {
        this.platformNames = platformNames;
    }
}
