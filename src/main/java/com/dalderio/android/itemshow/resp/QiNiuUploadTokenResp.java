/*
 * Holds an upload token and a list of string keys parsed by Gson, and parcels them together with
 * the base response state.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class QiNiuUploadTokenResp extends BaseResponse implements Parcelable {

	@Expose
	@SerializedName("token")
	public String token;

    @Expose
    @SerializedName("keys")
    public ArrayList<String> keys;
	
	@Override public int describeContents() {
		return 0;
	}
	
	/**
	 * Base state is written first, and the constructor reads it first with readBaseFromParcel. The
	 * token and key list follow, so the base helpers and these calls must stay in this order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        dest.writeString(this.token);
        dest.writeStringList(this.keys);
	}
	
	public QiNiuUploadTokenResp() {
	}
	
	protected QiNiuUploadTokenResp(Parcel in) {
        readBaseFromParcel(in);
		this.token = in.readString();
        this.keys = in.createStringArrayList();
	}
	
	public static final Creator<QiNiuUploadTokenResp> CREATOR =
			new QiNiuUploadTokenRespCreator();
	
	@Override public String toString() {
		return "QiNiuUploadTokenResp{" +
		       "token='" + token + '\'' +
               ", keys=" + CollectionUtils.joinCollection(keys) +
		       '}';
	}
}
