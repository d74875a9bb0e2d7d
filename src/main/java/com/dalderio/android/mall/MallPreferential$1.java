/*
 * Recreates MallPreferential objects from a Parcel through its protected constructor, and
 * allocates arrays of them for unparcelling.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

final class MallPreferential$1 implements Parcelable.Creator<MallPreferential> {
   public MallPreferential createFromParcel(Parcel source) {
      return new MallPreferential(source);
   }

   public MallPreferential[] newArray(int size) {
      return new MallPreferential[size];
   }
}
