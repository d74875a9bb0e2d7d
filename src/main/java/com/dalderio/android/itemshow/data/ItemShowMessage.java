/*
 * Holds one notification message: Gson fills the annotated fields from JSON keys such as noti_type
 * and itemshow_id. The message is carried through a Parcel by writeToParcel and the Parcel
 * constructor, which must handle the fields in the same order.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.user.User;

import java.util.ArrayList;

public class ItemShowMessage implements Parcelable {
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("images")
    public ArrayList<String> imageList = new ArrayList<>();
    @Expose
    @SerializedName("is_read")
    public boolean isRead;
    @Expose
    @SerializedName("itemshow_id")
    public String itemShowId;
    @Expose
    @SerializedName("noti_type")
    public NotificationType notiType;
    @Expose
    @SerializedName("source")
    public User source;
    @Expose
    @SerializedName("sub_title")
    public String subTitle;

    public ItemShowMessage() {
    }

    protected ItemShowMessage(Parcel in) {
        this.content = in.readString();
        this.date = in.readString();
        this.id = in.readString();
        this.imageList = in.createStringArrayList();
        // isRead travels as one byte, written as 1 or 0; any nonzero byte reads back as true.
        this.isRead = in.readByte() != 0;
        this.itemShowId = in.readString();
        // notiType travels as its ordinal, with -1 standing for null. COMMENT is written as 1 and
        // read back through values()[1], so both sides depend on the same constant order in
        // NotificationType.
        int tmpNotificationType = in.readInt();
        this.notiType = tmpNotificationType == -1 ? null : NotificationType.values()[tmpNotificationType];
        // User's class loader is used to rebuild the source that writeParcelable stored.
        this.source = in.readParcelable(User.class.getClassLoader());
        this.subTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.date);
        dest.writeString(this.id);
        dest.writeStringList(this.imageList);
        dest.writeByte((byte) (this.isRead ? 1 : 0));
        dest.writeString(this.itemShowId);
        dest.writeInt(this.notiType == null ? -1 : this.notiType.ordinal());
        dest.writeParcelable(this.source, 0);
        dest.writeString(this.subTitle);
    }

    public static final Creator<ItemShowMessage> CREATOR = new ItemShowMessage$1();
}
