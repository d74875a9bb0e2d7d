/*
 * Applies the avatar results on the UI thread once the background loader finishes. It shows the
 * sharp avatar with a white 8-pixel border, sized to a sixth of the screen width. It puts the
 * blurred crop behind the toolbar and shows or hides the account-type badge.
 */
package com.dalderio.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import com.dalderio.android.R;

import com.dalderio.android.helper.ViewHelper;

class InstagramPersonActivity$2$1 implements Runnable {
    final InstagramPersonActivity$2 owner;
    final Bitmap bitmap;
    final Bitmap blurredBitmap;

    InstagramPersonActivity$2$1(InstagramPersonActivity$2 instagramPersonActivity$2, Bitmap bitmap, Bitmap blurredBitmap) {
        this.owner = instagramPersonActivity$2;
        this.bitmap = bitmap;
        this.blurredBitmap = blurredBitmap;
    }

    @Override
    public void run() {
        //ui已经destroy
        if (owner.activity.toolbar == null || owner.activity.avatarView == null) {
            // Reaching this means reset has nulled the injected fields, so no view work is
            // attempted.
            return;
        }

        owner.activity.avatarView.setBorderColor(owner.activity.getResources().getColor(android.R.color.white));
        owner.activity.avatarView.setBorderWidth(8);
        owner.activity.avatarView.setImageBitmap(bitmap);

        DisplayMetrics metric = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: a 1080-pixel-wide display gives 1080 / 6 = 180 pixels for both width and height
        // of the avatar.
        int size = metric.widthPixels;
        owner.activity.avatarView.getLayoutParams().width = size / 6;
        owner.activity.avatarView.getLayoutParams().height = size / 6;

        ViewHelper.setBackground(owner.activity.toolbar, new BitmapDrawable(owner.activity.getResources(), blurredBitmap));

        String accountType = owner.activity.user.getAccountType();
        // Only these two account types show a badge, each with its own drawable. Any other value,
        // including null, hides the badge, because equals is called on the literal.
        if ("itemshow_vip".equals(accountType)) {
            owner.activity.typeIcon.setImageResource(R.drawable.instagram_person_activity_image_2);
            owner.activity.typeIcon.setVisibility(View.VISIBLE);
        } else if ("official".equals(accountType)) {
            owner.activity.typeIcon.setImageResource(R.drawable.instagram_person_activity_image);
            owner.activity.typeIcon.setVisibility(View.VISIBLE);
        } else {
            owner.activity.typeIcon.setVisibility(View.GONE);
        }
    }
}
