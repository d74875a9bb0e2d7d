/*
 * Acts on the upload result code in arg1: 2 shows the settings dialog, 0 opens the contact
 * recommendations and closes the upload screen, and any other code is ignored.
 */
package com.dalderio.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UploadContactActivity$MyHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a closed activity alive; once the activity is
         * collected, messages are dropped.
         */
        WeakReference<UploadContactActivity> activityRef;
        UploadContactActivity$MyHandler(UploadContactActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadContactActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.arg1 == 2) { // 权限
                    activity.showDialog();
                } else if (msg.arg1 == 0) { // 成功
                    activity.startActivity(new Intent(activity, RecommendActivity.class).putExtra("type", 1));
                    activity.finish();
                }
            }
        }
    }
