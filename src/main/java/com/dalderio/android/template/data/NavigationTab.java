package com.dalderio.android.template.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tab of the home navigation: its title, the template path (and HTTP method) that fills the
 * page, the target id that events address, and the search options of the page. Stored in the
 * navigation_tabs table so the tabs show before the network answers.
 */
public class NavigationTab implements Parcelable {

    @Expose @SerializedName("title") public String title;

    @Expose @SerializedName("path") public String path;

    @Expose @SerializedName("method") public String method;

    @Expose @SerializedName("target_id") public String targetId;

    @Expose @SerializedName("position") public int position;

    @Expose @SerializedName("options") public Options options = new Options();

    public NavigationTab() {
    }

    public boolean isPost() {
        return "POST".equalsIgnoreCase(method);
    }

    /**
     * The page's options: a category id and the search options as a JSON string.
     */
    public static class Options {
        @Expose @SerializedName("category_id") public String categoryId;

        @Expose @SerializedName("data") public String data;
    }

    protected NavigationTab(Parcel in) {
        title = in.readString();
        path = in.readString();
        method = in.readString();
        targetId = in.readString();
        position = in.readInt();
        options = new Options();
        options.categoryId = in.readString();
        options.data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(method);
        dest.writeString(targetId);
        dest.writeInt(position);
        dest.writeString(options == null ? null : options.categoryId);
        dest.writeString(options == null ? null : options.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavigationTab> CREATOR = new Creator<NavigationTab>() {
        @Override
        public NavigationTab createFromParcel(Parcel source) {
            return new NavigationTab(source);
        }

        @Override
        public NavigationTab[] newArray(int size) {
            return new NavigationTab[size];
        }
    };
}
