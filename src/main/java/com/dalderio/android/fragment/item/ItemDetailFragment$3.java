/*
 * Receives the outcome of a share made through the com.tencent.tauth listener interface. A cancel
 * is only logged. A completion is logged and reported to ShareProvider as an item share keyed by
 * the fragment's item id. An error is logged and also shown as a long toast with its detail text.
 */
package com.dalderio.android.fragment.item;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.widget.Toast;

import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.helper.CommonHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import timber.log.Timber;

class ItemDetailFragment$3 implements IUiListener {
    final ItemDetailFragment fragment;

    ItemDetailFragment$3(ItemDetailFragment itemDetailFragment) {
        super();
        this.fragment = itemDetailFragment;
    }

    @Override
    public void onCancel() {
        Timber.v("qq share cancel...", new Object[0]);
    }

    @Override
    public void onComplete(Object response) {
        Timber.d(new StringBuilder().append("qq share done with: ").append(response).toString(), new Object[0]);
        // item.id is read when the callback fires, so the fragment's item must still be set at
        // that point.
        ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(this.fragment.item.id), null);
    }

    @Override
    public void onError(UiError uiError) {
        Timber.d(new StringBuilder().append("qq share error: ").append(uiError.errorDetail).toString(), new Object[0]);
        // String.valueOf turns a null errorDetail into the text "null" instead of passing null to
        // the toast.
        Toast.makeText(this.fragment.getActivity(), String.valueOf(uiError.errorDetail), Toast.LENGTH_LONG).show();
    }
}
