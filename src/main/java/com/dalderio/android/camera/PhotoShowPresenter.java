/*
 * Drives the photo show screen: it sends image actions and photo picks to other screens through
 * startActivityForResult, adds text tags, and saves the edited images one after another.
 * applySticker saves the first local image. Each PhotoSavedEvent records the result, then either
 * saves the next image or posts PhotoFinishEvent, whose handler picks the next screen and finishes
 * this one. Events arrive only between onStart and onStop, while the presenter is registered on
 * the EventBus.
 */
package com.dalderio.android.camera;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.camera.event.PhotoFinishEvent;
import com.dalderio.android.camera.event.TagRemoveEvent;
import com.dalderio.android.camera.tag.ItemTagSelectionActivity;
import com.dalderio.android.camera.utils.DownloadImageTask;
import com.dalderio.android.camera.utils.DownloadImageTask.IDownloadImageCallback;
import com.dalderio.android.camera.utils.StickerUtils;
import com.dalderio.android.item.ItemCommentActivity;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.data.TagType;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.itemshow.tag.TagInputActivity;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

public class PhotoShowPresenter extends ActivityPresenter<PhotoShowActivity, BaseRepository> {

    /**
     * Maps each image name to its saved uri, in save order; it is created on the first save event
     * and cleared on release. A duplicate name overwrites its entry and does not raise the count.
     */
    private Map<String, Uri> savedImageUris;

    public PhotoShowPresenter(PhotoShowActivity display) {
        super(display);
        System.out.println(ClassPreverifyPreventor.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void finishActivity() {
        display.finish();
    }

    public void applySticker() {
        ItemShowImage image = display.findFirstLocalImage();
        // With no local image, nothing is saved and no progress dialog is shown.
        if (image == null) return;

        display.showProgressDialog();
        StickerUtils.saveFilteredImage(display, display.getGPUImageView(), image, PhotoShowPresenter.class.getSimpleName());
    }

    public void onImagesSelected(ArrayList<ItemShowImage> images) {
        // Views are refreshed only when updateImages reports a change.
        if (display.updateImages(images)) {
            display.refreshViews();
        }
    }

    public void onImageAction(String action, ItemShowImage image) {
        // "tag" only shows the tag layout and "edit" opens the crop operation. Any other action
        // string hides the tag layout and is passed to the process screen as its action.
        if ("tag".equals(action)) {
            display.setTagLayoutVisible(true);
        } else if ("edit".equals(action)) {
            Intent intent = PhotoOperationActivity.createIntent(display, image, PhotoOperationActivity.OperationType.crop);
            // Crop and process results share the same request code; the crop screen
            // (PhotoOperationActivity) answers under its own extra keys, which tell them apart.
            display.startActivityForResult(intent, 784);
        } else {
            display.setTagLayoutVisible(false);
            Intent intent = PhotoProcessActivity.newIntent(display, action, image);
            display.startActivityForResult(intent, 784);
        }
    }

    public void pickPhotos(ArrayList<ItemShowImage> selectedImages) {
        if (selectedImages == null) return;

        Intent intent = PickPhotoActivity.postItemShowIntentWithImages(display, selectedImages, false);
        display.startActivityForResult(intent, 768);
    }

    public void openTagInput() {
        Intent intent = TagInputActivity.createIntent(display.getContext());
        display.startActivityForResult(intent, 802);
    }

    ItemShowImage createImage(String url) {
        ItemShowImage image = new ItemShowImage();
        image.setPath(url);
        // An empty tag list is attached, so the image starts with no tags instead of a null list.
        image.setTagList(new ArrayList<ItemShowTag>());
        return image;
    }

    public void addTextTag(String text) {
        if (TextUtils.isEmpty(text)) {
            Timber.v("Item for onTagResult() is null.");
            return;
        }

        ItemShowTag tag = new ItemShowTag();
        tag.text = text;
        tag.type = TagType.TEXT;

        display.addTag(tag);
    }

    public void onEventMainThread(PhotoFinishEvent event) {
        DaldeRioAnalytics.newAction("photo_saved_finish").send();

        display.hideProgressDialog();
        // Chooses the next screen in this order: item comment, then edit mode, then tag selection
        // when there is no mall item, otherwise posting with the mall item. This screen finishes
        // in every case.
        display.applySavedImages(event.extras);
        if (display.isFromItemComment()) {
            ItemCommentActivity.launchWithImages(display, display.getItemShowImages());
        } else if (display.isEditMode()) {
            display.startActivity(ItemShowPostActivity.createIntentWithItemShow(display.getContext(), display.getItemShow()));
        } else if (display.getMallItem() == null) {
            display.startActivity(ItemTagSelectionActivity.createIntentWithItemShows(display.getContext(), display.getItemShowImages()));
        } else {
            display.startActivity(ItemShowPostActivity.createIntentWithItem(display.getContext(), display.getItemShowImages(), display.getMallItem(), true));
        }
        display.finish();
    }

    public void onEventMainThread(TagRemoveEvent event) {
        DaldeRioAnalytics.newAction("photo_tag_remove").send();

        display.removeTagFromCurrentImage(event.text);
    }

    public void onEventMainThread(TagRemoveEvent.PhotoSavedEvent event) {
        DaldeRioAnalytics.newAction("photo_saved_data").send();
        if (savedImageUris == null) {
            savedImageUris = new LinkedHashMap<>();
        }

        if (event.uri == null) {
            // A null uri means the save failed. The path is still recorded, with a marker uri in
            // place of the saved file, and the chain goes on.
            savedImageUris.put(event.name, Uri.parse("save_image_failed"));
        } else {
            // The saved file is handed to the media scanner before it is recorded.
            scanMediaFile(event.uri);

            if (savedImageUris == null) {
                savedImageUris = new LinkedHashMap<>();
            }
            savedImageUris.put(event.name, event.uri);
        }

        // The chain ends when every photo image has an entry or when no local image follows the
        // one just saved. Example: with three photo images, the second save leaves two entries, so
        // the third image is saved; its event brings the count to three and PhotoFinishEvent is
        // posted.
        if (display.countPhotoImages() == savedImageUris.size()) {
            EventBus.getDefault().post(new PhotoFinishEvent(savedImageUris));
        } else {
            ItemShowImage nextImage = display.findNextLocalImage(event.name);
            if (nextImage == null) {
                EventBus.getDefault().post(new PhotoFinishEvent(savedImageUris));
            } else {
                StickerUtils.saveFilteredImage(display, display.getGPUImageView(), nextImage, PhotoShowPresenter.class.getSimpleName());
            }
        }
    }

    public void downloadImage(String url, IDownloadImageCallback callback) {
        // Each call starts a new task; no reference to it is kept here.
        new DownloadImageTask(display, callback).execute(url);
    }

    @Override
    protected void release() {
        // Clearing the collected uris lets a later save chain start from an empty map.
        if (savedImageUris != null) {
            savedImageUris.clear();
            savedImageUris = null;
        }
        super.release();
    }

    void scanMediaFile(Uri uri) {
        // Null and empty uris are skipped; otherwise the broadcast asks the Android media scanner
        // to index the file at the uri.
        if (uri == null || Uri.EMPTY.equals(uri)) return;

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(uri);
        display.sendBroadcast(scanIntent);
    }

}
