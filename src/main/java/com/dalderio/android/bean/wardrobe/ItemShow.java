/*
 * An item show post as Gson parses it, with counters that the app adjusts locally. likeIt and
 * dislikeIt, like addComment and removeComment, change both the list and its count, so numLikes
 * and numComments follow the user's actions without a refetch. A removal never takes a count below
 * zero. Lists can be null after parsing, so the add methods create them when needed and the remove
 * methods check for null first. Parceling writes the whole object as one JSON string through
 * GsonHelper, so local changes travel when they are in that JSON.
 */
package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.dalderio.android.bean.item.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An item show post with its images, likes and comments.
 */
public class ItemShow implements Parcelable {
    @Expose @SerializedName("id")
    private String id;
    @Expose @SerializedName("author")
    private User author;
    @Expose @SerializedName("title")
    private String title;
    @Expose @SerializedName("content")
    private String content;
    @Expose @SerializedName("date")
    private String date;
    @Expose @SerializedName("is_liked")
    private boolean isLiked;
    @Expose @SerializedName("num_likes")
    private int numLikes;
    @Expose @SerializedName("num_comments")
    private int numComments;
    @Expose @SerializedName("well_chosen")
    private boolean wellChosen;
    @Expose @SerializedName("like_users")
    private ArrayList<User> likeUsers;
    @Expose @SerializedName("comments")
    private ArrayList<Comment> comments;
    @Expose @SerializedName("images")
    private ArrayList<Image> images;
    /**
     * The "imgs" array holds plain strings, kept apart from the Image objects under "images".
     */
    @Expose @SerializedName("imgs")
    private ArrayList<String> thumbnails;
    /**
     * Holds the list-style Item from bean.item, the same type item lists use.
     */
    @Expose @SerializedName("items")
    private ArrayList<Item> items;

    public String getId() { return id; }
    public User getAuthor() { return author; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getDate() { return date; }
    public boolean getIsLiked() { return isLiked; }
    public void setIsLiked(boolean isLiked) { this.isLiked = isLiked; }
    public int getNumLikes() { return numLikes; }
    public int getNumComments() { return numComments; }
    public boolean isWellChosen() { return wellChosen; }
    public List<User> getLikeUsers() { return likeUsers; }
    public List<Comment> getComments() { return comments; }
    public List<Image> getImages() { return images; }
    public List<String> getThumbnails() { return thumbnails; }
    public List<Item> getItems() { return items; }

    /**
     * Puts the user first among the likers and counts the like.
     */
    public void likeIt(User user) {
        // A post parsed without "like_users" has a null list; it is created on the first like.
        if (likeUsers == null) {
            likeUsers = new ArrayList<>();
        }
        // Index 0 puts the newest liker first. Nothing checks for an existing entry, so liking
        // twice adds the user twice and counts two likes.
        likeUsers.add(0, user);
        numLikes++;
    }

    /**
     * Takes the user's like back.
     */
    public void dislikeIt(String userId) {
        if (likeUsers != null) {
            // Iterator.remove lets entries be deleted during the loop without a
            // ConcurrentModificationException; every entry with the id is removed.
            for (Iterator<User> it = likeUsers.iterator(); it.hasNext(); ) {
                // TextUtils.equals treats two nulls as equal, so a null userId removes likers that
                // have no id.
                if (TextUtils.equals(it.next().getId(), userId)) {
                    it.remove();
                }
            }
        }
        // The count drops by one even when no liker matched or the list is null; max keeps it at
        // 0, so 0 stays 0 and 3 becomes 2.
        numLikes = Math.max(0, numLikes - 1);
    }

    public void addComment(Comment comment) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // Newest first, the same as likers.
        comments.add(0, comment);
        numComments++;
    }

    public void removeComment(Comment comment) {
        // remove uses equals, and Comment does not override it, so only the same instance matches.
        // The count drops only when an entry was actually removed.
        if (comments != null && comments.remove(comment)) {
            numComments = Math.max(0, numComments - 1);
        }
    }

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

    public static final Creator<ItemShow> CREATOR = new Creator<ItemShow>() {
        @Override
        public ItemShow createFromParcel(Parcel source) {
            // Each unparcel parses into a new ItemShow, so edits to the copy do not reach the
            // sender's object.
            return GsonHelper.fromJson(source.readString(), ItemShow.class);
        }

        @Override
        public ItemShow[] newArray(int size) {
            return new ItemShow[size];
        }
    };
}
