/*
 * Fetches the contact friend list for ContactFriendActivity and starts follow-up actions from it.
 * loadContacts sends an asynchronous request. Each callback checks isDestroyed first, so a
 * response that arrives after the screen is gone is dropped instead of touching a dead view.
 * openPersonPage and sendSms build intents and start them from the given context.
 */
package com.dalderio.android.itemshow.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.resp.ContactFriendsResp;
import com.dalderio.android.user.User;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactFriendPresenter extends ActivityPresenter<ContactFriendActivity,
        RetrofitRepoWrapper<ItemShowAPI>> {

    public ContactFriendPresenter(ContactFriendActivity activity, RetrofitRepoWrapper<ItemShowAPI> repoWrapper) {
        super(activity, repoWrapper);
    }

    public void loadContacts() {
        repository.getWrapped().getContactFriends("all", new MomosoApiCallback<ContactFriendsResp>() {
            @Override
            public void onSuccess(@NonNull ContactFriendsResp data, Response response) {
                if (!isDestroyed()) {
                    display.showContacts(data.followFriends, data.inviteFriends, data.inviteMessage);
                }
            }

            @Override
            public void onFailed(@NonNull ContactFriendsResp data, Response response) {
                if (!isDestroyed()) {
                    // Uses the server's error text when the response carries one, and otherwise
                    // falls back to a generic not-available string.
                    display.showToast(data.hasError() ? data.getError() : display.getString(R.string.hint_error_na));
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    display.showToast(display.getString(R.string.hint_network_unavailable));
                }
            }
        });
    }

    public void openPersonPage(Context context, User user) {
        // Opens the profile page for the user's uId.
        context.startActivity(ItemShowPersonActivity.newIntent(context, user.uId));
    }

    public void sendSms(Context context, String phoneNum, String hint) {
        // An sms: URI with ACTION_VIEW opens a messaging app addressed to phoneNum, and the
        // sms_body extra fills the message in advance with the invite hint.
        Uri uri = Uri.parse("sms:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", hint);
        context.startActivity(intent);
    }

}
