/*
 * Builds the camera screen as a FrameLayout. It inflates a layout with an overlay, a capture
 * button and a close text, then adds a full-size CameraSurfaceView beneath them. Tapping the
 * overlay asks the surface view to autofocus, and setCamera hands the camera straight to that
 * view. Owners attach capture and close handlers through the two listener setters, and the screen
 * stays on while this view is shown.
 */
package com.dalderio.android.address.idcard;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalderio.android.R;

public final class CameraPreview extends FrameLayout {
    private CameraSurfaceView surfaceView;

    private OverlayView overlay;

    private ImageButton captureButton;

    private TextView closeText;

    public CameraPreview(Context context) {
        super(context);
        initView(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_idcard_camera, this, true);
        overlay = (OverlayView) findViewById(R.id.overlay);

        captureButton = (ImageButton) findViewById(R.id.button_capture);
        closeText = (TextView) findViewById(R.id.button_close);
        surfaceView = new CameraSurfaceView(context);

        // Index 0 puts the surface behind the inflated children, so the overlay and buttons are
        // drawn on top and still get touches.
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Clicks anywhere on the overlay trigger a focus attempt, not a capture.
        overlay.setOnClickListener(this::onOverlayClicked);

        setKeepScreenOn(true);
    }

    final void onOverlayClicked(View v) {
        surfaceView.focusCamera();
    }

    public void setCamera(Camera c) {
        surfaceView.setCamera(c);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeText.setOnClickListener(listener);
    }

    public void setOnCaptureListener(View.OnClickListener listener) {
        captureButton.setOnClickListener(listener);
    }
}
