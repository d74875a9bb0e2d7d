/*
 * Rebuilds ItemShowsResp through its protected Parcel constructor and creates null-filled arrays
 * of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowsRespCreator implements Parcelable.Creator<ItemShowsResp> {
	@Override public ItemShowsResp createFromParcel(Parcel source) {
		return new ItemShowsResp(source);
	}
	
	@Override public ItemShowsResp[] newArray(int size) {
		return new ItemShowsResp[size];
	}
}
