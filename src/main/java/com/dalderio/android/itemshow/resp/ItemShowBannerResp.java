/*
 * Carries banner and tag-board lists parsed by Gson from the "banners" and "tag_boards" keys,
 * exposed through getters and parceled for passing between components. Both lists start empty, so
 * a response missing either key still yields an empty list.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.ItemShowBanner;
import com.dalderio.android.itemshow.data.ItemShowTagBoard;

import java.util.ArrayList;

public class ItemShowBannerResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("banners")
    private ArrayList<ItemShowBanner> banners = new ArrayList<ItemShowBanner>();
    @Expose
    @SerializedName("tag_boards")
    private ArrayList<ItemShowTagBoard> boards = new ArrayList<ItemShowTagBoard>();

    public ItemShowBannerResp() {
    }

    @Override public int describeContents() {
        return 0;
    }

    public ArrayList<ItemShowBanner> getBanners() {
        return banners;
    }

    public ArrayList<ItemShowTagBoard> getBoards() {
        return boards;
    }

    /**
     * Banners are written before boards and read back in that order. A null list is written as a
     * marker that createTypedArrayList turns back into null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banners);
        dest.writeTypedList(boards);
    }

    protected ItemShowBannerResp(Parcel in) {
        this.banners = in.createTypedArrayList(ItemShowBanner.CREATOR);
        this.boards = in.createTypedArrayList(ItemShowTagBoard.CREATOR);
    }

    public static final Creator<ItemShowBannerResp> CREATOR = new ItemShowBannerRespCreator();
}
