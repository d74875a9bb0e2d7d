/*
 * Rebuilds ItemShowResp through its protected Parcel constructor and creates null-filled arrays of
 * it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowRespCreator implements Parcelable.Creator<ItemShowResp> {
	
	@Override public ItemShowResp createFromParcel(Parcel source) {
		return new ItemShowResp(source);
	}
	
	@Override public ItemShowResp[] newArray(int size) {
		return new ItemShowResp[size];
	}
}
