package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private. The Parcel machinery reaches it only through the public static
 * ContactFriendsResp.CREATOR field, which must keep that exact name.
 */
final class ContactFriendsRespCreator implements Parcelable.Creator<ContactFriendsResp> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override public ContactFriendsResp createFromParcel(Parcel source) {
        return new ContactFriendsResp(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override public ContactFriendsResp[] newArray(int size) {
        return new ContactFriendsResp[size];
    }
}
