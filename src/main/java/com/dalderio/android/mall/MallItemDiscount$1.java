/*
 * Rebuilds MallItemDiscount objects from a Parcel through its protected Parcel constructor, and
 * allocates arrays of them for unparcelling.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

final class MallItemDiscount$1 implements Parcelable.Creator<MallItemDiscount> {
   public MallItemDiscount createFromParcel(Parcel source) {
      return new MallItemDiscount(source);
   }

   public MallItemDiscount[] newArray(int size) {
      return new MallItemDiscount[size];
   }
}
