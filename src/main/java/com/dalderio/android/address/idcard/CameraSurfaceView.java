/*
 * Shows the camera preview on a SurfaceView and sets up the camera when one is attached. setCamera
 * turns the display and the output by 90 degrees and picks a picture size from the supported
 * preview sizes. It also switches on auto focus and auto flash where supported. The holder
 * callback rebinds and restarts the preview whenever the surface changes; surfaceCreated and
 * surfaceDestroyed do nothing.
 */
package com.dalderio.android.address.idcard;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import timber.log.Timber;

public final class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final SurfaceHolder holder;
    private Camera camera;

    public CameraSurfaceView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);

        // Before Honeycomb, camera preview surfaces had to use push buffers; later versions set
        // this type themselves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;

        if (this.camera != null) {
            // Fixed at 90 degrees whatever orientation the camera reports. setRotation below turns
            // the saved picture the same way.
            this.camera.setDisplayOrientation(90);
            Camera.Parameters params = this.camera.getParameters();
            // Target 1130x720 has a ratio of about 1.569. The chosen preview size becomes the
            // picture size when it is also a supported picture size. If every supported size is
            // smaller in both dimensions, the result is null and the default picture size stays.
            Camera.Size previewSize = choosePreviewSize(1130, 720, params);

            if (previewSize != null && params.getSupportedPictureSizes().contains(previewSize)) {
                params.setPictureSize(previewSize.width, previewSize.height);
            }

            params.setRotation(90);

            // Set only when supported, because setParameters rejects unsupported values.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // getSupportedFlashModes returns null on cameras without flash, hence the null check
            // before contains.
            if (params.getSupportedFlashModes() != null
                    && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)
                    && !TextUtils.equals(params.getFlashMode(), Camera.Parameters.FLASH_MODE_AUTO)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }

            // None of the changes above take effect until the parameters are written back here.
            this.camera.setParameters(params);
        }
    }

    // Picks the supported preview size closest in aspect ratio, then in width or height, to the expected size.
    private Camera.Size choosePreviewSize(int expectedWidth, int expectedHeight, Camera.Parameters params) {
        Camera.Size targetSize = null;
        // Comparisons use <=, so among equally good sizes the later one in the supported list
        // wins.
        float minRatioDiff = Float.MAX_VALUE;
        int minWidthDiff = Integer.MAX_VALUE;
        int minHeightDiff = Integer.MAX_VALUE;

        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            int width = size.width;
            int height = size.height;
            int widthDiff = Math.abs(expectedWidth - width);
            int heightDiff = Math.abs(expectedHeight - height);
            float ratioDiff = Math.abs(1.0f * expectedWidth / expectedHeight - 1.0f * width / height);

            // Example with target 1130x720: 1024x768 is narrower but taller than 720, so it is
            // still considered; 960x540 is smaller in both and skipped.
            if (!(width < expectedWidth && height < expectedHeight)) {
                // * sizes smaller than expected in both width and height are skipped

                if (ratioDiff <= minRatioDiff) {
                    // * ratio difference must not be greater than the best so far
                    minRatioDiff = ratioDiff;

                    // Each size competes on the axis it is closer on. Example: 1280x720 has
                    // widthDiff 150 and heightDiff 0, so it takes the height branch. Its ratio
                    // 1.778 differs from 1.569 by about 0.208. A later 1024x768, with ratio 1.333
                    // and a difference of about 0.236, then fails the ratio test.
                    if (widthDiff <= heightDiff) {
                        if (widthDiff <= minWidthDiff) {
                            minWidthDiff = widthDiff;
                            targetSize = size;
                        }
                    } else {
                        if (heightDiff <= minHeightDiff) {
                            minHeightDiff = heightDiff;
                            targetSize = size;
                        }
                    }
                }
            }
        }

        return targetSize;
    }

    /**
     * Nothing is done here. The preview is bound in surfaceChanged, which the system calls after
     * creation with the first size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no surface yet, there is nothing to attach the preview to.
        if (this.holder.getSurface() == null) {
            return;
        }

        if (camera == null) {
            return;
        }

        // Any failure here, such as when no preview is running, is ignored, because the preview is
        // restarted just below.
        try {
            camera.stopPreview();
        } catch (Exception e) {
        }

        try {
            // Rebinding the holder before startPreview ties the preview to the surface as it is
            // now.
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (IOException e) {
            Timber.w(e, "Surface recreation failed.");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void focusCamera() {
        if (camera != null) {
            // A null callback starts focusing without reporting whether it succeeded.
            camera.autoFocus(null);
        }
    }
}
