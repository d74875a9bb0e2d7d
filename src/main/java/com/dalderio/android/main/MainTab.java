/*
 * Holds one main-screen tab as received from the server through Gson, together with local icon
 * URIs that MainTabsService fills in after downloading. Parcelable lets lists of tabs travel in
 * intent extras, and Expose keeps every field in the JSON that is stored in preferences. equals
 * and hashCode compare only the server-supplied fields, so MainTabs.equals can tell whether a new
 * server schedule actually differs.
 */
package com.dalderio.android.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MainTab implements Parcelable {

    /**
     * This is the tab slot the entry applies to. MainTabs.getTab matches on this value, not on the
     * list index.
     */
    @Expose
    @SerializedName("position")
    public int position;
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("active_icon")
    public String activeIcon;
    @Expose
    @SerializedName("bigger")
    public boolean bigger;
    @Expose
    @SerializedName("badge")
    public boolean badge;
    @Expose
    @SerializedName("target")
    public String target;
    /**
     * Scheme opened on the first tap only. Whether it is still pending is tracked per tab by
     * MainTabsService.
     */
    @Expose
    @SerializedName("one_shot")
    public String oneShot;

    /**
     * There is no SerializedName, so Gson uses the field name. The value is a local file URI set
     * by MainTabsService and is kept when the tabs are stored as JSON.
     */
    @Expose
    public String iconUri;
    @Expose
    public String activeIconUri;

    /**
     * iconUri and activeIconUri are left out, so the same server tab compares equal whether or not
     * its icons have been downloaded.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MainTab)) return false;

        MainTab tab = (MainTab) o;

        // Each negated ternary is a null-safe string comparison: two nulls match, and one null
        // against a value does not.
        return position == tab.position &&
                bigger == tab.bigger &&
                badge == tab.badge &&
                !(icon != null ? !icon.equals(tab.icon) : tab.icon != null) &&
                !(activeIcon != null ? !activeIcon.equals(tab.activeIcon) : tab.activeIcon != null) &&
                !(target != null ? !target.equals(tab.target) : tab.target != null) &&
                !(oneShot != null ? !oneShot.equals(tab.oneShot) : tab.oneShot != null);
    }

    @Override
    public int hashCode() {
        // hashCode uses the same fields as equals and the usual multiplier of 31, so equal tabs
        // hash alike.
        int result = position;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (activeIcon != null ? activeIcon.hashCode() : 0);
        result = 31 * result + (bigger ? 1 : 0);
        result = 31 * result + (badge ? 1 : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (oneShot != null ? oneShot.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MainTab{" +
                "position=" + position +
                ", icon='" + icon + '\'' +
                ", activeIcon='" + activeIcon + '\'' +
                ", bigger=" + bigger +
                ", badge=" + badge +
                ", target='" + target + '\'' +
                ", oneShot='" + oneShot + '\'' +
                ", iconUri='" + iconUri + '\'' +
                ", activeIconUri='" + activeIconUri + '\'' +
                '}';
    }

    public MainTab() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Booleans are written as bytes 1 or 0.
        dest.writeInt(this.position);
        dest.writeString(this.icon);
        dest.writeString(this.activeIcon);
        dest.writeByte(bigger ? (byte) 1 : (byte) 0);
        dest.writeByte(badge ? (byte) 1 : (byte) 0);
        dest.writeString(this.target);
        dest.writeString(this.oneShot);
        dest.writeString(this.iconUri);
        dest.writeString(this.activeIconUri);
    }

    protected MainTab(Parcel in) {
        this.position = in.readInt();
        this.icon = in.readString();
        this.activeIcon = in.readString();
        // Any non-zero byte reads back as true.
        this.bigger = in.readByte() != 0;
        this.badge = in.readByte() != 0;
        this.target = in.readString();
        this.oneShot = in.readString();
        this.iconUri = in.readString();
        this.activeIconUri = in.readString();
    }

    /**
     * MainTabs uses this CREATOR in createTypedArrayList to rebuild its tab list.
     */
    public static final Parcelable.Creator<MainTab> CREATOR = new Parcelable.Creator<MainTab>() {
        public MainTab createFromParcel(Parcel source) {
            return new MainTab(source);
        }

        public MainTab[] newArray(int size) {
            return new MainTab[size];
        }
    };
}
