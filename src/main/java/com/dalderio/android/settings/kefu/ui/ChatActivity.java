/*
 * Hosts the customer-service chat screen inside a ChatFragment attached to the content view. On
 * creation it reuses a ChatFragment that the fragment manager restored, or builds a new one whose
 * arguments are the launch intent's extras plus the stored user tag as "userId" and a
 * "showUserNick" flag. The static factory methods build launch intents carrying
 * "message_to_server" (default 2) and optionally an "order" parcel. The static `current` field
 * refers to the live instance between onCreate and onDestroy. On each creation the presenter
 * clears chat notifications, and back presses are handed to the fragment.
 */
package com.dalderio.android.settings.kefu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.dalderio.android.settings.kefu.fragment.ChatFragment;
import com.dalderio.android.settings.kefu.utils.CustomerServicePreferenceUtils;

import java.util.Iterator;

public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;
    /**
     * Set only when there is saved state, and reset once the restored fragment has been looked up.
     */
    private boolean fragmentRestored = false;
    /**
     * Assigned in onCreate and set back to null in onDestroy, so it is null whenever no instance
     * is alive.
     */
    public static ChatActivity current;
    /**
     * User tag read from CustomerServicePreferenceUtils in onCreate; onNewIntent compares it with
     * the incoming "userId" extra.
     */
    String customerId;

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so that a subclass can return a different presenter; it is created with a null
     * repository.
     */
    protected ChatActivityPresenter newPresenter() {
        return new ChatActivityPresenter(this, null);
    }

    public static Intent newIntent(Context context) {
        final Intent intent = new Intent(context, ChatActivity.class);
        // Default message type 2, the same fallback that LoginActivity.openChatAndFinish uses.
        intent.putExtra("message_to_server", 2);
        return intent;
    }

    public static Intent newIntentWithMessageType(Context context, int messageTypeToServer) {
        final Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("message_to_server", messageTypeToServer);
        return intent;
    }

    public static Intent newIntentWithOrder(Context context, OrderMessageEntity order) {
        final Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("message_to_server", 2);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate because that call is where the support fragment
        // manager re-creates fragments from the saved state.
        if (savedInstanceState != null) {
            fragmentRestored = true;
        }
        super.onCreate(savedInstanceState);
        current = this;
        customerId = CustomerServicePreferenceUtils.getInstance(ChatActivity.this).getUserTag();
        if (fragmentRestored) {
            // only the first restored fragment is checked
            Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
            if (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof ChatFragment) {
                    this.chatFragment = (ChatFragment)fragment;
                }
            }
            fragmentRestored = false;
        }

        // Still null on a fresh start, or when the first restored fragment is not a ChatFragment.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            final Intent activityIntent = getIntent();
            // The extras are written into the activity's own intent, so the fragment's arguments
            // carry message_to_server, any order, userId and showUserNick together.
            activityIntent.putExtra("userId", customerId);
            activityIntent.putExtra("showUserNick", true);
            chatFragment.setArguments(activityIntent.getExtras());
        }
        // A restored fragment is already added, so this check stops it from being added a second
        // time.
        if (!chatFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, chatFragment)
                    .commit();
        }

        ((ChatActivityPresenter)presenter).cancelNotifications();
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        current = null;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        final String toChatUsername =intent.getStringExtra("userId");
        // Intents from the factories above set no "userId", so getStringExtra returns null and
        // equals is false. The activity then finishes and starts again with the new intent; only a
        // matching userId keeps this instance.
        if (customerId.equals(toChatUsername)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is left entirely to the
        // fragment.
        chatFragment.onBackPressed();
    }
}
