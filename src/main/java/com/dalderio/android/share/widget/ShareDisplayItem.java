/*
 * Describes one cell of the share grid as a view id, an icon drawable and a label string, all
 * resource ids, and maps share platforms to those cells. A static list of default items is built
 * once when the class loads: the two WeChat items come first, only when the WeChat app is
 * installed and supports the API, followed by QQ, Qzone and Weibo. parseItems turns platform names
 * into items, falling back to that default list, and items travel through parcels and compare by
 * id alone.
 */
package com.dalderio.android.share.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class ShareDisplayItem implements Parcelable {

    public static final Creator<ShareDisplayItem> CREATOR = new Creator<ShareDisplayItem>() {
        @Override
        public ShareDisplayItem createFromParcel(Parcel source) {
            return new ShareDisplayItem(source);
        }

        @Override
        public ShareDisplayItem[] newArray(int size) {
            return new ShareDisplayItem[size];
        }
    };
    private static ArrayList<ShareDisplayItem> defaultItems = new ArrayList<>(4);

    static {
        // Runs when the class is first used, so the WeChat check reflects the device at that
        // moment and is not repeated.
        IWXAPI api = ShareProvider.getInstance().getWechatApi(DaldeRio.instance);
        //noinspection ConstantConditions
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            defaultItems.add(createItemForPlatform(SharePlatform.wechat));
            defaultItems.add(createItemForPlatform(SharePlatform.wechat_moments));
        }

        defaultItems.add(createItemForPlatform(SharePlatform.qq));
        defaultItems.add(createItemForPlatform(SharePlatform.qzone));
        defaultItems.add(createItemForPlatform(SharePlatform.weibo));
    }

    @IdRes
    public int id;
    @DrawableRes
    public int imageRes;
    @StringRes
    public int descTextRes;

    /**
     * Returns null for a null platform or one with no mapping, because the id then stays -1 and
     * fails the positive check, which relies on resource ids being positive.
     */
    private static ShareDisplayItem createItemForPlatform(SharePlatform platform) {
        ShareDisplayItem item = null;
        int desc = -1;
        int id = -1, img = -1;

        if (platform != null) {
            if (SharePlatform.wechat.equals(platform)) {
                id = R.id.item_wechat;
                img = R.drawable.svg_wechat;
                desc = R.string.wechat;
            } else if (SharePlatform.qq.equals(platform)) {
                id = R.id.item_qq;
                img = R.drawable.svg_qq;
                desc = R.string.qq;
            } else if (SharePlatform.qzone.equals(platform)) {
                id = R.id.item_qzone;
                img = R.drawable.svg_qzone;
                desc = R.string.qzone;
            } else if (SharePlatform.wechat_moments.equals(platform)) {
                id = R.id.item_wechat_moment;
                img = R.drawable.svg_wechat_moment;
                desc = R.string.wechat_moment;
            } else if (SharePlatform.weibo.equals(platform)) {
                id = R.id.item_sina;
                img = R.drawable.svg_sina;
                desc = R.string.sina;
            } else if (SharePlatform.wechat_qr_code.equals(platform)) {
                id = R.id.item_wechat_qr_code;
                img = R.drawable.svg_wechat_qr_code;
                desc = R.string.wechat_qr_code;
            } else if (SharePlatform.wechat_moments_qr_code.equals(platform)) {
                id = R.id.item_wechat_moment_qr_code;
                img = R.drawable.svg_wechat_moment_qr_code;
                desc = R.string.wechat_moment_qr_code;
            }

            if (id > 0) {
                item = new ShareDisplayItem();
                item.imageRes = img;
                item.id = id;
                item.descTextRes = desc;
            }
        }

        return item;
    }

    /**
     * Null or empty input returns the shared default list itself, not the copy getDefaultItems
     * makes; otherwise names are mapped in order, for example qq, foo and weibo give the QQ and
     * Weibo items, since names that SharePlatform.valueOf rejects or that map to null are skipped.
     */
    public static ArrayList<ShareDisplayItem> parseItems(List<String> names) {
        ArrayList<ShareDisplayItem> items = null;
        if (names == null || names.isEmpty()) {
            items = defaultItems;
        } else {
            items = new ArrayList<>();
            for (String name : names) {
                try {
                    ShareDisplayItem item = createItemForPlatform(SharePlatform.valueOf(name));
                    if (item != null) {
                        items.add(item);
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        return items;
    }

    public static ArrayList<ShareDisplayItem> getDefaultItems() {
        return new ArrayList<>(defaultItems);
    }

    /**
     * Identity is the view id alone, so two items for the same platform are equal even if their
     * icon or label differ, and hashCode matches that.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareDisplayItem)) {
            return false;
        }
        return id == ((ShareDisplayItem) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "ShareDisplayItem{id=" + id + ", imgRes=" + imageRes
                + ", descTextRes=" + descTextRes + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the reading order in the Parcel constructor: id, imageRes,
     * descTextRes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.imageRes);
        dest.writeInt(this.descTextRes);
    }

    public ShareDisplayItem() {
    }

    protected ShareDisplayItem(Parcel in) {
        this.id = in.readInt();
        this.imageRes = in.readInt();
        this.descTextRes = in.readInt();
    }
}
