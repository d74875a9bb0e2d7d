/*
 * Holds one comment on an item show: its text, its creation time string, its id, the user it
 * replies to and its author. Gson fills these fields from the JSON keys in the annotations, and
 * the class is copied across components as a Parcelable. Equality and hashing rest on the id
 * alone, so lists of comments can spot duplicates and find the entry to remove.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.user.User;

public class Comment implements Parcelable {

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("created_at")
    public String publishTime;


    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("to_user")
    public User replyTo;

    @Expose
    @SerializedName("user")
    public User publisher;

    public Comment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // so adding a field means changing both in step.
        dest.writeString(this.content);
        dest.writeString(this.publishTime);
        dest.writeString(this.id);
        dest.writeParcelable(this.replyTo, 0);
        dest.writeParcelable(this.publisher, 0);
    }

    protected Comment(Parcel in) {
        this.content = in.readString();
        this.publishTime = in.readString();
        this.id = in.readString();
        // Users are read with User's class loader, which readParcelable needs in order to resolve
        // the class written by writeParcelable.
        this.replyTo = in.readParcelable(User.class.getClassLoader());
        this.publisher = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comment)) return false;
        Comment comment = (Comment) o;
        // Two comments are equal when their ids are equal or both null; content and users are
        // ignored.
        return !(id != null ? !id.equals(comment.id) : comment.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "content='" + content + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", id='" + id + '\'' +
                ", replyTo=" + replyTo +
                ", publisher=" + publisher +
                '}';
    }
}
