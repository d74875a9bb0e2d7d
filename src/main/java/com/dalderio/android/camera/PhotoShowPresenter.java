package com.dalderio.android.camera;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.camera.crop.CropImageActivity;
import com.dalderio.android.camera.event.PhotoFinishEvent;
import com.dalderio.android.camera.event.PhotoSaveDataEvent;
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

/**
 * Drives the photo preview screen. It saves the edited images one after another, then routes to
 * the next screen.
 */
public class PhotoShowPresenter extends ActivityPresenter<PhotoShowActivity, BaseRepository> {

    /**
     * Maps each image path to its saved uri. A LinkedHashMap keeps the order in which the images
     * were saved.
     */
    private Map<String, Uri> savedImageUris;

    public PhotoShowPresenter(PhotoShowActivity activity) {
        super(activity);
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
        activity.finish();
    }

    public void applySticker() {
        ItemShowImage image = activity.findFirstLocalImage();
        if (image == null) return;

        activity.showProgressDialog();
        // Starts the save chain with the first image. Each PhotoSaveDataEvent then saves the next
        // one.
        StickerUtils.saveImage(activity, activity.getGPUImageView(), image);
    }

    public void onImagesSelected(ArrayList<ItemShowImage> images) {
        if (activity.updateImages(images)) {
            activity.refreshViews();
        }
    }

    public void onImageAction(String action, ItemShowImage image) {
        if ("tag".equals(action)) {
            activity.setTagLayoutVisible(true);
        } else if ("edit".equals(action)) {
            Intent intent = CropImageActivity.newIntent(activity, action, image, false);
            // Crop and process results share the same request code, so the result handler cannot
            // tell them apart by code.
            activity.startActivityForResult(intent, 784);
        } else {
            activity.setTagLayoutVisible(false);
            Intent intent = PhotoProcessActivity.newIntent(activity, action, image);
            activity.startActivityForResult(intent, 784);
        }
    }

    public void pickPhotos(ArrayList<ItemShowImage> selectedImages) {
        if (selectedImages == null) return;

        Intent intent = PickPhotoActivity.newIntent(activity, selectedImages, false);
        activity.startActivityForResult(intent, 768);
    }

    public void openTagInput() {
        Intent intent = TagInputActivity.newIntent(activity.getContext());
        activity.startActivityForResult(intent, 802);
    }

    ItemShowImage createImage(String url) {
        ItemShowImage image = new ItemShowImage();
        image.setUrl(url);
        image.setTags(new ArrayList<ItemShowTag>());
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

        activity.addTag(tag);
    }

    public void onEventMainThread(PhotoFinishEvent event) {
        DaldeRioAnalytics.newAction("photo_saved_finish").send();

        activity.hideProgressDialog();
        activity.setCurrentImageText(event.savedUris);
        // Checked in this order: item comment, edit mode, no mall item (tag selection), and
        // otherwise posting with the mall item. The screen closes after any of these routes.
        if (activity.isFromItemComment()) {
            ItemCommentActivity.start(activity, activity.getItemShowImages());
        } else if (activity.isEditMode()) {
            getContext().startActivity(ItemShowPostActivity.createIntentWithItemShow(getContext(), activity.getItemShow()));
        } else if (activity.getMallItem() == null) {
            getContext().startActivity(ItemTagSelectionActivity.newIntent(getContext(), activity.getItemShowImages()));
        } else {
            getContext().startActivity(ItemShowPostActivity.createIntentWithItem(getContext(), activity.getItemShowImages(), activity.getMallItem(), true));
        }
        activity.finish();
    }

    public void onEventMainThread(TagRemoveEvent event) {
        DaldeRioAnalytics.newAction("photo_tag_remove").send();

        activity.setCurrentImageText(event.data);
    }

    public void onEventMainThread(PhotoSaveDataEvent event) {
        DaldeRioAnalytics.newAction("photo_saved_data").send();
        if (savedImageUris == null) {
            savedImageUris = new LinkedHashMap<>();
        }

        if (event.uri == null) {
            // A null uri means the save failed. The path is still recorded, with a marker uri in
            // place of the saved file.
            savedImageUris.put(event.imagePath, Uri.parse("save_image_failed"));
        } else {
            scanMediaFile(event.uri);

            if (savedImageUris == null) {
                savedImageUris = new LinkedHashMap<>();
            }
            // Keyed by path, so saving the same path again replaces its entry and does not grow
            // the count.
            savedImageUris.put(event.imagePath, event.uri);

            // Example: with three photo images, the third stored uri makes the size 3, which
            // equals the count, so the chain finishes.
            if (activity.countPhotoImages() == savedImageUris.size()) {
                EventBus.getDefault().post(new PhotoFinishEvent(savedImageUris));
            } else {
                ItemShowImage nextImage = activity.findNextLocalImage(event.imagePath);
                // With no later local image left, the chain finishes even if fewer uris than
                // photos were stored.
                if (nextImage == null) {
                    EventBus.getDefault().post(new PhotoFinishEvent(savedImageUris));
                } else {
                    StickerUtils.saveImage(activity, activity.getGPUImageView(), nextImage);
                }
            }
        }
    }

    public void downloadImage(String url, IDownloadImageCallback callback) {
        new DownloadImageTask(activity, callback).execute(url);
    }

    @Override
    protected void onDestroy() {
        if (savedImageUris != null) {
            savedImageUris.clear();
            savedImageUris = null;
        }
        super.onDestroy();
    }

    void scanMediaFile(Uri uri) {
        // Null and empty uris are skipped, so no scan broadcast goes out for them.
        if (uri == null || Uri.EMPTY.equals(uri)) return;

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(uri);
        activity.sendBroadcast(scanIntent);
    }

}
