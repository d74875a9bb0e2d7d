/*
 * Creates ItemShowImage objects and arrays when reading from a Parcel. The untyped
 * createFromParcel and newArray calls go through typed helpers that call the Parcel constructor.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowImage$1 implements Parcelable.Creator {
    
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ItemShowImage readFromParcel(Parcel source) {
		return new ItemShowImage(source);
	}
	public ItemShowImage[] newTypedArray(int size) {
		return new ItemShowImage[size];
	}
}
