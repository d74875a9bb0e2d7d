package com.dalderio.android.metadata;

import android.content.ContentValues;

public class Item$DataHolder {
    /** The row of the items table made from one server item. */
    public ContentValues item;
}
