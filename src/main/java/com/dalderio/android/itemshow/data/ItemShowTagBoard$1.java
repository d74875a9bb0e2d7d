/*
 * Creates ItemShowTagBoard objects and arrays when reading from a Parcel. The untyped Creator
 * methods delegate to typed helpers that call the Parcel constructor.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowTagBoard$1 implements Parcelable.Creator {
    
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ItemShowTagBoard readFromParcel(Parcel source) {
		return new ItemShowTagBoard(source);
	}
	public ItemShowTagBoard[] newTypedArray(int size) {
		return new ItemShowTagBoard[size];
	}
}
