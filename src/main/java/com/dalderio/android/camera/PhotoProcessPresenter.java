/*
 * Drives the photo-editing screen: it loads sticker groups into tabs when created and, while
 * started, takes sticker, filter and tag-removal events from the EventBus and passes the resulting
 * changes to the activity. Tagging an item records it as the current item and shows its image.
 * Removing that tag, or calling clearTags, drops the record and hides the image. Filter and
 * sticker adapters are built on first request, and the latest image download task is kept so
 * release can cancel it. Most user actions also send an analytics action.
 */
package com.dalderio.android.camera;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import com.dalderio.android.R;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.camera.event.LoadImageEvent;
import com.dalderio.android.camera.filter.FilterSelectionEvent;
import com.dalderio.android.camera.filter.ImageFilter;
import com.dalderio.android.camera.filter.ImageFilterAdapter;
import com.dalderio.android.camera.filter.ImageFilterProvider;
import com.dalderio.android.camera.sticker.StickerAdapter;
import com.dalderio.android.camera.sticker.StickerGroup;
import com.dalderio.android.camera.sticker.StickerSelectionEvent;
import com.dalderio.android.camera.sticker.StickerService;
import com.dalderio.android.camera.utils.DownloadImageTask;
import com.dalderio.android.camera.utils.StickerUtils;
import com.dalderio.android.camera.widget.ItemTagRemovedEvent;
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
import com.dalderio.android.widget.tab.TabStateSwitcher.OnTabStateChangedListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

public class PhotoProcessPresenter extends ActivityPresenter<PhotoProcessActivity, BaseRepository> {

    private ImageFilterAdapter filterAdapter;
    private StickerAdapter stickerAdapter;

    /**
     * Loaded once in onCreate; the tab listener indexes it by tab position, so the tabs must be
     * built from this same list.
     */
    List<StickerGroup> stickerGroups;
    /**
     * Holds the task from the most recent downloadImage call so release can cancel it.
     */
    private DownloadImageTask imageTask;

    /**
     * Set by tagItem or by a successful fetchItemDetail; cleared when its tag is removed or
     * clearTags runs.
     */
    Item currentItem;
    private ItemWithStrMall currentItemWithStrMall;

    public PhotoProcessPresenter(PhotoProcessActivity display) {
        super(display);
        System.out.println(ClassPreverifyPreventor.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stickerGroups = StickerService.loadGroups(display);
        display.setupStickerTabs(stickerGroups);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the onEventMainThread handlers get events
        // only while the screen is started; EventBus runs them on the main thread because of the
        // method name.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void release() {
        // cancel(true) lets the running download be interrupted, and the field is cleared before
        // the base release runs.
        if (imageTask != null && !imageTask.isCancelled()) {
            imageTask.cancel(true);
            imageTask = null;
        }
        super.release();
    }

    public void onEventMainThread(StickerSelectionEvent event) {
        // At the limit, a sticker still gets through only when its type equals the one type
        // compared below and the view holds exactly one sticker of that type. Example: five
        // stickers are on the image and one is of that type; such a sticker is added, making six.
        // Any other sticker returns here without change.
        if (isStickerLimitReached()) {
            String s = StickerUtils.getStickerType(event.sticker.getLocalImageUri().toString());
            if (!"\u4e3b\u9898\u8d34\u7eb8".equals(s) || display.getStickerEditView().countStickersOfType(s) != 1) return;
        }
        display.setTagEdited(true);
        StickerUtils.addSticker(display, display.getStickerEditView(), event.sticker.getLocalImageUri());

        DaldeRioAnalytics.newAction("Add")
                .put("sticker", event.sticker.getImageFileName())
                .send();
    }

    public void onEventMainThread(FilterSelectionEvent event) {
        // The event position indexes the static filter list directly, so it must be within that
        // list's bounds.
        ImageFilter filter = ImageFilterProvider.FILTERS.get(event.position);
        display.setFilter(filter.type);
        display.setTagEdited(true);

        DaldeRioAnalytics.newAction("Select")
                .put("filter", filter.name)
                .send();
    }

    public void onEventMainThread(ItemTagRemovedEvent event) {
        // The removed id is checked against both current items separately; each match clears that
        // item and hides the selected image, and an empty id never matches.
        if (currentItem != null && !TextUtils.isEmpty(currentItem.id)
                && currentItem.id.equals(event.itemId)) {
            currentItem = null;
            display.hideSelectedImage();
        }

        if (currentItemWithStrMall != null
                && !TextUtils.isEmpty(currentItemWithStrMall.id)
                && currentItemWithStrMall.id.equals(event.itemId)) {
            currentItemWithStrMall = null;
            display.hideSelectedImage();
        }

        // This runs for every removal, even when the id matches neither current item.
        display.setTagEdited(true);
        DaldeRioAnalytics.newAction("Delete")
                .put("tag", event.itemId)
                .send();
    }

    /**
     * Sets only the path; unlike PhotoShowPresenter.createImage, it attaches no tag list.
     */
    ItemShowImage createImage(String url) {
        ItemShowImage image = new ItemShowImage();
        image.setPath(url);
        return image;
    }

    ImageFilterAdapter getFilterAdapter() {
        if (filterAdapter == null) {
            filterAdapter = new ImageFilterAdapter(display);
        }
        return filterAdapter;
    }

    StickerAdapter getStickerAdapter() {
        if (stickerAdapter == null) {
            stickerAdapter = new StickerAdapter(display);
        }
        return stickerAdapter;
    }

    OnTabStateChangedListener createTabListener() {
        return new OnTabStateChangedListener() {

            @Override
            public void onTabSelected(View tab, int position) {
                // drawable resource for the selected sticker tab
                tab.setBackgroundResource(R.drawable.photo_process_presenter_bg);
                // Replaces the adapter's contents with the stickers of the group at the tab's
                // position, which must be a valid index into stickerGroups.
                getStickerAdapter().replaceStickers(stickerGroups.get(position).stickers);

                DaldeRioAnalytics.newAction("Select")
                        .put("sticker_type_index", position)
                        .send();
            }

            @Override
            public void onTabUnselected(View tab, int position) {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
        };
    }

    /**
     * A null item is logged and ignored. Otherwise the item becomes currentItem, an ITEM tag with
     * its id and title is added, and its primary image is shown; the tag of any earlier current
     * item is not removed here.
     */
    void tagItem(Item item) {
        if (item == null) {
            Timber.v("Item for onTagResult() is null.");
            return;
        }

        currentItem = item;
        ItemShowTag tag = new ItemShowTag();
        tag.itemId = item.id;
        tag.type = TagType.ITEM;
        tag.text = item.title;

        display.addTag(tag);
        display.showSelectedImage(item.primaryImageUrl);
    }

    /**
     * Same flow as tagItem, but the item is tracked in currentItemWithStrMall and its image comes
     * from the primaryImage field.
     */
    void tagItemWithStrMall(ItemWithStrMall itemWithStrMall) {
        if (itemWithStrMall == null) {
            Timber.v("ItemWithStrMall for onTagResult() is null.");
            return;
        }

        this.currentItemWithStrMall = itemWithStrMall;
        ItemShowTag tag = new ItemShowTag();
        tag.itemId = itemWithStrMall.id;
        tag.type = TagType.ITEM;
        tag.text = itemWithStrMall.title;

        display.addTag(tag);
        display.showSelectedImage(itemWithStrMall.primaryImage);
    }

    /**
     * Text tags carry no item id and are not tracked as a current item, so clearTags leaves them
     * in place.
     */
    public void tagText(String text) {
        if (TextUtils.isEmpty(text)) {
            Timber.v("Item for onTagResult() is null.");
            return;
        }

        ItemShowTag tag = new ItemShowTag();
        tag.text = text;
        tag.type = TagType.TEXT;

        display.addTag(tag);
    }

    /**
     * Deletes the tag of each tracked item by its id and forgets that item, then hides the
     * selected image even when nothing was tracked.
     */
    void clearTags() {
        if (currentItem != null) {
            display.deleteTag(currentItem.id);
            currentItem = null;
        }

        if (currentItemWithStrMall != null) {
            display.deleteTag(currentItemWithStrMall.id);
            currentItemWithStrMall = null;
        }

        display.hideSelectedImage();
    }

    boolean isStickerLimitReached() {
        // True when the count is five or more.
        return display.getStickerEditView().getStickerCount() >= 5;
    }

    void downloadImage(ItemShowImage image) {
        // The callback passes the event that carries the downloaded file's uri to showLoadedImage.
        imageTask = new DownloadImageTask(display, new DownloadImageTask.IDownloadImageCallback() {
            @Override
            public void onImageLoaded(LoadImageEvent event) {
                showLoadedImage(event);
            }
        });
        // The callback calls showLoadedImage, which shows the downloaded file in the GPU view; the
        // tag layout draws only the tags over it.
        imageTask.execute(image.getUrl());
    }

    private void showLoadedImage(LoadImageEvent event) {
        // Only the uri's path is used, so the uri must name a local file.
        display.mGPUImageView.setImage(new File(event.uri.getPath()));
    }

    void fetchItemDetail(@NonNull String thirdItemId) {
        // Looks up item detail by id. Only a successful response that contains an item changes
        // state: it sets currentItem and shows the item's image without adding a tag. Failures are
        // only logged.
        MomosoApiService.createRepository(ItemAPI.class, "PhotoProcessPresenter").getWrapped().detail(thirdItemId, null, null, new MomosoApiCallback<ItemResponse>() {
            @Override
            public void onSuccess(@NonNull ItemResponse response, Response raw) {
                if (response.item != null) {
                    currentItem = response.item;
                    display.showSelectedImage(response.item.primaryImageUrl);
                }
            }

            @Override
            public void onFailed(@NonNull ItemResponse response, Response raw) {
                Timber.i("get item detail for photo process failed. " + response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                Timber.w(error, "get item detail for photo process error");
            }
        });
    }

}
