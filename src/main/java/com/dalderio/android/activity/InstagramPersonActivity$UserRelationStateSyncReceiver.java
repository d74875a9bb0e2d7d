/*
 * Local broadcast receiver, registered only when the shown profile is the logged-in user's own.
 * Each broadcast copies its boolean "StateChange" extra into the activity's isFollowing, which
 * falls back to false when the extra is absent.
 */
package com.dalderio.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class InstagramPersonActivity$UserRelationStateSyncReceiver
  extends BroadcastReceiver
{
  final InstagramPersonActivity activity;
  
  public InstagramPersonActivity$UserRelationStateSyncReceiver(InstagramPersonActivity instagramPersonActivity)
  {
    activity = instagramPersonActivity;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    boolean isFollowing = intent.getBooleanExtra("com.dalderio.android.activity.StateChange", false);
    Timber.v("user state sync %s", new Object[] { Boolean.valueOf(isFollowing) });
    activity.isFollowing = isFollowing;
  }
}
