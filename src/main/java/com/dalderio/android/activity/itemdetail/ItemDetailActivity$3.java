/*
 * Listener for the QQ share SDK's UI callbacks. On success it logs and reports an item share for
 * the activity's current item. On error it logs and shows the SDK's error detail as a long toast,
 * and on cancel it only logs.
 */
package com.dalderio.android.activity.itemdetail;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.widget.Toast;

import com.dalderio.android.api.HomelessAPI.ShareType;
import com.dalderio.android.helper.CommonHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import timber.log.Timber;

class ItemDetailActivity$3 implements IUiListener {
    final ItemDetailActivity activity;

    ItemDetailActivity$3(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        Timber.v("qq share done with: " + o);
        // activity.item is read when the callback arrives, so the item shown at that moment is the
        // one reported. The id is boxed and turned into decimal text; for example, 42 becomes
        // "42".
        ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(Long.valueOf(this.activity.item.id)), null);
    }

    @Override
    public void onError(UiError uiError) {
        Timber.v("qq share error: " + uiError.errorDetail);
        // String.valueOf turns a null errorDetail into the text "null" instead of throwing.
        Toast.makeText(this.activity, String.valueOf(uiError.errorDetail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Timber.v("qq share cancel...");
    }
}
