/*
 * Recreates MallPolicy objects from a Parcel through its protected constructor, and allocates
 * MallPolicy arrays for unparcelling.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

final class MallPolicy$1 implements Parcelable.Creator<MallPolicy> {
   public MallPolicy createFromParcel(Parcel source) {
      return new MallPolicy(source);
   }

   public MallPolicy[] newArray(int size) {
      return new MallPolicy[size];
   }
}
