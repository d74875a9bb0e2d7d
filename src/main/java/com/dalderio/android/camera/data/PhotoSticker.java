/*
 * Carries one placed sticker between Android components through a Parcel, and to and from JSON
 * through Gson under the snake_case keys in the annotations. A Parcel carries no field names, so
 * the Parcel constructor and writeToParcel must keep the same field order and types. CREATOR is
 * what the platform calls to rebuild instances.
 */
package com.dalderio.android.camera.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sticker placed on a photo: its image (a local uri), its rectangle in image coordinates, its
 * centre and its rotation in degrees around that centre.
 */
public class PhotoSticker implements Parcelable {
    @Expose
    @SerializedName("uri")
    public String uri;
    @Expose
    @SerializedName("left")
    public int left;
    @Expose
    @SerializedName("top")
    public int top;
    @Expose
    @SerializedName("right")
    public int right;
    @Expose
    @SerializedName("bottom")
    public int bottom;
    @Expose
    @SerializedName("center_x")
    public float centerX;
    /**
     * The centre is stored apart from the rectangle, and nothing here keeps it equal to the
     * rectangle's midpoint.
     */
    @Expose
    @SerializedName("center_y")
    public float centerY;
    /**
     * The value is kept as given, with no wrapping into 0 to 360 here.
     */
    @Expose
    @SerializedName("rotation")
    public float rotation;

    public PhotoSticker() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one string, four ints, then three floats.
     * Reordering either side shifts every later field.
     */
    protected PhotoSticker(Parcel in) {
        // A null uri written with writeString reads back as null.
        this.uri = in.readString();
        this.left = in.readInt();
        this.top = in.readInt();
        this.right = in.readInt();
        this.bottom = in.readInt();
        this.centerX = in.readFloat();
        this.centerY = in.readFloat();
        this.rotation = in.readFloat();
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Fields are written in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeInt(this.left);
        dest.writeInt(this.top);
        dest.writeInt(this.right);
        dest.writeInt(this.bottom);
        dest.writeFloat(this.centerX);
        dest.writeFloat(this.centerY);
        dest.writeFloat(this.rotation);
    }

    /**
     * The platform calls createFromParcel to unparcel a sticker and newArray to build typed arrays
     * of them.
     */
    public static final Creator<PhotoSticker> CREATOR = new Creator<PhotoSticker>() {
        @Override
        public PhotoSticker createFromParcel(Parcel source) {
            return new PhotoSticker(source);
        }

        @Override
        public PhotoSticker[] newArray(int size) {
            return new PhotoSticker[size];
        }
    };
}
