/*
 * Holds the keyword list that Gson parses from a response's "keywords" array, where each Keyword
 * carries a text and a red flag. Both levels can travel through an Android Parcel. Writing puts
 * the BaseResponse fields first and the list second, and the Parcel constructor reads them back in
 * that same order.
 */
package com.dalderio.android.search.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class KeywordsResponse extends BaseResponse implements Parcelable {


    /**
     * Gson maps this field only when the Gson instance is built to honour Expose annotations.
     */
    @Expose
    @SerializedName("keywords")
    public List<Keyword> keywords;

    @Override public String toString() {
        return "KeywordsResponse{" +
            "keywords=" + keywords +
            '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. writeTypedList writes -1 for a null list,
        // and createTypedArrayList turns that back into null.
        writeBaseToParcel(dest);
        dest.writeTypedList(keywords);
    }

    public KeywordsResponse() {
    }

    protected KeywordsResponse(Parcel in) {
        readBaseFromParcel(in);
        // Each element is rebuilt through Keyword.CREATOR.
        this.keywords = in.createTypedArrayList(Keyword.CREATOR);
    }

    public static final Creator<KeywordsResponse> CREATOR = new Creator<KeywordsResponse>() {
        @Override
        public KeywordsResponse createFromParcel(Parcel source) {
            return new KeywordsResponse(source);
        }

        @Override
        public KeywordsResponse[] newArray(int size) {
            return new KeywordsResponse[size];
        }
    };

    public static class Keyword implements Parcelable {
        @Expose
        @SerializedName("red")
        public boolean red;

        @Expose
        @SerializedName("text")
        public String text;

        @Override
        public String toString() {
            return "Keyword{" +
                "red=" + red +
                ", text=" + text +
                '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // red is stored as byte 1 or 0 and read back as true for any nonzero byte. text
            // follows, matching the order the Parcel constructor reads.
            dest.writeByte(this.red ? (byte) 1 : (byte) 0);
            dest.writeString(this.text);
        }

        public Keyword() {
        }

        protected Keyword(Parcel in) {
            this.red = in.readByte() != 0;
            this.text = in.readString();
        }

        public static final Creator<Keyword> CREATOR = new Creator<Keyword>() {
            @Override
            public Keyword createFromParcel(Parcel source) {
                return new Keyword(source);
            }

            @Override
            public Keyword[] newArray(int size) {
                return new Keyword[size];
            }
        };
    }
}
