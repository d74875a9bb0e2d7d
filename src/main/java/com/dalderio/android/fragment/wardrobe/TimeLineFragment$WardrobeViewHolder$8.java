/*
 * Listener for a QQ share started by shareViaQq. A completed share is reported with the show id,
 * an error shows its detail in a long toast, and a cancel only logs.
 */
package com.dalderio.android.fragment.wardrobe;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.app.Activity;
import android.widget.Toast;

import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.helper.CommonHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import timber.log.Timber;

class TimeLineFragment$WardrobeViewHolder$8 implements IUiListener {
    final TimeLineFragment$WardrobeViewHolder holder;
    final String tag;
    final Activity activity;

    TimeLineFragment$WardrobeViewHolder$8(TimeLineFragment$WardrobeViewHolder holder, String tag, Activity activity) {
        this.holder = holder;
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Timber.d("qq share done with: " + response);
        // tag holds the show id, not a view tag; String.valueOf turns a null id into the text
        // null.
        ShareProvider.getInstance().reportShare(ShareTarget.itemshow, String.valueOf(this.tag), null);
    }

    @Override
    public void onError(UiError error) {
        Timber.d("qq share error: " + error.errorDetail);
        // String.valueOf keeps the toast working when the error detail is null.
        Toast.makeText(this.activity, String.valueOf(error.errorDetail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Timber.v("qq share cancel...");
    }
}
