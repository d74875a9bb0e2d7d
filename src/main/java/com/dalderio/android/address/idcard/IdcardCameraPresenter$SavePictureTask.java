/*
 * Writes picture bytes to a .jpg file in the temp directory off the main thread, with a progress
 * dialog shown meanwhile. On success it posts a PictureSavedEvent on the default EventBus. On
 * failure it shows a short toast instead.
 */
package com.dalderio.android.address.idcard;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.dalderio.android.R;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.widget.MomosoProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

public class IdcardCameraPresenter$SavePictureTask extends AsyncTask<byte[], Void, Uri> {

  private MomosoProgressDialog progressDialog;

  public IdcardCameraPresenter$SavePictureTask(Context context) {

    if (null == progressDialog) {
      progressDialog = new MomosoProgressDialog(context);
    }
  }

  @Override protected void onPreExecute() {
    progressDialog.show();
  }

  @Override protected Uri doInBackground(byte[]... bytes) {
    return saveImage(bytes);
  }

  @Override protected void onPostExecute(Uri uri) {
    handleResult(uri);
  }

  protected Uri saveImage(byte[]... bytes) {
    // The name is the current time in milliseconds plus .jpg, so each save gets a new file.
    String fileName = System.currentTimeMillis() + ".jpg";
    // Only the first array element is written. The Uri is built whether or not the write worked,
    // and null is returned on failure.
    boolean saveFile = IOUtils.saveBytes(IOUtils.getTempDirectory(), fileName, bytes[0]);
    Uri filePictureUri = Uri.fromFile(new File(IOUtils.getTempDirectory(), fileName));

    return saveFile ? filePictureUri : null;
  }

  protected void handleResult(Uri uri) {
    // The dialog is dismissed before either outcome is reported.
    if (null != progressDialog && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    // A null Uri means saveBytes reported failure.
    if (null == uri) {
      ToastUtils.showShort(R.string.save_image_failed);
    } else {
      EventBus.getDefault().post(new IdcardCameraPresenter$PictureSavedEvent(uri));
    }
  }
}
