/*
 * Holds users to follow, users to invite and an invite message, filled by Gson from the JSON keys
 * in the annotations and passed between Android components as a Parcelable. CREATOR hands a Parcel
 * to the protected constructor, which must read fields in the order writeToParcel wrote them.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.InviteFriend;
import com.dalderio.android.user.User;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendsResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("friends_to_follow")
    public List<User> followFriends = new ArrayList<User>();
    @Expose
    @SerializedName("invite_message")
    public String inviteMessage;
    @Expose
    @SerializedName("friends_to_invite")
    public List<InviteFriend> inviteFriends = new ArrayList<InviteFriend>();

    public ContactFriendsResp() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The order here is follow list, invite list, then message, not the declaration order. The
     * Parcel constructor reads in exactly this order, so any reordering or new field must change
     * both.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(followFriends);
        dest.writeTypedList(inviteFriends);
        dest.writeString(inviteMessage);
    }

    protected ContactFriendsResp(Parcel in) {
        this.followFriends = in.createTypedArrayList(User.CREATOR);
        this.inviteFriends = in.createTypedArrayList(InviteFriend.CREATOR);
        this.inviteMessage = in.readString();
    }

    public static final Creator<ContactFriendsResp> CREATOR = new ContactFriendsRespCreator();
}
