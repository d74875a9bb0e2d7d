/*
 * Models one item show post as parsed by Gson: author, text, counters, like and comment lists,
 * images, tags and linked items, and moves it between components as a Parcelable. like, unlike,
 * addComment and removeComment change the lists and keep numOfLikes, isLiked and numOfComments in
 * step with them; likes use the current account. Equality, hashing and ordering all go by id, so
 * two copies of the same post with different counts are equal.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw Comparable, so compareTo accepts any Object and casts it; sorting a mix that
 * includes other types throws ClassCastException.
 */
public class ItemShow implements Parcelable, Comparable {
    @Expose
    @SerializedName("author")
    public User author;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("is_liked")
    public boolean isLiked;

    @Expose
    @SerializedName("num_comments")
    public int numOfComments;

    @Expose
    @SerializedName("num_likes")
    public int numOfLikes;

    @Expose
    @SerializedName("num_views")
    public int numOfViews;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("published")
    public boolean published;

    @Expose
    @SerializedName("well_chosen")
    public boolean wellChosen;

    /**
     * Private, unlike the other lists, so changes go through the comment methods that also adjust
     * numOfComments.
     */
    @Expose
    @SerializedName("comments")
    private ArrayList<Comment> comments;

    @Expose
    @SerializedName("imgs")
    public ArrayList<String> pureImages;

    @Expose
    @SerializedName("images")
    public ArrayList<ItemShowImage> tagImages;

    @Expose
    @SerializedName("like_users")
    public ArrayList<User> likeUsers;

    @Expose
    @SerializedName("tags")
    public ArrayList<String> textTags;

    @Expose
    @SerializedName("thumbnails")
    public ArrayList<String> thumbnails;

    @Expose
    @SerializedName("items")
    public ArrayList<ItemWithStrMall> items;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("display_tags")
    public ArrayList<String> displayTagList;

    /**
     * Every list starts empty, so a post built here, or by Gson when the JSON omits a key, can be
     * appended to without null checks.
     */
    public ItemShow() {
        this.comments = new ArrayList<>();
        this.pureImages = new ArrayList<>();
        this.tagImages = new ArrayList<>();
        this.likeUsers = new ArrayList<>();
        this.textTags = new ArrayList<>();
        this.thumbnails = new ArrayList<>();
        this.items = new ArrayList<>();
        this.displayTagList = new ArrayList<>();
    }

    public void like() {
        // The current account is converted to a User; when that yields null, nothing changes.
        User user = Account.toUser(AccountManager.getInstance().getCurrentAccount());
        if (user != null) {
            if (this.likeUsers == null) {
                this.likeUsers = new ArrayList<>(1);
            }
            // Membership uses User.equals, so liking twice adds one entry and one count:
            // numOfLikes 5 becomes 6 on the first call and stays 6 on the second.
            if (!likeUsers.contains(user)) {
                this.likeUsers.add(user);
                this.numOfLikes++;
                this.isLiked = true;
            }
        }
    }

    public void unlike() {
        User user = Account.toUser(AccountManager.getInstance().getCurrentAccount());
        if (user != null) {
            // The counter and the flag change only when remove actually found the user, so
            // unliking a post that is not liked leaves numOfLikes as it was.
            if (this.likeUsers != null && this.likeUsers.remove(user)) {
                this.numOfLikes--;
                this.isLiked = false;
            }
        }
    }

    public void addComment(@NonNull Comment comment) {
        if (this.comments == null) {
            this.comments = new ArrayList<>(1);
        }
        // Comment.equals compares ids, so a comment whose id is already present is neither added
        // again nor counted.
        if (!this.comments.contains(comment)) {
            this.comments.add(comment);
            this.numOfComments++;
        }
    }

    public void removeComment(Comment comment) {
        if (comment != null && this.comments != null) {
            // Removes the first comment whose id matches the given one.
            this.comments.remove(comment);
            this.numOfComments--;
        }
    }

    /**
     * Appends the whole batch as given, without the per-id duplicate check of addComment and
     * without changing numOfComments; null or empty input does nothing.
     */
    public void addComments(List<Comment> comments) {
        if (comments != null && comments.size() > 0) {
            this.comments.addAll(comments);
        }
    }

    /**
     * Returns the backing list itself, so edits made through it skip numOfComments.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemShow)) return false;
        ItemShow itemShow = (ItemShow) o;
        // Equal when the ids match or both are null; every other field is ignored.
        return !(id != null ? !id.equals(itemShow.id) : itemShow.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The empty lists set first are
     * replaced by the createXArrayList results, which are null whenever a null list was written,
     * so a round trip can leave a list null.
     */
    protected ItemShow(Parcel in) {
        this.comments = new ArrayList<>();
        this.pureImages = new ArrayList<>();
        this.tagImages = new ArrayList<>();
        this.likeUsers = new ArrayList<>();
        this.textTags = new ArrayList<>();
        this.thumbnails = new ArrayList<>();
        this.items = new ArrayList<>();
        this.displayTagList = new ArrayList<>();
        this.author = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.date = in.readString();
        this.id = in.readString();
        this.isLiked = in.readByte() != 0;
        this.numOfComments = in.readInt();
        this.numOfLikes = in.readInt();
        this.numOfViews = in.readInt();
        this.title = in.readString();
        this.published = in.readByte() != 0;
        this.wellChosen = in.readByte() != 0;
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.pureImages = in.createStringArrayList();
        this.tagImages = in.createTypedArrayList(ItemShowImage.CREATOR);
        this.likeUsers = in.createTypedArrayList(User.CREATOR);
        this.textTags = in.createStringArrayList();
        this.thumbnails = in.createStringArrayList();
        this.items = in.createTypedArrayList(ItemWithStrMall.CREATOR);
        this.type = in.readString();
        this.displayTagList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.author, 0);
        dest.writeString(this.content);
        dest.writeString(this.date);
        dest.writeString(this.id);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(isLiked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.numOfComments);
        dest.writeInt(this.numOfLikes);
        dest.writeInt(this.numOfViews);
        dest.writeString(this.title);
        dest.writeByte(published ? (byte) 1 : (byte) 0);
        dest.writeByte(wellChosen ? (byte) 1 : (byte) 0);
        // writeTypedList writes a count and then each element through its own writeToParcel,
        // without class names, so the reading side must name the matching CREATOR, as the
        // constructor does.
        dest.writeTypedList(this.comments);
        dest.writeStringList(this.pureImages);
        dest.writeTypedList(this.tagImages);
        dest.writeTypedList(this.likeUsers);
        dest.writeStringList(this.textTags);
        dest.writeStringList(this.thumbnails);
        dest.writeTypedList(this.items);
        dest.writeString(this.type);
        dest.writeStringList(this.displayTagList);
    }

    public static final Creator<ItemShow> CREATOR = new Creator<ItemShow>() {
        public ItemShow createFromParcel(Parcel source) {
            return new ItemShow(source);
        }

        public ItemShow[] newArray(int size) {
            return new ItemShow[size];
        }
    };

    /**
     * Orders by id as text. The same object gives 0. An empty id on the other post gives 1.
     * Otherwise an empty own id gives -1, and if neither is empty String.compareTo decides. That
     * comparison works character by character, so "10" sorts before "9" because '1' is less than
     * '9'.
     */
    public int compareById(@NonNull ItemShow itemShow) {
        if (this == itemShow) return 0;
        if (TextUtils.isEmpty(itemShow.id)) return 1;
        return TextUtils.isEmpty(this.id) ? -1 : this.id.compareTo(itemShow.id);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return compareById((ItemShow) another);
    }

    @Override
    public String toString() {
        return "ItemShow{" +
                "author=" + author +
                ", content='" + content + '\'' +
                ", date='" + date + '\'' +
                ", id='" + id + '\'' +
                ", isLiked=" + isLiked +
                ", numOfComments=" + numOfComments +
                ", numOfLikes=" + numOfLikes +
                ", numOfViews=" + numOfViews +
                ", title='" + title + '\'' +
                ", published=" + published +
                ", wellChosen=" + wellChosen +
                ", comments=" + comments +
                ", pureImages=" + pureImages +
                ", tagImages=" + tagImages +
                ", likeUsers=" + likeUsers +
                ", textTags=" + textTags +
                ", thumbnails=" + thumbnails +
                ", items=" + items +
                ", type='" + type + '\'' +
                '}';
    }
}
