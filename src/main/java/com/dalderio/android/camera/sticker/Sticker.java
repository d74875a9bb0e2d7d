/*
 * Data model for one sticker, filled by Gson from the server listing and from stored JSON, and
 * passed between components as a Parcelable. It keeps remote image and thumbnail URLs alongside
 * local copies that the download service fills in. Cache file names and URIs are derived from
 * these, and a blank URL gives an empty value instead of null.
 */
package com.dalderio.android.camera.sticker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sticker implements Parcelable {

    @SerializedName("img") @Expose public String imageUrl;

    @SerializedName("tag") @Expose public String tag;

    @SerializedName("thumb") @Expose public String thumbUrl;

    @SerializedName("localImageUrl") @Expose public String localImageUrl;

    @SerializedName("localThumbUrl") @Expose public  String localThumbUrl;

    /**
     * Derives the cache file name from the URL's last path segment, e.g. an imageUrl ending in
     * /s/a.png gives "._sticker_a.png"; a blank URL gives an empty name.
     */
    public String getImageFileName() {
        return TextUtils.isEmpty(imageUrl) ? "" : "._sticker_" + Uri.parse(imageUrl)
            .getLastPathSegment();
    }

    public Uri getThumbUri() {
        return TextUtils.isEmpty(thumbUrl) ? Uri.EMPTY : Uri.parse(thumbUrl);
    }

    public String getThumbFileName() {
        return TextUtils.isEmpty(thumbUrl) ? "" : "._thumb_" + Uri.parse(thumbUrl)
            .getLastPathSegment();
    }

    public Uri getLocalImageUri() {
        return TextUtils.isEmpty(localImageUrl) ? Uri.EMPTY : Uri.parse(localImageUrl);
    }

    public Uri getLocalThumbUri() {
        return TextUtils.isEmpty(localThumbUrl) ? Uri.EMPTY :  Uri.parse(localThumbUrl);
    }

    /**
     * Prefers the downloaded thumbnail and falls back to the remote thumbnail URI when no local
     * copy was recorded.
     */
    public Uri getLocalOrThumbUri () {
        Uri localThumbUri = getLocalThumbUri();
        return localThumbUri == null || Uri.EMPTY.equals(localThumbUri) ? getThumbUri() : localThumbUri;
    }

    public Sticker() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order; a new field must be added to both at the same position.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.tag);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.localImageUrl);
        dest.writeString(this.localThumbUrl);
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override public Sticker createFromParcel(Parcel source) {
            return new Sticker(source);
        }

        @Override public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    protected Sticker(Parcel in) {
        this.imageUrl = in.readString();
        this.tag = in.readString();
        this.thumbUrl = in.readString();
        this.localImageUrl = in.readString();
        this.localThumbUrl = in.readString();
    }

    @Override public String toString() {
        return "Sticker{" +
            "imageUrl='" + imageUrl + '\'' +
            ", tag='" + tag + '\'' +
            ", thumbUrl='" + thumbUrl + '\'' +
            ", localImageUrl='" + localImageUrl + '\'' +
            ", localThumbUrl='" + localThumbUrl + '\'' +
            '}';
    }
}
