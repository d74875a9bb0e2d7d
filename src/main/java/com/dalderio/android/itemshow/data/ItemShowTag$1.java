/*
 * Creates ItemShowTag objects and arrays when reading from a Parcel. The untyped Creator methods
 * pass through to typed helpers that call the Parcel constructor.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowTag$1 implements Parcelable.Creator {
    
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ItemShowTag readFromParcel(Parcel source) {
		return new ItemShowTag(source);
	}
	public ItemShowTag[] newTypedArray(int size) {
		return new ItemShowTag[size];
	}
}
