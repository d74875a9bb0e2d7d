/*
 * Presenter for a photo-processing screen that puts item and text tags on the display, shows a
 * tagged item's image and loads the photo into the image view. Item tags remember the latest Item
 * and ItemWithStrMall so that removal events and clearTags can find them by id. EventBus
 * registration spans onStart to onStop, so tag-removed events are handled only in that window. The
 * download task is kept so release can cancel it, and item detail is fetched over the API to show
 * the item's primary image.
 */
package com.dalderio.android.camera;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.camera.event.LoadImageEvent;
import com.dalderio.android.camera.utils.DownloadImageTask;
import com.dalderio.android.camera.widget.ItemTagRemovedEvent;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.item.data.ItemResponse;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.data.TagType;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class NoOpenGLPhotoProcessPresenter
        extends ActivityPresenter<NoOpenGLPhotoProcessActivity, BaseRepository> {
    /**
     * Set by downloadImage; release cancels it if still running and drops the reference.
     */
    @Nullable private DownloadImageTask downloadTask;
    /**
     * Latest Item tagged through addItemTag, or null once its tag is removed or cleared.
     */
    @Nullable private Item item;
    @Nullable private ItemWithStrMall itemWithStrMall;

    public NoOpenGLPhotoProcessPresenter(NoOpenGLPhotoProcessActivity context) {
        super(context);
        System.out.println(ClassPreverifyPreventor.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered after the base start and unregistered before the base stop, so event handlers
        // run only while the presenter is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override protected void release() {
        // Passing true to cancel asks the task to interrupt a download in progress.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
        super.release();
    }

    /**
     * EventBus delivers this on the main thread by method name. If event.itemId is "42" and
     * item.id is "42", the item is dropped and the item image cleared; the Delete action is sent
     * whether or not any id matched.
     */
    public void onEventMainThread(ItemTagRemovedEvent event) {
        // The empty check also keeps a null id away from equals.
        if (item != null && !TextUtils.isEmpty(item.id) && item.id.equals(event.itemId)) {
            item = null;
            display.clearItemImage();
        }
        if (itemWithStrMall != null && !TextUtils.isEmpty(itemWithStrMall.id) && itemWithStrMall.id
                .equals(event.itemId)) {
            itemWithStrMall = null;
            display.clearItemImage();
        }
        DaldeRioAnalytics.newAction("Delete").put("tag", event.itemId).send();
    }

    ItemShowImage buildImage(String filePath) {
        ItemShowImage image = new ItemShowImage();
        image.setPath(filePath);
        return image;
    }

    /**
     * A null item is logged and ignored; otherwise it replaces the stored item, adds an ITEM tag
     * titled with its title and shows its primary image URL.
     */
    void addItemTag(Item item) {
        if (item == null) {
            Timber.v("Item for onTagResult() is null.");
            return;
        }
        this.item = item;
        ItemShowTag tag = new ItemShowTag();
        tag.itemId = item.id;
        tag.type = TagType.ITEM;
        tag.text = item.title;
        display.addTag(tag);

        display.setItemImage(item.primaryImageUrl);
    }

    /**
     * Same as addItemTag but for the mall variant, whose image comes from its primaryImage field.
     */
    void addStrMallItemTag(ItemWithStrMall item) {
        if (item == null) {
            Timber.v("ItemWithStrMall for onTagResult() is null.");
            return;
        }
        this.itemWithStrMall = item;
        ItemShowTag tag = new ItemShowTag();
        tag.itemId = item.id;
        tag.type = TagType.ITEM;
        tag.text = item.title;
        display.addTag(tag);

        display.setItemImage(item.primaryImage);
    }

    /**
     * Removes only the tags of the stored items, by id; the item image is cleared even when none
     * is stored.
     */
    void clearTags() {
        if (item != null) {
            display.removeTag(item.id);
            item = null;
        }
        if (itemWithStrMall != null) {
            display.removeTag(itemWithStrMall.id);
            itemWithStrMall = null;
        }
        display.clearItemImage();
    }

    /**
     * Null or empty text is ignored. Text tags are not stored, so clearTags and removal events
     * leave them in place.
     */
    public void addTextTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            Timber.v("Item for onTagResult() is null.");
            return;
        }
        ItemShowTag itemShowTag = new ItemShowTag();
        itemShowTag.text = tag;
        itemShowTag.type = TagType.TEXT;
        display.addTag(itemShowTag);
    }

    void downloadImage(ItemShowImage image) {
        // The task reports its result through onLoadImage.
        downloadTask = new DownloadImageTask(display, this::onLoadImage);
        downloadTask.execute(image.getPath());
    }

    /**
     * The downloaded file goes to the image view; the tag layout draws only the tags over it.
     */
    private void onLoadImage(LoadImageEvent result) {
        display.mImageView.setImageURI(result.uri);
    }

    /**
     * Success casts the response to ItemResponse and shows the item's image only when an item came
     * back; failures are only logged and the display is left unchanged.
     */
    void loadItemDetail(@NonNull String itemId) {
        MomosoApiService.createRepository(ItemAPI.class, "NoOpenGLPhotoProcessPresenter").getWrapped()
                .detail(itemId, null, null, new MomosoApiCallback() {
                    @Override
                    public void onFailed(@NonNull BaseResponse response, Response originalResponse) {
                        logItemFailure((ItemResponse) response, originalResponse);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse response, Response originalResponse) {
                        showItemImage((ItemResponse) response, originalResponse);
                    }

                    public void showItemImage(@NonNull ItemResponse response,
                                              Response originalResponse) {
                        if (response.item != null) {
                            display.setItemImage(response.item.primaryImageUrl);
                        }
                    }

                    public void logItemFailure(@NonNull ItemResponse response,
                                               Response originalResponse) {
                        Timber.i(
                                "get item detail for photo process failed. " + response);
                    }

                    @Override public void onNetworkFailure(RetrofitError error) {
                        Timber.w(error, "get item detail for photo process error");
                    }
                });
    }
}
