/*
 * A comment with its author and an optional reply target. Parceling goes through GsonHelper:
 * writeToParcel stores the whole object as one JSON string, and CREATOR parses that string back.
 * The nested User objects travel inside the same string, so what survives a round trip is whatever
 * that JSON carries.
 */
package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment on an item show, maybe in reply to another user.
 */
public class Comment implements Parcelable {
    @Expose @SerializedName("id")
    private String id;
    @Expose @SerializedName("content")
    private String content;
    @Expose @SerializedName("created_at")
    private String createdAt;
    @Expose @SerializedName("user")
    private User user;
    /**
     * toUser is the user this comment replies to, if any.
     */
    @Expose @SerializedName("to_user")
    private User toUser;

    public String getId() { return id; }
    public String getContent() { return content; }
    /**
     * Content and the two users have setters so a comment built on the device can be filled in; id
     * and createdAt have none and stay as parsed.
     */
    public void setContent(String content) { this.content = content; }
    public String getCreatedAt() { return createdAt; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public User getToUser() { return toUser; }
    public void setToUser(User toUser) { this.toUser = toUser; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the same JSON the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHelper.toJson(this));
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            // Reads the single string written by writeToParcel; no other fields are in the parcel.
            return GsonHelper.fromJson(source.readString(), Comment.class);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
