/*
 * Wraps a Gson-parsed list of boards in a response that also carries the shared BaseResponse
 * fields, and can be sent as a Parcel. Serialization writes the base fields first and then the
 * board list, and the Parcel constructor reads them back in that same order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public final class BoardsResponse extends BaseResponse implements Parcelable {

	@Expose
	@SerializedName("boards")
	public List<Board> boards;

	@Override
	public String toString() {
		return "BoardsResponse{" +
				"boards=" + boards +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields must come first because the constructor calls readBaseFromParcel before
		// reading the list.
		writeBaseToParcel(dest);
		dest.writeTypedList(boards);
	}

	public BoardsResponse() {
	}

	protected BoardsResponse(Parcel in) {
		readBaseFromParcel(in);
		// Each element is rebuilt through Board.CREATOR, and a list written as null comes back as
		// null.
		this.boards = in.createTypedArrayList(Board.CREATOR);
	}

	public static final Parcelable.Creator<BoardsResponse> CREATOR = new Parcelable.Creator<BoardsResponse>() {
		public BoardsResponse createFromParcel(Parcel source) {
			return new BoardsResponse(source);
		}

		public BoardsResponse[] newArray(int size) {
			return new BoardsResponse[size];
		}
	};
}
