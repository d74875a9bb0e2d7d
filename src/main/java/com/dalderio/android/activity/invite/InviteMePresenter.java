/*
 * Builds one share button per item of a DefaultShareItemFactory and asks the InvitationModel for
 * the user's invitation. When the invitation arrives, the presenter keeps the code and a
 * ShareInfoResp for later shares. A share tapped before that data exists is held in pendingItem
 * and replayed from onInviteMeLoaded after a fresh load. Callbacks do nothing once the display
 * reports it is inactive.
 */
package com.dalderio.android.activity.invite;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.volley.VolleyHelper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.share.DefaultShareItemFactory;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.ShareDisplayItem;

import java.util.ArrayList;

/**
 * Loads the user's invitation code into the invite screen, copies the code and shares the
 * invitation through the app's share commands.
 */
public class InviteMePresenter implements InviteMeCallback {

    /**
     * A share button: its label and icon, and the platform it shares to.
     */
    public static class InviteShareItem {
        public final String label;
        public final int iconRes;
        final ShareDisplayItem item;

        InviteShareItem(String label, int iconRes, ShareDisplayItem item) {
            this.label = label;
            this.iconRes = iconRes;
            this.item = item;
        }
    }

    private final InviteMeDisplay display;
    private final InvitationModel model;
    /**
     * The factory only gets an activity when the display's context is one; the constructor sets it
     * before start reads the share items.
     */
    private final DefaultShareItemFactory shareItemFactory = new DefaultShareItemFactory();
    private String code;
    private ShareInfoResp shareInfo;
    /**
     * The last share tapped while shareInfo was still null; a later tap replaces it.
     */
    private InviteShareItem pendingItem;

    public InviteMePresenter(InviteMeDisplay display, InvitationModel model) {
        this.display = display;
        this.model = model;
        if (display.getContext() instanceof Activity) {
            shareItemFactory.setActivity((Activity) display.getContext());
        }
    }

    /**
     * Shows the share buttons and loads the code.
     */
    public void start() {
        Context context = display.getContext();
        ArrayList<InviteShareItem> items = new ArrayList<>();
        // Each button's label is the string of the item's descTextRes, and the factory item
        // travels along so share can build its command.
        for (ShareDisplayItem item : shareItemFactory.getShareItems()) {
            items.add(new InviteShareItem(context.getString(item.descTextRes), item.imageRes, item));
        }
        display.showShareItems(items);
        model.loadInviteMe(this);
    }

    @Override
    public void onInviteMeLoaded(String code, String desc, String shareTitle, String shareContent, String shareUrl) {
        if (!display.isActive()) {
            return;
        }
        this.code = code;
        shareInfo = new ShareInfoResp();
        // The invitation always links somewhere, even when the server sends no url.
        shareInfo.shareUrl = TextUtils.isEmpty(shareUrl) ? "http://m.store.example" : shareUrl;
        shareInfo.title = shareTitle;
        shareInfo.content = shareContent;
        // The share image is the avatar url kept in the app preferences; it is null when none is
        // stored.
        shareInfo.imageUrl = DaldeRio.getInstance().getPreferences().getString("avatar_url", null);
        display.setMyCode(code);
        display.setContent(desc);
        // Runs after shareInfo is set, so the replayed share goes straight to the command instead
        // of loading again.
        if (pendingItem != null) {
            share(pendingItem);
        }
    }

    @Override
    public void onInviteMeFailed(VolleyError error) {
        // pendingItem is left as it was, so a later successful load still shares it.
        if (display.isActive()) {
            VolleyHelper.errorToast(display.getContext(), error);
        }
    }

    /**
     * Shares the invitation; before the code has loaded it loads it again and shares once it has.
     */
    public void share(InviteShareItem item) {
        // Two taps before the data arrives keep only the second item, though each tap starts its
        // own load.
        pendingItem = null;
        if (shareInfo == null) {
            pendingItem = item;
            model.loadInviteMe(this);
            return;
        }
        // A null command from the factory means no share happens and nothing is shown.
        ViewCommand command = shareItemFactory.createCommand(shareInfo, item.item, null, null);
        if (command != null) {
            command.execute();
        }
    }

    /**
     * Copies the code to the clipboard.
     */
    public void onInviteCodeClicked() {
        Context context = display.getContext();
        // code stays null until the first load succeeds, so a tap before that shows the failure
        // toast.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, R.string.copy_code_failed, Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The code serves as both the clip's label and its text.
            manager.setPrimaryClip(ClipData.newPlainText(code, code));
            Toast.makeText(context, R.string.copy_code_success_tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the invitation rules.
     */
    public void onConditionClicked() {
        Context context = display.getContext();
        context.startActivity(new Intent(context, MobileWebActivity.class)
                .putExtra("link", "http://m.store.example/#friend_invite_rule"));
    }
}
