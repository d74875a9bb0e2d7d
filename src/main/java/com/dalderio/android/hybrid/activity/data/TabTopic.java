/*
 * Holds one topic tab with its action, id, titles, target and list of items, as decoded by Gson,
 * and makes it Parcelable. The five strings travel first in declaration order, then items as a
 * typed list rebuilt with ItemWithStrMall.CREATOR. PagingBoardResp carries a list of these through
 * TabTopic.CREATOR.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.item.data.ItemWithStrMall;

import java.util.ArrayList;

public class TabTopic implements Parcelable {

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("sub_title")
    public String sub_title;

    @Expose
    @SerializedName("target")
    public String target;

    @Expose
    @SerializedName("items")
    public ArrayList<ItemWithStrMall> items;

    protected TabTopic(Parcel in) {
        action = in.readString();
        id = in.readString();
        title = in.readString();
        sub_title = in.readString();
        target = in.readString();
        // items must stay last here to line up with writeTypedList at the end of writeToParcel.
        items = in.createTypedArrayList(ItemWithStrMall.CREATOR);
    }

    /**
     * Joins the six fields as label and value pairs, and items is printed through its list's own
     * toString.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(1024);

        sb.append(" action :" + action).append(" id :" + id).append(" title :" + title)
                .append(" sub_title :" + sub_title).append(" target :" + target)
                .append(" items :" + items.toString());

        // trimToSize releases the unused part of the 1024-character buffer before the text is
        // copied out.
        sb.trimToSize();

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(target);
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<TabTopic> CREATOR = new TabTopicCreator();

}
