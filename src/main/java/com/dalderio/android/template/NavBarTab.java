/*
 * Describes one navigation-bar tab that Gson reads from JSON through the exposed, renamed fields,
 * and that Android components pass between them as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: five strings, then the nested ExtraOption parcelable,
 * then the selected flag as one byte. ExtraOption follows the same pattern for its two flags and
 * one string. NavBarTab stores it through writeParcelable, so ExtraOption needs its own CREATOR
 * for readParcelable to rebuild it.
 */
package com.dalderio.android.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavBarTab implements Parcelable {

  @Expose
  @SerializedName(value="action") public String action;

  @Expose
  @SerializedName(value="default_img") public String default_img;

  @Expose
  @SerializedName(value="active_img") public String active_img;

  @Expose
  @SerializedName(value="target") public String target;

  @Expose
  @SerializedName(value="title") public String title;

  @Expose
  @SerializedName(value="navbar_extra") public ExtraOption extra;

  @Expose
  @SerializedName(value="selected") public boolean selected;

  /**
   * Reads the fields in exactly the order writeToParcel writes them. Reordering either side shifts
   * every later value, so the flag byte would be read from the wrong bytes.
   */
  protected NavBarTab(Parcel in) {
    action = in.readString();
    default_img = in.readString();
    active_img = in.readString();
    target = in.readString();
    title = in.readString();
    extra = in.readParcelable(ExtraOption.class.getClassLoader());
    // Any non-zero byte reads as true, so the 1 written below round-trips as true.
    selected = in.readByte() != 0;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer(100);
    sb.append(" action : " + this.action)
        .append(" target : " + this.target)
        .append(" title: " + this.title)
        .append(" selected : " + this.selected)
        .append(" extra : extra");
    return sb.toString();
  }

  public static final Creator<NavBarTab> CREATOR = new Creator<NavBarTab>() {

    @Override
    public NavBarTab createFromParcel(Parcel source) {
      return new NavBarTab(source);
    }

    @Override
    public NavBarTab[] newArray(int size) {
      return new NavBarTab[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(action);
    dest.writeString(default_img);
    dest.writeString(active_img);
    dest.writeString(target);
    dest.writeString(title);
    dest.writeParcelable(extra, flags);
    // The boolean travels as one byte, 1 for true and 0 for false, to match the read in the
    // constructor.
    dest.writeByte((byte) (selected ? 1 : 0));
  }

  public static class ExtraOption implements Parcelable {

    @Expose
    @SerializedName(value="toolbar_show") public boolean isShowTitleBar = false;

    @Expose
    @SerializedName(value="item_only") public boolean isShowItemOnly = true;

    @Expose
    @SerializedName(value="layout_id") public String bannerID;

    /**
     * Reads the two flag bytes first and then the string, the same order that writeToParcel uses
     * below.
     */
    protected ExtraOption(Parcel in) {
      isShowTitleBar = in.readByte() != 0;
      isShowItemOnly = in.readByte() != 0;
      bannerID = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeByte((byte) (isShowTitleBar ? 1 : 0));
      dest.writeByte((byte) (isShowItemOnly ? 1 : 0));
      dest.writeString(bannerID);
    }

    public final Creator<ExtraOption> creator = CREATOR;

    public static final Creator<ExtraOption> CREATOR = new Creator<ExtraOption>() {

      @Override
      public ExtraOption createFromParcel(Parcel source) {
        return new ExtraOption(source);
      }

      @Override
      public ExtraOption[] newArray(int size) {
        return new ExtraOption[size];
      }
    };
  }

}
