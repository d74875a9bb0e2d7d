/*
 * Holds four string lists of suggestions, which Gson reads from the keys tag, category, keyword
 * and brand. The lists are carried through a Parcel by writeToParcel and the Parcel constructor.
 */
package com.dalderio.android.itemshow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagSuggestion implements Parcelable {
	@SerializedName("tag")
	@Expose
	public ArrayList<String> tags;
	@SerializedName("category")
	@Expose
	public ArrayList<String> categories;
	@SerializedName("keyword")
	@Expose
	public ArrayList<String> keywords;
	@SerializedName("brand")
	@Expose
	public ArrayList<String> brands;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is brands, categories, keywords, tags, not the declaration order; the
		// Parcel constructor reads in this same order. A null list reads back as null.
		dest.writeStringList(this.brands);
		dest.writeStringList(this.categories);
		dest.writeStringList(this.keywords);
		dest.writeStringList(this.tags);
	}

	public TagSuggestion() {
	}

	protected TagSuggestion(Parcel in) {
		this.brands = in.createStringArrayList();
		this.categories = in.createStringArrayList();
		this.keywords = in.createStringArrayList();
		this.tags = in.createStringArrayList();
	}

	public static final Parcelable.Creator<TagSuggestion> CREATOR = new TagSuggestion$1();
}
