package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An item show image: the uploaded url or, before upload, the local file path, with its tags.
 */
public class Image implements Parcelable {
    @Expose @SerializedName("id")
    private String id;
    @Expose @SerializedName("url")
    public String url;
    @Expose @SerializedName("width")
    private int width;
    @Expose @SerializedName("height")
    private int height;
    @Expose @SerializedName("tags")
    private ArrayList<Tag> tags;
    /**
     * Local file, never sent to the server.
     */
    private String path;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public ArrayList<Tag> getTags() { return tags; }
    public void setTags(ArrayList<Tag> tags) { this.tags = tags; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    /**
     * Ids of the items tagged on this image; null when it has no tags.
     */
    public List<Long> getShowItemIdList() {
        if (tags == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (Tag tag : tags) {
            if (!TextUtils.isEmpty(tag.getItemId()) && TextUtils.isDigitsOnly(tag.getItemId())) {
                ids.add(Long.valueOf(tag.getItemId()));
            }
        }
        return ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the server's JSON and the local path.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHelper.toJson(this));
        dest.writeString(path);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            Image image = GsonHelper.fromJson(source.readString(), Image.class);
            image.path = source.readString();
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
