/*
 * Holds one gallery album: its URI, its name and its photos. It is Parcelable so it can be put in
 * a Bundle or an Intent, which means writeToParcel and the Parcel constructor must agree on field
 * order.
 */
package com.dalderio.android.camera;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GalleryAlbum implements Parcelable {
  public Uri albumUri;
  public String name;
  public List<GalleryPhoto> photoList;

  public GalleryAlbum() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The fields are written as URI, name, then photo list, and the Parcel constructor reads them
    // back in exactly this order. A new field has to go in at the same position in both places.
    dest.writeParcelable(this.albumUri, 0);
    dest.writeString(this.name);
    dest.writeTypedList(photoList);
  }

  protected GalleryAlbum(Parcel in) {
    this.albumUri = in.readParcelable(Uri.class.getClassLoader());
    this.name = in.readString();
    this.photoList = in.createTypedArrayList(GalleryPhoto.CREATOR);
  }

  public static final Creator<GalleryAlbum> CREATOR = new Creator<GalleryAlbum>() {
    @Override public GalleryAlbum createFromParcel(Parcel source) {
      return new GalleryAlbum(source);
    }

    @Override public GalleryAlbum[] newArray(int size) {
      return new GalleryAlbum[size];
    }
  };

  @Override public String toString() {
    return "PhotoAlbum{"
        + "albumUri="
        + albumUri
        + ", name='"
        + name
        + '\''
        + ", photoList="
        + photoList
        + '}';
  }
}
