/*
 * Collects item show upload fields through chained setters, and build() turns them into an
 * UploadItemShow. setImages notes which images still need uploading, keyed by list position.
 * build() then flattens the images into image ids and item ids, using leadItemId as it stands at
 * that moment.
 */
package com.dalderio.android.itemshow.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.CryptoUtil;
import com.dalderio.android.user.Account;

import java.util.ArrayList;

public final class UploadItemShow$Builder {

    /**
     * Client-side key for the upload; setUnique fills it with an MD5 hash when given nothing.
     */
    String unique;
    String itemShowId;
    String leadItemId;
    String title;
    String content;
    ArrayList<ItemShowImage> imageList;

    /**
     * Keyed by each image's index in imageList, holding only images that have a local path; null
     * until setImages receives a non-empty list.
     */
    SparseArray<ItemShowImage> needUploadImages;

    ArrayList<String> imageIdList = new ArrayList<>();
    ArrayList<String> itemIdList = new ArrayList<>();

    boolean shareWechat = false;
    boolean shareWeibo = false;

    public UploadItemShow$Builder setUnique(final String u) {
        // An empty or null argument is not stored; a key is generated instead.
        if (!TextUtils.isEmpty(u)) {
            unique = u;
        } else {
            // derive a key from the current account id (if any) and the current time
            final Account account = AccountManager.getInstance().getCurrentAccount();
            final String s;
            if (null != account)  {
                // For example uId "42" and a clock reading of 1000 give "421000", which is then
                // hashed; without an account only the time is hashed, so two calls in the same
                // millisecond give the same key.
                s = account.uId + Long.toString(System.currentTimeMillis());
            } else {
                s = Long.toString(System.currentTimeMillis());
            }
            unique = CryptoUtil.MD5(s);
        }

        return this;
    }

    public UploadItemShow$Builder setItemShowId(final String id) {
        itemShowId = id;
        return this;
    }

    public UploadItemShow$Builder setLeadItemId(@Nullable final String id) {
        // Empty or null is ignored, so an earlier lead item id stays in place.
        if (!TextUtils.isEmpty(id)) {
            leadItemId = id;
        }

        return this;
    }


    public UploadItemShow$Builder setContent(String c) {
        content = c;
        return this;
    }

    public UploadItemShow$Builder setShareWechat(boolean b) {
        shareWechat = b;
        return this;
    }

    public UploadItemShow$Builder setShareWeibo(boolean b) {
        shareWeibo = b;
        return this;
    }

    public UploadItemShow$Builder setImages(final ArrayList<ItemShowImage> list) {
        // A null or empty list changes nothing, keeping any earlier images and upload map.
        if (!CollectionUtils.isNullOrEmpty(list)) {
            imageList = list;
            needUploadImages = new SparseArray<>();

            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                ItemShowImage image = imageList.get(i);

                // For three images where only the first and last have paths, the map holds keys 0
                // and 2 and its size is 2.
                if (image.hasPath()) {
                    needUploadImages.put(i, image);
                }
            }
        }
        return this;
    }

    public String getUnique() {
        return unique;
    }

    public String getItemShowId() {
        return itemShowId;
    }

    public String getLeadItemId() {
        return leadItemId;
    }

    public boolean hasItemShowId() {
        return !TextUtils.isEmpty(itemShowId);
    }

    public String getContent() {
        return content;
    }

    public int getUploadImageCount() {
        return needUploadImages == null ? 0 : needUploadImages.size();
    }

    public SparseArray<ItemShowImage> getUploadImages() {
        return needUploadImages;
    }

    public ArrayList<ItemShowImage> getImages() {
        return imageList;
    }

    public ArrayList<String> getImageIdList() {
        return imageIdList;
    }

    public boolean isShareWechat() {
        return shareWechat;
    }

    public boolean isShareWeibo() {
        return shareWeibo;
    }

    public UploadItemShow build() {
        fillIdLists(imageList);
        // The built object holds these same imageIdList and itemIdList instances, so a later
        // build() call refills the lists it sees.
        return new UploadItemShow(unique, itemShowId, title, content, imageIdList, itemIdList, shareWechat, shareWeibo);
    }

    private void fillIdLists(final ArrayList<ItemShowImage> list) {
        // With no images the lists are not cleared and keep what they held before, empty at first.
        if (!CollectionUtils.isNullOrEmpty(list)) {
            imageIdList.clear();
            itemIdList.clear();

            // A lead item replaces the per-image item ids, so itemIdList then holds just that one
            // id.
            final boolean isLeadItem = !TextUtils.isEmpty(leadItemId);
            if (isLeadItem) {
                itemIdList.add(leadItemId);
            }

            for (ItemShowImage image : list) {
                imageIdList.add(image.getId());

                if (!isLeadItem) {
                    // Item ids are appended in image order with repeats kept, so images carrying
                    // x,y and y give x, y, y.
                    itemIdList.addAll(image.getItemIds());
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Builder{" +
                "unique='" + unique + '\'' +
                ", itemShowId='" + itemShowId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageList=" + CollectionUtils.joinCollection(imageList) +
                ", needUploadImages=" + needUploadImages +
                ", imageIdList=" + CollectionUtils.joinCollection(imageIdList) +
                ", itemIdList=" + CollectionUtils.joinCollection(itemIdList) +
                ", shareWechat=" + shareWechat +
                ", shareWeibo=" + shareWeibo +
                '}';
    }
}
