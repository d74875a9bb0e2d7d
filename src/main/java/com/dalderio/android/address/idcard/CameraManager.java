/*
 * Holds at most one android.hardware.Camera and opens, previews, closes and releases it for a
 * CameraPreview. The constructor already tries to open the camera, and openCamera releases any
 * held handle before opening again. When Camera.open fails, the field stays null and the null
 * checks make the other methods do nothing.
 */
package com.dalderio.android.address.idcard;

import android.hardware.Camera;

import timber.log.Timber;

public final class CameraManager {
    private Camera camera;

    public CameraManager() {
        camera = tryOpenCamera();
    }

    public void openCamera(CameraPreview preview) {
        try {
            // Drops any handle held, including one from the constructor, before opening a new one.
            releaseCamera();
            camera = Camera.open();
            camera.startPreview();
            preview.setCamera(camera);
        } catch (Exception e) {
            Timber.w(e, "Failed to open camera.");
        }
    }

    public void closeCamera(CameraPreview preview) {
        if (camera != null) {
            camera.stopPreview();
            // The preview is detached before release, so the surface view does not keep a released
            // camera.
            preview.setCamera(null);
            camera.release();
            camera = null;
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // Shutter and raw callbacks are null; only the JPEG data reaches callback.
            camera.takePicture(null, null, callback);
        }
    }

    private Camera tryOpenCamera() {
        Camera cam = null;

        try {
            cam = Camera.open();
        } catch (Exception e) {
            // do nothing
        }

        return cam;
    }
}
