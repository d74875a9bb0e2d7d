/*
 * Holds one item show upload as built by UploadItemShow$Builder, with Gson annotations mapping
 * fields to the JSON keys unique, title, content, images and items. itemShowId and the two share
 * flags have no @Expose, so a Gson instance that honors @Expose leaves them out.
 */
package com.dalderio.android.itemshow.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class UploadItemShow {

    @Expose
    @SerializedName("unique")
    String unique;

    String itemShowId;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("content")
    String content;

    @Expose
    @SerializedName("images")
    ArrayList<String> imageIdList;

    @Expose
    @SerializedName("items")
    ArrayList<String> itemIdList;

    boolean shareWechat;
    boolean shareWeibo;

    /**
     * Leaves every field at its default, which lets Gson create instances.
     */
    public UploadItemShow() {

    }

    /**
     * Package-private, so instances with values come from the builder; both lists are stored as
     * passed, not copied.
     */
    UploadItemShow(final String unique, final String itemShowId,
                   final String title, final String content,
                   final ArrayList<String> imageIdList, final ArrayList<String> itemIdList,
                   final boolean shareWechat, final boolean shareWeibo) {
        this.unique = unique;
        this.itemShowId = itemShowId;
        this.title = title;
        this.content = content;
        this.imageIdList = imageIdList;
        this.itemIdList = itemIdList;
        this.shareWechat = shareWechat;
        this.shareWeibo = shareWeibo;
    }

    @Override
    public String toString() {
        return "UploadItemShow{" +
                "unique='" + unique + '\'' +
                ", itemShowId='" + itemShowId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageIdList=" + imageIdList +
                ", itemIdList=" + itemIdList +
                ", shareWechat=" + shareWechat +
                ", shareWeibo=" + shareWeibo +
                '}';
    }

    /**
     * Each call returns a new builder with empty id lists and both share flags false.
     */
    public static UploadItemShow$Builder newBuilder() {
        return new UploadItemShow$Builder();
    }
}
