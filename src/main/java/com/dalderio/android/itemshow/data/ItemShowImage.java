/*
 * Models one image in an item show. Gson fills the size, url, id and tags, while code sets the
 * local path, orientation, remote path and stickers. The Parcel constructor and writeToParcel move
 * nine fields in one fixed order, so a new field must go into both at the same position. Equality
 * uses only url, id and path.
 */
package com.dalderio.android.itemshow.data;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.camera.data.PhotoSticker;
import com.dalderio.android.common.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemShowImage implements Parcelable {

	@SerializedName("height")
	@Expose
	private int mHeight;
	@SerializedName("width")
	@Expose
	private int mWidth;
	@SerializedName("url")
	@Expose
	private String mUrl;
	@SerializedName("id")
	@Expose
	private String mId;
	@SerializedName("tags")
	@Expose
	private ArrayList<ItemShowTag> mTagList = new ArrayList<>();

	/**
	 * Local file path; it has no Gson annotations and is set by the constructor, setPath or
	 * setPathFromUri, or read back from a Parcel.
	 */
	private String mPath;

	public int orientation = 0;

	public String remotePath;

	public ArrayList<PhotoSticker> stickers;

	public ItemShowImage() {
	}

	protected ItemShowImage(Parcel in) {
		mHeight = in.readInt();
		mWidth = in.readInt();
		mUrl = in.readString();
		mId = in.readString();
		mTagList = in.createTypedArrayList(ItemShowTag.CREATOR);
		mPath = in.readString();
		orientation = in.readInt();
		remotePath = in.readString();
		stickers = in.createTypedArrayList(PhotoSticker.CREATOR);
	}

	public ItemShowImage(@NonNull String path) {
		mPath = path;
	}

	/**
	 * Null or empty paths are ignored and leave path and size as they were. With
	 * inJustDecodeBounds set, decodeFile reads only the header and allocates no bitmap, so
	 * outWidth and outHeight give the pixel size; a file that can't be decoded leaves them at -1,
	 * and that value is stored.
	 */
	public void setPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			mPath = path;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);
			mWidth = options.outWidth;
			mHeight = options.outHeight;
		}
	}

	public String getPath() {
		return mPath;
	}

	/**
	 * A null uri stores an empty path, which hasPath and getUri treat as no path; unlike setPath,
	 * this leaves width and height untouched.
	 */
	public void setPathFromUri(Uri uri) {
		if (uri == null) {
			mPath = "";
		} else {
			mPath = uri.getPath();
		}
	}

	public boolean isSamePath(@NonNull String path) {
		return TextUtils.equals(mPath, path);
	}

	public boolean hasPath() {
		return !TextUtils.isEmpty(mPath);
	}

	public Uri getUri() {
		return TextUtils.isEmpty(mPath) ? Uri.EMPTY : Uri.fromFile(new File(mPath));
	}

	@NonNull
	public List<String> getItemIds() {
		final List<String> itemIds = new ArrayList<>();
		if (!CollectionUtils.isNullOrEmpty(mTagList)) {
			for (ItemShowTag itemShowTag : mTagList) {
				final String itemId = itemShowTag.itemId;
				if (!TextUtils.isEmpty(itemId) && !itemIds.contains(itemId)) {
					itemIds.add(itemId);
				}
			}
		}

		return itemIds;
	}

	/**
	 * Size, tags, orientation, remote path and stickers are ignored, so images with the same url,
	 * id and path are equal; hashCode hashes the same three fields to stay consistent with this.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof ItemShowImage)) return false;

		final ItemShowImage that = ((ItemShowImage) o);

		return !((mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null)
				|| (mId != null ? !mId.equals(that.mId) : that.mId != null)
				|| (mPath != null ? !mPath.equals(that.mPath) : that.mPath != null));
	}

	@Override
	public int hashCode() {
		int result = (mUrl != null ? mUrl.hashCode() : 0);
		result = 31 * result + (mId != null ? mId.hashCode() : 0);
		result = 31 * result + (mPath != null ? mPath.hashCode() : 0);
		return result;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(final int height) {
		this.mHeight = height;
	}

	public String getId() {
		return mId;
	}

	public void setId(final String id) {
		this.mId = id;
	}

	public void addTag(final ItemShowTag itemShowTag) {
		if (itemShowTag != null) {
			mTagList.add(itemShowTag);
		}
	}

	/**
	 * Removes only the first tag whose text equals the argument, then stops, so later tags with
	 * the same text remain. An empty argument does nothing.
	 */
	public void removeTag(final String tag) {
		if (!TextUtils.isEmpty(tag) && !CollectionUtils.isNullOrEmpty(mTagList)) {
			final Iterator<ItemShowTag> tagIter = mTagList.iterator();
			while (tagIter.hasNext()) {
				final ItemShowTag itemShowTag = tagIter.next();
				if (itemShowTag != null && tag.equals(itemShowTag.text)) {
					tagIter.remove();
					break;
				}
			}
		}
	}

	public void clearTags() {
		if (!CollectionUtils.isNullOrEmpty(mTagList)) {
			mTagList.clear();
		}
	}

	/**
	 * Returns the live list, so changes made by the caller change this image's tags.
	 */
	public ArrayList<ItemShowTag> getTagList() {
		return mTagList;
	}

	public void setTagList(final ArrayList<ItemShowTag> tagList) {
		this.mTagList = tagList;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setStickers(ArrayList<PhotoSticker> stickers) {
		this.stickers = stickers;
	}

	public ArrayList<PhotoSticker> getStickers() {
		return stickers;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(final int width) {
		this.mWidth = width;
	}

	public boolean hasRemotePath() {
		return !TextUtils.isEmpty(remotePath);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcel constructor reads these nine values in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mHeight);
		dest.writeInt(mWidth);
		dest.writeString(mUrl);
		dest.writeString(mId);
		dest.writeTypedList(mTagList);
		dest.writeString(mPath);
		dest.writeInt(orientation);
		dest.writeString(remotePath);
		dest.writeTypedList(stickers);
	}

	public static final Creator<ItemShowImage> CREATOR = new ItemShowImage$1();

	@Override
	public String toString() {
		return "ItemShowImage{" +
				"mHeight=" + mHeight +
				", mWidth=" + mWidth +
				", mUrl='" + mUrl + '\'' +
				", mId='" + mId + '\'' +
				", mTagList=" + mTagList +
				", mPath='" + mPath + '\'' +
				'}';
	}
}
