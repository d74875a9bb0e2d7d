/*
 * Holds a set of app settings, a version number and five string lists, which Gson can fill from
 * the matching JSON keys and which can be passed between Android components as a Parcelable.
 * writeToParcel writes an instance, and the protected Parcel constructor rebuilds it when the
 * shared CREATOR calls it, so both must handle the fields in the same order.
 */
package com.dalderio.android.settings.advance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AdvancedSettings implements Parcelable {
    /**
     * Version code of the {@code Settings}.
     */
    @SerializedName("settings_version_code")
    @Expose
    public int versionCode;

    /**
     * API endpoints.
     */
    @SerializedName("api_endpoints")
    @Expose
    public List<String> apiEndpoints;

    /**
     * Template endpoints.
     */
    @SerializedName("template_endpoints")
    @Expose
    public List<String> templateEndpoints;

    /**
     * Template json version.
     */
    @SerializedName("template_versions")
    @Expose
    public List<String> templateVersions;

    /**
     * Links.
     */
    @SerializedName("links")
    @Expose
    public List<String> links;

    /**
     * Template json.
     */
    @SerializedName("template_json")
    @Expose
    public List<String> templateJson;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. Parcel stores no field names,
        // so swapping two lines would load one list into another.
        dest.writeInt(this.versionCode);
        dest.writeStringList(this.apiEndpoints);
        dest.writeStringList(this.templateEndpoints);
        dest.writeStringList(this.templateVersions);
        dest.writeStringList(this.links);
        dest.writeStringList(this.templateJson);
    }

    public AdvancedSettings() {
    }

    protected AdvancedSettings(Parcel in) {
        this.versionCode = in.readInt();
        this.apiEndpoints = in.createStringArrayList();
        this.templateEndpoints = in.createStringArrayList();
        this.templateVersions = in.createStringArrayList();
        this.links = in.createStringArrayList();
        this.templateJson = in.createStringArrayList();
    }

    /**
     * Android uses this shared creator to rebuild instances from a Parcel, and it does so through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AdvancedSettings> CREATOR = new AdvancedSettingsCreator();
}
