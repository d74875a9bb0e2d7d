package com.dalderio.android.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class MetadataHelper {

    private MetadataHelper() {

    }

    public static class MallHolder implements Parcelable {
        public String mallName;
        public String mallCode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order and must be read back in the same order in the
            // Parcel constructor.
            dest.writeString(this.mallName);
            dest.writeString(this.mallCode);
        }

        public MallHolder() {
        }

        /**
         * Reads mallName and then mallCode, matching the order in writeToParcel.
         */
        MallHolder(Parcel in) {
            this.mallName = in.readString();
            this.mallCode = in.readString();
        }

        public static final Creator<MallHolder> CREATOR = new Creator<MallHolder>() {
            @Override
            public MallHolder createFromParcel(Parcel source) {
                return new MallHolder(source);
            }

            @Override
            public MallHolder[] newArray(int size) {
                return new MallHolder[size];
            }
        };
    }
}
