/*
 * Rebuilds QiNiuUploadTokenResp by passing the Parcel to its protected constructor, and creates
 * null-filled arrays of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class QiNiuUploadTokenRespCreator implements Parcelable.Creator<QiNiuUploadTokenResp> {
	@Override public QiNiuUploadTokenResp createFromParcel(Parcel source) {
		return new QiNiuUploadTokenResp(source);
	}
	
	@Override public QiNiuUploadTokenResp[] newArray(int size) {
		return new QiNiuUploadTokenResp[size];
	}
}
