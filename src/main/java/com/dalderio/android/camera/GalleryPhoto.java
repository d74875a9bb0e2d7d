/*
 * Holds one gallery photo: its content URI, name, a numeric date and a display string for that
 * date. It is Parcelable so it can travel inside GalleryAlbum's typed list or in an Intent.
 */
package com.dalderio.android.camera;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class GalleryPhoto implements Parcelable {
  public Uri photoUri;
  public String name;
  public long date;
  public String dateStr;

  public GalleryPhoto() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.photoUri, 0);
    dest.writeString(this.name);
    // The date is written as a long between the two strings. The Parcel constructor must read in
    // the same order (URI, name, long, string), or every later field shifts.
    dest.writeLong(this.date);
    dest.writeString(this.dateStr);
  }

  protected GalleryPhoto(Parcel in) {
    this.photoUri = in.readParcelable(Uri.class.getClassLoader());
    this.name = in.readString();
    this.date = in.readLong();
    this.dateStr = in.readString();
  }

  public static final Creator<GalleryPhoto> CREATOR = new Creator<GalleryPhoto>() {
    @Override public GalleryPhoto createFromParcel(Parcel source) {
      return new GalleryPhoto(source);
    }

    @Override public GalleryPhoto[] newArray(int size) {
      return new GalleryPhoto[size];
    }
  };

  @Override public String toString() {
    return "Photo{"
        + "photoUri="
        + photoUri
        + ", name='"
        + name
        + '\''
        + ", date="
        + date
        + ", dateStr='"
        + dateStr
        + '\''
        + '}';
  }
}
