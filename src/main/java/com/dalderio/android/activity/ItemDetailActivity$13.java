/*
 * Callbacks for a Tencent share dialog that the log text calls QQ share. A cancel is only logged
 * at verbose level. A completion is logged and reported to the share provider as an item share. An
 * error is logged and shown to the user as a long toast.
 */
package com.dalderio.android.activity;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.widget.Toast;

import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.helper.CommonHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import timber.log.Timber;

class ItemDetailActivity$13
  implements IUiListener
{
  final ItemDetailActivity activity;

  ItemDetailActivity$13(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCancel()
  {
    Timber.v("qq share cancel...", new Object[0]);
  }
  
  public void onComplete(Object response)
  {
    Timber.d("qq share done with: " + response, new Object[0]);
    // The current item's id is reported as a decimal string, so activity.item must be filled
    // before the share completes.
    ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(Long.valueOf(this.activity.item.id)), null);
  }
  
  public void onError(UiError error)
  {
    Timber.d("qq share error: " + error.errorDetail, new Object[0]);
    // String.valueOf shows a null errorDetail as the text "null" instead of throwing.
    Toast.makeText(this.activity, String.valueOf(error.errorDetail), Toast.LENGTH_LONG).show();
  }
}
