/*
 * Holds one page of item shows with total, per-page and like counts, parsed by Gson into
 * package-private fields and read through getters. It is parceled as ints around the list, in an
 * order the Parcel constructor repeats.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.ItemShow;

import java.util.ArrayList;

public class ItemShowsResp extends BaseResponse implements Parcelable {
	
	@Expose
	@SerializedName("total")
	int total;
	@Expose
	@SerializedName("num_per_page")
	int numPerPage;
	/**
	 * Starts empty, so a response without the "itemshows" key still gives an empty list from
	 * getItemShows.
	 */
	@Expose
	@SerializedName("itemshows")
	ArrayList<ItemShow> itemShows = new ArrayList<ItemShow>();

    /**
     * 某个 itemshow 的 like 数
     */
    @Expose
    @SerializedName("total_likes")
    int totalLikes;

	public ArrayList<ItemShow> getItemShows() {
		return itemShows;
	}
	
	public int getNumPerPage() {
		return numPerPage;
	}
	
	public int getTotal() {
		return total;
	}

    public int getTotalLikes() {
        return totalLikes;
    }

    @Override public int describeContents() {
		return 0;
	}
	
	/**
	 * The order is total, numPerPage, list, then totalLikes, and the constructor reads in this
	 * order. A new field must go at the same position on both sides.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.total);
		dest.writeInt(this.numPerPage);
		dest.writeTypedList(itemShows);
		dest.writeInt(this.totalLikes);
	}
	
	public ItemShowsResp() {
	}
	
	protected ItemShowsResp(Parcel in) {
		this.total = in.readInt();
		this.numPerPage = in.readInt();
		this.itemShows = in.createTypedArrayList(ItemShow.CREATOR);
		this.totalLikes = in.readInt();
	}
	
	public static final Creator<ItemShowsResp> CREATOR = new ItemShowsRespCreator();
}
