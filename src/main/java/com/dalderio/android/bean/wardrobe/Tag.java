package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag on an item show image: an item (type 0) or a hashtag (type 1), drawn at its location and
 * pointing right (direction 0) or left (direction 1).
 */
public class Tag implements Parcelable {
    /**
     * The directions a tag can point in, in the order a tap cycles through them.
     */
    public static final int[] DIRECTIONS = {0, 1};

    @Expose @SerializedName("text")
    private String text;
    @Expose @SerializedName("type")
    private int type;
    @Expose @SerializedName("direction")
    private int direction;
    @Expose @SerializedName("item_id")
    private String itemId;
    @Expose @SerializedName("location")
    private Location location;
    @Expose @SerializedName("item_size")
    private ImageSize item_size;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public void setItem_size(ImageSize item_size) { this.item_size = item_size; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the same JSON the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHelper.toJson(this));
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return GsonHelper.fromJson(source.readString(), Tag.class);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
