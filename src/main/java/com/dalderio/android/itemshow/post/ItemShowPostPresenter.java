/*
 * Collects the images and share choices for an item-show post, then hands them to
 * PostUploadService. It works in one of two modes. By default images go into a fresh list for a
 * new post. After setItemShow, the tag images of the given ItemShow are edited in place instead.
 * The add, update and remove methods each pick their list by tagMode. sendPost checks that there
 * is at least one image and a network connection, then starts either an upload or an update with
 * targetId and both share flags, and finishes the screen.
 */
package com.dalderio.android.itemshow.post;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareProvider;

import java.util.ArrayList;

public class ItemShowPostPresenter extends ActivityPresenter<ItemShowPostActivity, RetrofitRepoWrapper<ItemShowAPI>> {
    /**
     * Images for a new post; the list is left untouched once tagMode is on.
     */
    private ArrayList<ItemShowImage> images;
    private boolean shareToWechat;
    private boolean shareToWeibo;
    private String targetId;

    private ItemShow itemShow;
    // true once an existing item show was set; images then go to its tag images
    private boolean tagMode = false;

    public ItemShowPostPresenter(ItemShowPostActivity display) {
        super(display, MomosoApiService.createRepository(ItemShowAPI.class, "ItemShowPostPresenter"));
        images = new ArrayList<>();
    }

    /**
     * Only ever turns WeChat sharing on; when WeChat is missing it does nothing, so both the flag
     * and the icon keep their current state.
     */
    void enableWechatShare() {
        if (ShareProvider.getInstance().isWechatInstalled((Context) display)) {
            shareToWechat = true;
            display.updateWechatIcon(true);
        }
    }

    /**
     * The toast path leaves the flag unchanged, so shareToWechat cannot become true through this
     * method without WeChat installed.
     */
    void toggleWechatShare() {
        if (!ShareProvider.getInstance().isWechatInstalled((Context) display)) {
            ToastUtils.showShort(R.string.no_wechat_app);
        } else {
            shareToWechat = !shareToWechat;
            display.updateWechatIcon(shareToWechat);
        }
    }

    void toggleWeiboShare() {
        shareToWeibo = !shareToWeibo;
        display.updateWeiboIcon(shareToWeibo);
    }

    /**
     * There is no way back out of tag mode; every later image call targets itemShow.tagImages.
     */
    void setItemShow(@NonNull ItemShow itemShow) {
        this.itemShow = itemShow;
        tagMode = true;
    }

    void addImage(@Nullable ItemShowImage image) {
        if (image != null) {
            if (tagMode) {
                itemShow.tagImages.add(image);
            } else {
                images.add(image);
            }
            DaldeRioAnalytics.actionNamed("Add").send();
        }
    }

    /**
     * Only replaces an existing slot. For example, with 3 images, position 3 or -1 is ignored and
     * nothing is logged, since List.set accepts only 0 to size-1.
     */
    void updateImage(int position, @Nullable ItemShowImage image) {
        if (position >= 0 && image != null) {
            if (tagMode) {
                if (position >= itemShow.tagImages.size()) return;
                itemShow.tagImages.set(position, image);
            } else {
                if (position >= images.size()) return;
                images.set(position, image);
            }
            DaldeRioAnalytics.actionNamed("Update").send();
        }
    }

    /**
     * The image check runs before the network check, so an empty post reports the missing image
     * first. Either failure leaves the screen open; finish is called only after the service has
     * been started.
     */
    void sendPost(String content) {
        if (tagMode) {
            if (itemShow == null || CollectionUtils.isNullOrEmpty(itemShow.tagImages)) {
                ToastUtils.showLong(R.string.no_image);
                return;
            }
        } else {
            if (CollectionUtils.isNullOrEmpty(images)) {
                ToastUtils.showLong(R.string.no_image);
                return;
            }
        }
        if (!NetworkUtils.isNetworkConnected(display.getContext())) {
            ToastUtils.showLong(R.string.error_no_network);
        } else {
            if (tagMode) {
                if (itemShow != null) {
                    // In tag mode the text travels inside itemShow; a new post passes it to the
                    // service as a separate argument.
                    itemShow.content = content;
                }
                PostUploadService.startUpdate(display, targetId, itemShow, shareToWechat, shareToWeibo);
            } else {
                PostUploadService.startUploadImages(display, targetId, content, images, shareToWechat, shareToWeibo);
            }
            DaldeRioAnalytics.actionNamed("Send").put("send_to_wechat", shareToWechat)
                    .put("send_to_weibo", shareToWeibo).send();
            display.finish();
        }
    }

    /**
     * Removal goes by equals; if the image is not in the list nothing changes, but "Delete" is
     * still logged.
     */
    void removeImage(ItemShowImage image) {
        if (tagMode) {
            itemShow.tagImages.remove(image);
        } else {
            images.remove(image);
        }
        DaldeRioAnalytics.actionNamed("Delete").send();
    }

    public void openTagSelection() {
        display.openTagSelection();
    }

    /**
     * Read only by sendPost, so it must be set before sending; otherwise null is passed to the
     * service.
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
