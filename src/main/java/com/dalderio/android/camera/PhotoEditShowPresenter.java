/*
 * Drives the photo edit screen. It sends each operation either to tag input or to
 * PhotoOperationActivity, and it saves edited images one by one through StickerUtils, collecting
 * the results over EventBus. applySticker saves the first editable image. Each PhotoSavedEvent
 * records a URI under the image name, then either saves the next image or posts PhotoFinishEvent.
 * That event's handler gives the URIs to the display and opens the comment, tag selection or post
 * screen. Events arrive only between onStart and onStop.
 */
package com.dalderio.android.camera;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.camera.event.PhotoFinishEvent;
import com.dalderio.android.camera.event.TagRemoveEvent;
import com.dalderio.android.camera.tag.ItemTagSelectionActivity;
import com.dalderio.android.camera.utils.PhotoUtils;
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

public class PhotoEditShowPresenter extends ActivityPresenter<PhotoEditShowActivity, BaseRepository> {
  /**
   * Maps each image name to its saved URI, or to a failure marker, in save order. Its size against
   * the tagged-image count tells when the chain is done; release clears it.
   */
  private Map<String, Uri> savedUris;

  public PhotoEditShowPresenter(PhotoEditShowActivity display) {
    super(display);
  }

  @Override protected void onStart() {
    super.onStart();
    // Registering is what lets the onEventMainThread methods receive events; unregistering in
    // onStop ends delivery.
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();

  }

  @Override protected void release() {
    if (this.savedUris != null) {
      this.savedUris.clear();
      this.savedUris = null;
    }
    super.release();
  }

  public void finishPhotoEdit() {
    this.display.finish();
  }

  public void applySticker() {
    final ItemShowImage editImage = this.display.findFirstEditableImage();
    if (editImage != null) {
      this.display.showProgress();
      // The PhotoSavedEvent handler acts only on events tagged with this class name, so the same
      // name is passed here as the tag.
      StickerUtils.saveFilteredImage(this.display, this.display.getGpuImageView(), editImage,
          PhotoEditShowPresenter.class.getSimpleName());
    }
  }

  public void displayImages(ArrayList<ItemShowImage> images) {
    this.display.setImages(images);
  }

  public void handleOperation(String operation, ItemShowImage image) {
    // Any operation other than tag launches PhotoOperationActivity. An unrecognised name leaves
    // type null and still launches it.
    if ("tag".equals(operation)) {
      this.display.setTagMode(true);
      this.openTagInput();
    } else {
      this.display.setTagMode(false);
      PhotoOperationActivity.OperationType type = null;
      if (PhotoOperationActivity.OperationType.filter.name().equals(operation)) {
        type = PhotoOperationActivity.OperationType.filter;
      } else if (PhotoOperationActivity.OperationType.sticker.name().equals(operation)) {
        type = PhotoOperationActivity.OperationType.sticker;
      } else if (PhotoOperationActivity.OperationType.crop.name().equals(operation)) {
        type = PhotoOperationActivity.OperationType.crop;
      }
      final Intent intent =
          PhotoOperationActivity.createIntent(this.display.getContext(), image, type);
      this.display.startActivityForResult(intent, 272);
    }
  }

  public void openTagInput() {
    Intent intent = TagInputActivity.createIntent(this.display.getContext());
    this.display.startActivityForResult(intent, 288);
  }

  public void openPhotoPicker(ArrayList<ItemShowImage> images) {
    if (images != null) {
      Intent intent = PickPhotoActivity.postItemShowIntentWithImages(this.display, images, false);
      this.display.startActivityForResult(intent, 256);
    }
  }

  ItemShowImage createImage(String path) {
    ItemShowImage image = new ItemShowImage();

    image.setPath(path);

    image.setTagList(new ArrayList<ItemShowTag>());

    return image;
  }

  public void addTextTag(String item) {
    // An empty tag text is logged and dropped; any other text becomes a TEXT-type tag on the
    // display.
    if (TextUtils.isEmpty(item)) {
      Timber.d("Item for onTagResult() is null.");
    } else {
      ItemShowTag tag = new ItemShowTag();
      tag.text = item;
      tag.type = TagType.TEXT;
      this.display.addTag(tag);
    }
  }

  public void setImageTag(ItemShowImage image, String tag) {
    this.display.onEditResult(image, tag);
  }

  public void onEventMainThread(PhotoFinishEvent event) {
    DaldeRioAnalytics.actionNamed("photo_saved_finish").send();
    this.display.hideProgress();
    // handleSaveResult runs before goToNextStep, which reads display.getImages() to build the next
    // screen's intent.
    display.handleSaveResult(event.extras);
    goToNextStep();
  }

  public void goToNextStep() {
    // There are three exits. A screen opened from an item comment returns to comments; with no
    // item it goes to tag selection; otherwise it goes to the post screen. The edit screen
    // finishes in every case.
    if (this.display.isFromItemComment()) {
      ItemCommentActivity.launchWithImages(this.display, this.display.getImages());
    } else {
      if (this.display.getItem() == null) {
        getDisplay().startActivity(ItemTagSelectionActivity.createIntentWithItemShows(getDisplay(),
            this.display.getImages()));

      } else {
        getDisplay().startActivity(ItemShowPostActivity.createIntentWithItem(getDisplay(),
            this.display.getImages(), this.display.getItem(), true));
      }
    }
    this.display.finish();
  }

  /**
   * 贴纸加工保存成功之后进行的后续处理
   */
  public void onEventMainThread(TagRemoveEvent.PhotoSavedEvent event) {
    DaldeRioAnalytics.actionNamed("photo_saved_data").send();
    // Saves started by other screens carry a different tag, so their events are ignored here.
    if (PhotoEditShowPresenter.class.getSimpleName().equals(event.tag)) {
      if (!event.saved) {
        if (this.savedUris == null) {
          this.savedUris = new LinkedHashMap<>();
        }
        // On failure the marker is recorded and the chain goes on with the next image.
        this.savedUris.put(event.name, Uri.parse("save_image_failed"));
      } else {
        if (this.savedUris == null) {
          this.savedUris = new LinkedHashMap<>();
        }
        PhotoUtils.addToGallery(this.display, event.uri);
        if (this.savedUris == null) {
          this.savedUris = new LinkedHashMap<>();
        }
        this.savedUris.put(event.name, event.uri);
      }
      // The chain ends when every tagged image has an entry, for example 3 tagged and 3 entries.
      // It also ends when no editable image follows the one just saved; otherwise this saves the
      // next image.
      if (this.display.countTaggedImages() == this.savedUris.size()) {
        EventBus.getDefault().post(new PhotoFinishEvent(this.savedUris));
      } else { // process next photo
        ItemShowImage image = this.display.findNextEditableImage(event.name);
        if (image == null) {
          EventBus.getDefault().post(new PhotoFinishEvent(this.savedUris));
        } else {
          StickerUtils.saveFilteredImage(this.display, this.display.getGpuImageView(), image,
              PhotoEditShowPresenter.class.getSimpleName());
        }
      }
    }
  }
}
