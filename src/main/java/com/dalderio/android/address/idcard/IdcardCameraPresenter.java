/*
 * Runs the ID card camera screen. It gives the camera a PictureCallback that saves the captured
 * bytes through SavePictureTask, then gets the PictureSavedEvent on the main thread. There it asks
 * the media scanner to index the file, hands back the file's path with RESULT_OK and finishes the
 * activity. It registers with the default EventBus when constructed, and release must be called to
 * unregister it.
 */
package com.dalderio.android.address.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

import de.greenrobot.event.EventBus;

public final class IdcardCameraPresenter
    extends ActivityPresenter<IdcardCameraActivity, BaseRepository> {

  /**
   * Created lazily once and reused for every capture.
   */
  private Camera.PictureCallback pictureCallback;

  public IdcardCameraPresenter(IdcardCameraActivity display) {
    super(display);
    EventBus.getDefault().register(this);
  }

  @Override protected void release() {
    EventBus.getDefault().unregister(this);
    super.release();
  }

  public Camera.PictureCallback getPictureCallback() {
    if (pictureCallback == null) {
      pictureCallback = new Camera.PictureCallback() {
        @Override public void onPictureTaken(byte[] bytes, Camera camera) {
          savePicture(bytes, camera);
        }
      };
    }

    return pictureCallback;
  }

  private void savePicture(byte[] bytes, Camera camera) {
    // The activity serves as the dialog's Context, and the bytes are wrapped as the task's single
    // varargs element.
    new IdcardCameraPresenter$SavePictureTask(display).execute(new byte[][] { bytes });
  }

  private void scanFile(Uri filePictureUri) {
    Context context = display;
    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    scanIntent.setData(filePictureUri);
    context.sendBroadcast(scanIntent);
  }

  /**
   * EventBus calls this on the main thread because of its onEventMainThread name, so it may touch
   * the activity.
   */
  public void onEventMainThread(IdcardCameraPresenter$PictureSavedEvent event) {
    // 通知媒体库扫描新图片
    scanFile(event.uri);
    // 返回图片path
    Intent intent = new Intent();
    // The caller reads the saved file's filesystem path under the key path.
    intent.putExtra("path", event.uri.getPath());
    display.setResult(Activity.RESULT_OK, intent);
    display.finish();
  }
}
