/*
 * Builds the share sheet for a timeline item show on top of DefaultShareItemFactory. setActivity
 * must run first: it stores the activity in the parent and reads the ItemShow from the intent
 * extra "item_show", which both getShareItems and createCommand depend on. getShareItems appends a
 * delete entry to the parent's list only when the show's author is the current user. createCommand
 * turns a tapped entry's id into a ViewCommand: it handles delete, edit and the two WeChat QR code
 * entries here and passes every other id to the parent.
 */
package com.dalderio.android.itemshow.timeline.share;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.helper.ItemShowHelper;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.share.DefaultShareItemFactory;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.commands.ShareLongPicCmd;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.ShareDisplayItem;

import java.util.ArrayList;

public class TimelineShareFactory extends DefaultShareItemFactory {
    private ItemShow itemShow;

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // If the intent has no such extra, itemShow stays null and isSelfItem returns false, so no
        // delete entry is offered.
        this.itemShow = activity.getIntent()
                .getParcelableExtra("item_show");
    }

    @Override
    public ArrayList<ShareDisplayItem> getShareItems() {
        ArrayList<ShareDisplayItem> shareItems = super.getShareItems();
        // The delete entry is added after whatever the parent supplies. It uses R.id.delete so
        // that createCommand below can recognise it.
        if (isSelfItem()) {
            ShareDisplayItem delete = new ShareDisplayItem();
            delete.id = R.id.delete;
            delete.imageRes = R.drawable.ic_comm_rubbish_bin;
            delete.descTextRes = R.string.delete;
            shareItems.add(delete);
        }
        return shareItems;
    }

    private boolean isSelfItem() {
        // Each link of the chain is checked, so a missing item or author counts as not the current
        // user's rather than causing an exception.
        return itemShow != null
                && itemShow.author != null
                && ItemShowHelper.isCurrentUser(itemShow.author.uId);
    }

    @Override
    public ViewCommand createCommand(@NonNull ShareInfoResp shareInfo,
                                     @NonNull ShareDisplayItem displayItem,
                                     ShareTarget presavedPic, String itemShowId) {
        // activity is the parent's field, set in setActivity. Without it no command can be built,
        // so null is returned and callers must be ready for a null command.
        if (activity == null) {
            return null;
        }
        switch (displayItem.id) {
            case R.id.delete:
                return new TimelineDeleteViewCommand(itemShow, activity);
            case R.id.edit:
                return new TimelineEditViewCommand(itemShow, activity);
            case R.id.item_wechat_qr_code:
                // Both QR code entries produce a ShareLongPicCmd and differ only in the
                // SharePlatform passed.
                return new ShareLongPicCmd(activity, shareInfo, presavedPic,
                                           SharePlatform.wechat_qr_code, itemShow);
            case R.id.item_wechat_moment_qr_code:
                return new ShareLongPicCmd(activity, shareInfo, presavedPic,
                                           SharePlatform.wechat_moments_qr_code,
                                           itemShow);
            default:
                return super.createCommand(shareInfo, displayItem, presavedPic,
                                           itemShowId);
        }
    }
}
