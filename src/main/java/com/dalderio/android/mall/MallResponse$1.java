/*
 * Recreates MallResponse objects from a Parcel through its protected constructor, and allocates
 * MallResponse arrays for unparcelling.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

final class MallResponse$1 implements Parcelable.Creator<MallResponse> {
   public MallResponse createFromParcel(Parcel source) {
      return new MallResponse(source);
   }

   public MallResponse[] newArray(int size) {
      return new MallResponse[size];
   }
}
