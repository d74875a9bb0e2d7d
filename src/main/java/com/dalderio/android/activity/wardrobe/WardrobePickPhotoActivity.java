/*
 * Lets the user pick a photo from the gallery or take one with the camera, then passes it on.
 * Every camera shot, and any gallery pick that is not square, goes through the system crop action
 * at a 1:1 aspect into a new file, and photoUri ends up pointing at the result. When pickType is
 * "modify_avatar" the file path goes back to the caller. When pickType is empty the image goes to
 * EditWardrobeTagActivity, and that screen's result is forwarded as this activity's own.
 * cameraFile and photoUri are kept in the saved state so a capture or crop can still finish after
 * the activity is recreated.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.activity.MomosoActivity;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.helper.FileUtil;
import com.dalderio.android.helper.WardrobeHelper;

import java.io.File;

import timber.log.Timber;

public class WardrobePickPhotoActivity extends MomosoActivity implements View.OnClickListener {

    private View pickButton;
    private View captureButton;
    private Intent originalIntent;
    /**
     * Filled from the "type" extra, and null when that extra is absent; the TextUtils.isEmpty
     * checks cover both cases.
     */
    public String pickType = "";

    /**
     * Click listeners are attached only while the activity is resumed, so no new pick or capture
     * can start while another screen is on top.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pickButton.setOnClickListener(null);
        captureButton.setOnClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pickButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are deliberately ignored.
    }

    /**
     * Saves the camera target path and the crop output Uri under keys that onCreate reads back, so
     * a result that arrives after recreation still finds its file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
        if (photoUri != null) {
            outState.putParcelable("photo_uri", photoUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wardrobe_pick_photo);
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
            // getParcelable returns null when nothing was saved, which leaves photoUri unset.
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        pickButton = findViewById(R.id.pick_button);
        captureButton = findViewById(R.id.capture_button);
        if (getIntent() != null) {
            originalIntent = getIntent();
            pickType = originalIntent.getStringExtra("type");
        }
    }

    /**
     * The result comes back with request code 512 and is handled in handleGalleryResult.
     */
    void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 512);
    }

    private File cameraFile;

    /**
     * The camera writes straight into cameraFile through EXTRA_OUTPUT, so handleCameraResult does
     * not read the returned intent. If FileUtil cannot create the file, no camera is started.
     */
    void captureFromCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        cameraFile = FileUtil.createImageFile(WardrobePickPhotoActivity.this);
        if (cameraFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 256);
        }
    }

    /**
     * Routes each result by request code: 512 is the gallery, 256 the camera, 768 the crop (6709
     * is handled the same way), and 1024 the tag editor. Other codes are ignored.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 512:
                handleGalleryResult(resultCode, data);
                break;
            case 256:
                handleCameraResult(resultCode, data);
                break;
            case 6709:
            case 768:
                handleEditResult(resultCode, data);
                break;
            case 1024:
                finishWithResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the tag editor's result code and data back unchanged to whoever started this activity.
     */
    private void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    private Uri photoUri;

    /**
     * On success, an avatar pick returns the cropped file and an empty pickType moves on to
     * tagging. Any other non-empty pickType does nothing, and the activity stays open. A cancelled
     * crop closes the activity.
     */
    private void handleEditResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (!TextUtils.isEmpty(pickType)) {
                if (pickType.equals("modify_avatar")) {
                    returnPickedImage();
                }
            } else {
                openEditTag();
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Needs photoUri to be set already, either by cropImage or by a square gallery pick. It copies
     * the original intent so its extras reach the tag editor, adds the image as "parcelable", and
     * waits for request 1024.
     */
    private void openEditTag() {
        Intent intent = new Intent(originalIntent);
        intent.setClass(this, EditWardrobeTagActivity.class);
        Image parcelable = new Image();
        parcelable.setUrl(photoUri.toString());
        parcelable.setPath(new File(photoUri.getPath()).getAbsolutePath());
        intent.putExtra("parcelable", parcelable);
        startActivityForResult(intent, 1024);
    }

    /**
     * Sends back only the absolute file path, under "path", with RESULT_OK, then closes.
     */
    public void returnPickedImage() {
        Image parcelable = new Image();
        parcelable.setUrl(photoUri.toString());
        parcelable.setPath(new File(photoUri.getPath()).getAbsolutePath());

        Intent intent = new Intent();
        intent.putExtra("path", parcelable.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Crops photoFile to a square. The output goes next to the source, so /x/IMG.jpg gives
     * /x/CROP_IMG_<current millis>.jpg; when there is no parent, FileUtil makes a fresh file.
     * photoUri points at the output before the crop starts, so handleEditResult and the saved
     * state both see it. A missing source file shows a failure toast instead.
     */
    private void cropImage(File photoFile) {
        if (photoFile != null && photoFile.exists()) {
            Uri fromFile = Uri.fromFile(photoFile);
            File cropImageFile = null;
            if (!TextUtils.isEmpty(photoFile.getParent())) {
                cropImageFile = new File(photoFile.getParent() + File.separator + "CROP_IMG_" + System.currentTimeMillis() + ".jpg");
            } else {
                cropImageFile = FileUtil.createImageFile(WardrobePickPhotoActivity.this);
            }

            // Creates the empty output file before the crop writes to it. A failure is only
            // printed, and the crop is still attempted.
            try {
                cropImageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            photoUri = Uri.fromFile(cropImageFile);

            // Starting the crop action throws when no activity handles it. The exception is only
            // logged and this screen stays open.
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(fromFile, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.putExtra("return-data", false);
                startActivityForResult(intent, 768);

            } catch (Exception e) {
                Timber.d(e, "can not start crop.");
            }
        } else {
            Toast.makeText(this, R.string.pick_image_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any result code other than OK or CANCELED shows a toast and closes the activity.
     */
    private void handleCameraResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            cropImage(cameraFile);
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        } else {
            Toast.makeText(this, R.string.wardrobe_pick_photo_activity_toast, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The picked content Uri is resolved to a real file path through WardrobeHelper, so both
     * branches work with a file Uri. Square images skip cropping and go straight to the avatar
     * return or the tag editor, following the same pickType rules as handleEditResult.
     */
    private void handleGalleryResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode && data != null) {
            Uri selectedPicUri = data.getData();
            if (selectedPicUri != null) {
                String realPicPath = WardrobeHelper.getRealPath(this, selectedPicUri);
                File selectedPicFile = new File(realPicPath);
                Uri selectedPicUriFromFile = Uri.fromFile(selectedPicFile);
                if (WardrobeHelper.hasNonSquareImage(this, selectedPicUriFromFile)) {
                    cropImage(selectedPicFile);
                } else {
                    photoUri = selectedPicUriFromFile;
                    if (!TextUtils.isEmpty(pickType)) {
                        if (pickType.equals("modify_avatar")) {
                            returnPickedImage();
                        }
                    } else {
                        openEditTag();
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Both buttons share this listener, and the view id decides which source is opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_button:
                pickFromGallery();
                break;
            case R.id.capture_button:
                captureFromCamera();
                break;
        }
    }
}
