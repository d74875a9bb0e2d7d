package com.dalderio.android.helper;

import android.net.Uri;

import java.io.Serializable;

public class UriHelper {

    /**
     * Module and param are concatenated as given; a null param becomes the segment "null".
     */
    public static Uri buildUriWithParam(String module, Serializable param) {
        return Uri.parse("content://www.shopapp.example/" + module + "/" + param);
    }

    public static Uri buildUri(String module) {
        return Uri.parse("content://www.shopapp.example/" + module);
    }
}
