/*
 * Models one tag placed on an image: its direction and type enums, an optional item id, display
 * text and a position. The enums travel through a Parcel as ordinals, and the location travels as
 * a nested Parcelable. Equality covers direction, item id, text and type but not location.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemShowTag implements Parcelable {

	@SerializedName("direction")
	@Expose
	public TagDirection direction;
	@SerializedName("item_id")
	@Expose
	public String itemId;
	@SerializedName("text")
	@Expose
	public String text;
	@SerializedName("type")
	@Expose
	public TagType type;
	@SerializedName("location")
	@Expose
	public ItemShowTag$TagLocation location;

	public ItemShowTag() {
	}

	protected ItemShowTag(Parcel in) {
		// Enums are stored as ordinals with -1 for null. A LEFT direction is written as 1 and read
		// back through values()[1], so the constant order must not change between writer and
		// reader.
		int tmpDirection = in.readInt();
		this.direction = tmpDirection == -1 ? null : TagDirection.values()[tmpDirection];
		this.itemId = in.readString();
		this.text = in.readString();
		int tmpType = in.readInt();
		this.type = tmpType == -1 ? null : TagType.values()[tmpType];
		this.location = in.readParcelable(ItemShowTag$TagLocation.class.getClassLoader());
	}

	/**
	 * A null direction is not RIGHT, so this returns false.
	 */
	public boolean isRightDirection() {
		return TagDirection.RIGHT.equals(direction);
	}

	/**
	 * Creates the location on first use and afterwards updates the same object, so holders of the
	 * old location see the new x and y.
	 */
	public void setLocation(final double x, final double y) {
		if (location == null) {
			location = new ItemShowTag$TagLocation();
		}

		location.setX(x);
		location.setY(y);
	}

	/**
	 * A null type counts as not ITEM, so this returns false.
	 */
	public boolean isItemType() {
		return TagType.ITEM.equals(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.direction == null ? -1 : this.direction.ordinal());
		dest.writeString(this.itemId);
		dest.writeString(this.text);
		dest.writeInt(this.type == null ? -1 : this.type.ordinal());
		// A null location is written too, and readParcelable on the read side yields null for it.
		dest.writeParcelable(this.location, 0);
	}

	public static final Creator<ItemShowTag> CREATOR = new ItemShowTag$1();

	/**
	 * Enums are compared by identity, and strings are compared null-safely; two tags at different
	 * locations still count as equal. hashCode uses the same four fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof ItemShowTag)) return false;

		ItemShowTag that = (ItemShowTag) o;

		return !(direction != that.direction
				|| (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null)
				|| (text != null ? !text.equals(that.text) : that.text != null)
				|| type != that.type);

	}

	@Override
	public int hashCode() {
		int result = (direction != null ? direction.hashCode() : 0);
		result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
		result = 31 * result + (text != null ? text.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ItemShowTag{" +
				"direction=" + direction +
				", itemId='" + itemId + '\'' +
				", text='" + text + '\'' +
				", type=" + type +
				", location=" + location +
				'}';
	}
}
