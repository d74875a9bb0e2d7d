/*
 * Rebuilds ItemShowBannerResp by handing the Parcel to its protected constructor, and makes typed
 * arrays for the Parcelable framework.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowBannerRespCreator implements Parcelable.Creator<ItemShowBannerResp> {

    @Override public ItemShowBannerResp createFromParcel(Parcel source) {
        return new ItemShowBannerResp(source);
    }

    @Override public ItemShowBannerResp[] newArray(int size) {
        return new ItemShowBannerResp[size];
    }
}
