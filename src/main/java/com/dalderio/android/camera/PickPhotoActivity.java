/*
 * Photo picker screen that shows device albums in a spinner and their photos in a grid. Depending
 * on the intent action, the user takes, picks or selects photos. The static factories set that
 * action. onCreate starts the album loader, whose spinner selection restarts the photo loader, and
 * the grid listeners hand picks to PickPhotoPresenter. Camera results (request 256) and crop
 * results (request 512) come back through onActivityResult, which routes them by action. In
 * item-show mode the selected count drives the Next button, and Next opens the edit screen with
 * the chosen images.
 */
package com.dalderio.android.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

import hugo.weaving.DebugLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@ILogElement
public class PickPhotoActivity extends AbsSwipeBackActivity {
    private static final String logTag = PickPhotoActivity.class.getSimpleName();
    PhotoCursorAdapter photoAdapter;
    AlbumsCursorAdapter albumAdapter;

    @InjectView(R.id.gallery_list) Spinner mSpinner;
    @InjectView(R.id.gallery_grid) GridView mGridView;
    @InjectView(R.id.next) LinearLayout mNextView;
    @InjectView(R.id.next_text) TextView mNextLabelView;
    @InjectView(R.id.next_count) TextView mNextCountView;
    /**
     * Set from the intent extra in onCreate. onNext uses it to choose which edit-screen intent to
     * build.
     */
    boolean fromItemComment = false;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Static entry point that lets the grid listener refresh the Next button, because
     * updateNextButton is private.
     */
    static void updateNextButtonFor(PickPhotoActivity activity, int count) {
        activity.updateNextButton(count);
    }

    /**
     * Each factory logs its source action before building the intent. The avatar flow sets only
     * the action, so the grid runs in single-pick mode and crops end with the cropped file.
     */
    public static Intent modifyAvatarIntent(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(PickPhotoActivity.class, logTag)
                .put("action", "modify_avatar");

        Intent intent = new Intent(context, PickPhotoActivity.class);
        intent.setAction("action.modify_avatar");
        return intent;
    }

    /**
     * Entry for posting an item show. The action switches the grid to multi-select and shows Next.
     * fromItemComment travels as an extra that onCreate reads.
     */
    public static Intent postItemShowIntent(@NonNull Context context, boolean fromItemComment) {
        DaldeRioAnalytics.sourceFor(PickPhotoActivity.class, logTag)
                .put("action", "post_item_show");

        Intent intent = new Intent(context, PickPhotoActivity.class);
        intent.setAction("action.post_itemshow");
        intent.putExtra("extra.from_item_comment", fromItemComment);
        return intent;
    }

    /**
     * Works like postItemShowIntent but can carry preselected images. A null or empty list adds no
     * extra, so initGrid starts with nothing selected. A non-empty list must be an ArrayList,
     * because it is cast to one.
     */
    public static Intent postItemShowIntentWithImages(@NonNull Context context, @Nullable List<ItemShowImage> images, boolean fromItemComment) {
        DaldeRioAnalytics.sourceFor(PickPhotoActivity.class, logTag)
                .put("action", "post_item_show");

        Intent intent = new Intent(context, PickPhotoActivity.class);
        intent.setAction("action.post_itemshow");
        intent.putExtra("extra.from_item_comment", fromItemComment);
        if (!CollectionUtils.isNullOrEmpty(images)) {
            intent.putParcelableArrayListExtra("action.post_add_itemshow",
                    (ArrayList<? extends Parcelable>) images);
        }
        return intent;
    }

    /**
     * Entry for posting an item show that carries an Item under "extra.itemshow.mall", which
     * onNext reads back. Nothing is logged here, and because the comment extra is absent,
     * fromItemComment stays false.
     */
    public static Intent postItemIntent(@NonNull Context context, Item item) {
        Intent intent = new Intent(context, PickPhotoActivity.class);
        intent.putExtra("extra.itemshow.mall", item);
        intent.setAction("action.post_itemshow");
        return intent;
    }

    boolean isModifyAvatarAction() {
        String action = getIntent().getAction();
        return !TextUtils.isEmpty(action) && "action.modify_avatar".equals(action);
    }

    @Deprecated boolean isUploadIdCardAction() {
        String action = getIntent().getAction();
        return !TextUtils.isEmpty(action) && "action.upload_id_card".equals(action);
    }

    boolean isPostItemShowAction() {
        String action = getIntent().getAction();
        return !TextUtils.isEmpty(action) && "action.post_itemshow".equals(action);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pick_photo;
    }

    protected PickPhotoPresenter newPresenter() {
        return new PickPhotoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // When the extra is missing, this defaults to false.
        fromItemComment = (getIntent().getBooleanExtra("extra.from_item_comment", false));
        initSpinner();
        initGrid();

        // Next is shown only for the item-show action. The other modes finish from the grid,
        // camera or crop flow instead.
        mNextView.setVisibility(isPostItemShowAction() ? LinearLayout.VISIBLE : LinearLayout.GONE);
        // Loader id 1 is the album loader. The photo loader (id 2) starts only once the spinner
        // reports a selected album.
        getLoaderManager().initLoader(1, null, new PickPhotoActivity$AlbumLoaderCallback(this));
    }

    @DebugLog private void initSpinner() {
        albumAdapter = new AlbumsCursorAdapter(this, null);
        // The dropdown spans the device's short side.
        mSpinner.setDropDownWidth(DeviceInfo.shortSide);
        mSpinner.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen.dp12));
        mSpinner.setVerticalScrollBarEnabled(false);
        mSpinner.setAdapter(albumAdapter);
        mSpinner.setOnItemSelectedListener(new PickPhotoActivity$AlbumSelectionListener(this));

        /* Limit the dropdown height through Spinner's hidden popup field */
        try {
            // Caps the dropdown at 0.6 of the device's long side; for example, a 1920 px long side
            // gives 1152 px. If the field is missing or is not a ListPopupWindow, the empty catch
            // keeps the default height.
            Field mPopup = Spinner.class.getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            ((ListPopupWindow) mPopup.get(mSpinner)).setHeight((int) (0.6f * DeviceInfo.longSide));
        } catch (ClassCastException | NoSuchFieldException | IllegalAccessException e) {
        }
    }

    private void initGrid() {
        boolean isPostItemShowAction = isPostItemShowAction();
        photoAdapter = new PhotoCursorAdapter(this, null, isPostItemShowAction);
        // Preselected images are added before the adapter is attached, and the Next count is
        // synced at once (with none, Next stays off until a photo is picked).
        if (getIntent().hasExtra("action.post_add_itemshow")) {
            photoAdapter.addSelectedImages(
                    getIntent().<ItemShowImage>getParcelableArrayListExtra("action.post_add_itemshow"));
        }
        updateNextButton(photoAdapter.getSelectedCount());
        mGridView.setAdapter(photoAdapter);
        // Item-show mode toggles selections. Every other action picks a single photo, which then
        // finishes or goes to cropping.
        if (isPostItemShowAction) {
            mGridView.setOnItemClickListener(new PickPhotoActivity$PhotoItemSelectedListener(this));
        } else {
            mGridView.setOnItemClickListener(new PickPhotoActivity$PhotoItemClickListener(this));
        }
    }

    /**
     * Saves the presenter's capture and crop file paths with the activity state, so a camera or
     * crop result can still find its file after the activity is recreated.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((PickPhotoPresenter) presenter).saveState(outState);
    }

    /**
     * Puts the saved file paths back into the presenter.
     */
    @Override protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ((PickPhotoPresenter) presenter).restoreState(savedInstanceState);
    }

    /**
     * Only RESULT_OK leads to action. A cancel does nothing, and any other result code shows an
     * unknown-error toast.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 256 is the request code that launchCamera uses. The upload-id-card action
                    // returns the captured path. Item-show adds the capture to the selection and
                    // moves on. Other actions go to handleImageUri for the square check or a crop.
                    case 256:
                        /* from camera */
                        if (isUploadIdCardAction()) {
                            ((PickPhotoPresenter) presenter).finishWithPath(((PickPhotoPresenter) presenter).getCapturedFile().getAbsolutePath());
                        } else if (isPostItemShowAction()) {
                            onCaptureFinished();
                        } else {
                            ((PickPhotoPresenter) presenter).handleImageUri(Uri.fromFile(((PickPhotoPresenter) presenter).getCapturedFile()));
                        }
                        break;
                    // 512 is the request code from startCrop. Only the avatar action returns the
                    // cropped file here, so a finished crop in another mode ends nothing.
                    case 512:
                        /* from crop */
                        if (isModifyAvatarAction()) {
                            ((PickPhotoPresenter) presenter).finishWithCroppedFile();
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                ToastUtils.showShort(R.string.message_unknown_error);
                break;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onBack(View v) {
        onBackPressed();
    }

    /**
     * Passes the selected images, and either fromItemComment (so the edit screen returns to the
     * comment) or the "extra.itemshow.mall" Item, which is null when not supplied. Finishing means
     * the picker is not returned to.
     */
    @OnClick(R.id.next) public void onNext(View v) {
        startActivity(fromItemComment
                ? PhotoEditShowActivity.createIntent(this, photoAdapter.getSelectedImages(), true)
                : PhotoEditShowActivity.createIntent(this, photoAdapter.getSelectedImages(),
                        (Item) getIntent().getParcelableExtra("extra.itemshow.mall")));
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void updateNextButton(int count) {
        // Next is clickable only when at least one photo is selected. For example, a count of 0
        // gives the second text color, a non-clickable Next and the label "0". A count of 3 gives
        // the first color, a clickable Next and "3".
        boolean enable = count > 0;
        mNextView.setClickable(enable);
        mNextLabelView.setTextColor(enable ? 0xffff3355 : 0xff999999);
        mNextCountView.setEnabled(enable);
        mNextCountView.setText(Integer.toString(count));
    }

    PhotoCursorAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    /**
     * 拍照完成后加入已选照片并进入下一步
     */
    private void onCaptureFinished() {
        // A null file, meaning no capture was created or restored, ends here with no changes.
        File captureFile = ((PickPhotoPresenter) presenter).getCapturedFile();
        if (captureFile == null) {
            return;
        }
        // The media scan broadcast adds the new photo to the device's media store, so later
        // gallery queries can list it.
        scanMediaFile(captureFile);
        // The captured path joins the selection before Next is triggered, so onNext passes it on
        // with any photos picked earlier.
        getPhotoAdapter().addSelectedPath(captureFile.getAbsolutePath());
        // performClick runs the Next click handler, so in item-show mode a capture goes straight
        // to the edit screen and the picker finishes.
        mNextView.performClick();
    }

    /**
     * Scanner媒体
     */
    private void scanMediaFile(@NonNull File fileToScan) {
        // The file Uri tells the scanner which single file to index.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(fileToScan));
        sendBroadcast(scannerIntent);
    }
}
