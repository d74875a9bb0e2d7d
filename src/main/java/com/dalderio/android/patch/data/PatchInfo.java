/*
 * Holds the server's answer to a patch check, with Gson filling the fields from the JSON keys v,
 * pv, md5 and u. Equality and hashing cover all four fields, and a null string field equals only
 * null. Two answers are therefore equal only when patch version, md5, path and client version all
 * match. The Parcel format writes version first, then md5, urlPath and clientVersion, and the
 * Parcel constructor reads them back in that same order.
 */
package com.dalderio.android.patch.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PatchInfo implements Parcelable{
    @Expose
    @SerializedName(value = "v")
    public String clientVersion;  // client version

    @Expose
    @SerializedName("pv")
    public int version;         // patch version
    @Expose
    @SerializedName("md5")
    public String md5;
    @Expose
    @SerializedName("u")
    public String urlPath;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatchInfo)) return false;
        PatchInfo patchInfo = (PatchInfo) o;
        return version == patchInfo.version
                && (md5 != null ? md5.equals(patchInfo.md5) : patchInfo.md5 == null)
                && (urlPath != null ? urlPath.equals(patchInfo.urlPath) : patchInfo.urlPath == null)
                && (clientVersion != null ? clientVersion.equals(patchInfo.clientVersion) : patchInfo.clientVersion == null);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold. For example, with version 3 and all strings null the
        // result is 3*31*31*31 = 89373.
        int result = version;
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        result = 31 * result + (urlPath != null ? urlPath.hashCode() : 0);
        result = 31 * result + (clientVersion != null ? clientVersion.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay identical to the reads in the Parcel constructor, or values land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeString(this.md5);
        dest.writeString(this.urlPath);
        dest.writeString(this.clientVersion);
    }

    protected PatchInfo(Parcel in) {
        this.version = in.readInt();
        this.md5 = in.readString();
        this.urlPath = in.readString();
        this.clientVersion = in.readString();
    }

    public static final Parcelable.Creator<PatchInfo> CREATOR = new Parcelable.Creator<PatchInfo>() {
        @Override
        public PatchInfo createFromParcel(Parcel source) {
            return new PatchInfo(source);
        }

        @Override
        public PatchInfo[] newArray(int size) {
            return new PatchInfo[size];
        }
    };

    /**
     * Meant for logging; a null string field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PatchInfo{");
        sb.append("clientVersion='").append(clientVersion).append('\'');
        sb.append(", version=").append(version);
        sb.append(", md5='").append(md5).append('\'');
        sb.append(", urlPath='").append(urlPath).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
