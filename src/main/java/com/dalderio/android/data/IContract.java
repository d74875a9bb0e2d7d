/*
 * Exposes one parsed content URI as a constant shared by implementers.
 */
package com.dalderio.android.data;

import android.net.Uri;

public interface IContract {
    Uri contentUri = Uri.parse("content://com.dalderio.android.data.provider");
}
