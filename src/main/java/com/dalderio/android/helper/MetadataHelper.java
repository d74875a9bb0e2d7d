/*
 * Holds mall metadata in two forms. MallHolder carries a mall's name and code through a Parcel.
 * findSource resolves a mall code through the local database into a Source with a display name and
 * logo, and falls back to the code itself when nothing is found.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallTable;
import com.pushtorefresh.storio.sqlite.queries.Query;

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
            // The write order here has to match the reading constructor: name first, then code.
            dest.writeString(this.mallName);
            dest.writeString(this.mallCode);
        }

        public MallHolder() {
        }

        MallHolder(Parcel in) {
            this.mallName = in.readString();
            this.mallCode = in.readString();
        }

        /**
         * Android rebuilds parcelled MallHolder objects through this CREATOR field.
         */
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

    /** An item's source (its mall) by code, with the name to show. */
    public static class Source {
        public final String code;
        public final String name;
        /** The mall's logo url; null for an unknown code. */
        public String logo;

        Source(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Looks the mall up by its code in the malls table that MallService keeps. An unknown code
     * names itself.
     */
    public static Source findSource(Context context, String code) {
        Mall mall = null;
        if (!TextUtils.isEmpty(code)) {
            try {
                // Only the first row whose code column matches is taken.
                mall = MomosoDbManager.getInstance().getObject(Mall.class, Query.builder()
                        .table(MallTable.TABLE)
                        .where(MallTable.COL_CODE_NAME + " = ?")
                        .whereArgs(code)
                        .limit(1)
                        .build());
            } catch (RuntimeException ignored) {
                // database not ready: fall back to the code
            }
        }
        String name = null;
        if (mall != null) {
            // Name preference is title, then cnName, then enName, each of the first two skipped
            // when empty; enName is taken as it is, even if empty.
            name = !TextUtils.isEmpty(mall.title) ? mall.title
                    : !TextUtils.isEmpty(mall.cnName) ? mall.cnName : mall.enName;
        }
        // An empty name shows the code instead: code "abc" with no matching row gives name "abc"
        // and a null logo, and a null code gives a Source whose code and name are both null.
        Source source = new Source(code, TextUtils.isEmpty(name) ? code : name);
        // The logo comes from the row and may itself be null.
        source.logo = mall == null ? null : mall.logo;
        return source;
    }
}
