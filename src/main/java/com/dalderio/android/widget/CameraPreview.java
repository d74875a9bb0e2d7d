/*
 * Shows the live preview of a camera supplied by the caller, registering itself as its own
 * holder's callback. The preview is started when the surface is created, restarted when it changes
 * and stopped when it is destroyed; opening and releasing the camera are left to the caller.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import timber.log.Timber;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
  private SurfaceHolder surfaceHolder;
  private Camera camera;

  @Override public void surfaceCreated(SurfaceHolder holder) {
    try {
      camera.setPreviewDisplay(holder);
      camera.startPreview();
    } catch (IOException e) {
      Timber.e(e, "Error setting nav_camera_default preview: %s", e.getMessage());
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    if (holder.getSurface() == null) {
      return;
    }

    // The preview is stopped before the display is set again; failures are ignored because the
    // preview may not be running.
    try {
      camera.stopPreview();
    } catch (Exception e) {
      // ignore
    }

    try {
      camera.setPreviewDisplay(holder);
      camera.startPreview();
    } catch (Exception e) {
      Timber.e(e, "Error starting nav_camera_default preview: %s", e.getMessage());
    }
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    // Stays registered so the preview restarts when the surface is recreated on this holder.
    try {
      camera.stopPreview();
    } catch (Exception ignored) {
    }
  }

  public CameraPreview(Context context, Camera camera) {
    super(context);
    this.camera = camera;
    surfaceHolder = getHolder();
    surfaceHolder.addCallback(this);
  }
}
