/*
 * Holds one paged board response decoded by Gson, extending BaseResponse, with its tabs, topics,
 * bottom banners, mall and share data, and makes it Parcelable. The Parcel constructor and
 * writeToParcel handle the eleven declared fields in the same order. The TabTopic and BottomBanner
 * lists go through those types' CREATOR fields, and the share and mall objects go through
 * readParcelable with their class loaders.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.mall.Mall;

import java.util.ArrayList;

public class PagingBoardResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("board_list_id")
    public String board_list_id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("share")
    public ShareType shareType;

    @Expose
    @SerializedName("tabs")
    public ArrayList<String> tabs;

    @Expose
    @SerializedName("topics")
    public ArrayList<TabTopic> tabTopic;

    @Expose
    @SerializedName("bottom_banners")
    public ArrayList<BottomBanner> bottomBanners;

    @Expose
    @SerializedName("mall")
    public Mall mall;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("ref_img")
    public String ref_img;

    @Expose
    @SerializedName("corner_icon")
    public String corner_icon;

    @Expose
    @SerializedName("banner_img")
    public String banner_img;

    protected PagingBoardResp(Parcel in) {
        board_list_id = in.readString();
        title = in.readString();
        // createStringArrayList pairs with writeStringList, and a list written as null reads back
        // as null.
        tabs = in.createStringArrayList();
        corner_icon = in.readString();
        banner_img = in.readString();
        shareType = in.readParcelable(ShareType.class.getClassLoader());
        mall = in.readParcelable(Mall.class.getClassLoader());
        // createTypedArrayList builds each element with TabTopic.CREATOR. It pairs only with
        // writeTypedList, which writes the elements without their class names.
        tabTopic = in.createTypedArrayList(TabTopic.CREATOR);
        bottomBanners = in.createTypedArrayList(BottomBanner.CREATOR);
        desc = in.readString();
        ref_img = in.readString();
    }

    /**
     * Covers only board_list_id, title, share, tabs and topics, so the remaining fields do not
     * appear in the text.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(1024);

        sb.append(" board_list_id : " + board_list_id).append(" title : " + title)
                .append(" share : " + shareType.toString()).append(" tabs : " + tabs.toString())
                .append(" topics : " + tabTopic.toString());

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(board_list_id);
        dest.writeString(title);
        dest.writeStringList(tabs);
        dest.writeString(corner_icon);
        dest.writeString(banner_img);
        // writeParcelable stores the class name before the contents, which lets the constructor's
        // readParcelable pick the right CREATOR.
        dest.writeParcelable(shareType, flags);
        dest.writeParcelable(mall, flags);
        dest.writeTypedList(tabTopic);
        dest.writeTypedList(bottomBanners);
        dest.writeString(desc);
        dest.writeString(ref_img);
    }

    public static final Parcelable.Creator<PagingBoardResp> CREATOR = new PagingBoardRespCreator();
}
