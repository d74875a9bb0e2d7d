/*
 * Runs a full-screen camera screen. It wires the capture and close buttons on the injected
 * CameraPreview, obtains the CAMERA runtime permission and only then creates a CameraManager. The
 * camera is opened in onResume, closed in onPause and released in onDestroy, and each step is
 * skipped while no manager exists. Captured pictures go to the callback obtained from the
 * presenter.
 */
package com.dalderio.android.address.idcard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;

public final class IdcardCameraActivity extends BaseActivity {
    @InjectView(R.id.preview) CameraPreview mPreview;

    private CameraManager cameraManager;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_idcard_camera;
    }

    @Override
    protected IdcardCameraPresenter createPresenter() {
        return new IdcardCameraPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UIUtils.setFullscreen(this);
        super.onCreate(savedInstanceState);
        mPreview.setOnCaptureListener(this::onCaptureClicked);
        mPreview.setOnCloseListener(this::onCloseClicked);

        // When a rationale is due, the manager is created only after the dialog leads to a grant
        // in onRequestPermissionsResult. When the permission is already held it is created immediately;
        // otherwise the permission is requested and the manager is created on a grant.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCameraManager();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ConfirmationDialog dialog = new ConfirmationDialog();
            dialog.show(getSupportFragmentManager(), "permission_dialog");
        } else {
            // Request code 1 must match the case in onRequestPermissionsResult and the code used
            // by ConfirmationDialog.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private void onCaptureClicked(View v) {
        // The manager is null until permission is granted, so taps before that do nothing.
        if (cameraManager != null) {
            cameraManager.takePicture(((IdcardCameraPresenter) presenter).getPictureCallback());
        }
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCameraManager();
                } else {
                    // On denial the manager stays null and the activity stays open with no camera.
                    ToastUtils.showShort(R.string.message_camera_permission_required);
                }
                return;
            }
        }
    }

    private void initCameraManager() {
        // CameraManager's constructor already opens the camera. The next openCamera in onResume
        // releases that handle and opens a fresh one with its preview.
        cameraManager = new CameraManager();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera is opened only here, so a manager created later waits for the next onResume.
        if (cameraManager != null) {
            cameraManager.openCamera(mPreview);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (cameraManager != null) {
            // Closing on pause stops the preview, detaches it from the view and frees the device
            // while the screen is hidden.
            cameraManager.closeCamera(mPreview);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cameraManager != null) {
            // After onPause this is usually a no-op. It covers a handle still held, such as one
            // opened by the constructor with no resume after it.
            cameraManager.releaseCamera();
        }
    }

    /**
     * Explains why the camera is needed. OK requests the permission with code 1 and Cancel
     * finishes the host activity.
     */
    public static class ConfirmationDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Captured once, so both button lambdas act on the activity present when the dialog
            // was built.
            Activity activity = getActivity();

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.message_camera_permission_rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestCameraPermission(activity, dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finishActivity(activity, dialog, which))
                    .setCancelable(true)
                    .create();
        }

        static void requestCameraPermission(Activity activity, DialogInterface dialog, int which) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }

        static void finishActivity(Activity activity, DialogInterface dialog, int which) {
            // getActivity returns null when the fragment is not attached, so the captured
            // reference may be null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
