/*
 * Click handler for the adapter's shortcut views. It dispatches on the view id and starts
 * activities through the adapter's context.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.fragment.item.FavorsFragment;
import com.dalderio.android.helper.CommonHelper;

class ProfileFragment$ProfileAdapter$1 implements View.OnClickListener {
  private final ProfileFragment$ProfileAdapter adapter;

ProfileFragment$ProfileAdapter$1(ProfileFragment$ProfileAdapter adapter) {
  this.adapter = adapter;
}

  @Override
  public void onClick(View view) {
      // The favorites screen opens for guests too, while orders need a logged-in user and
      // otherwise send the user to login; any other id is ignored.
      switch (view.getId()) {
        case R.id.profile_visitor_favor:
          // 跳转到收藏
          adapter.getContext()
              .startActivity(FavorsFragment.createIntent(adapter.getContext()));
          break;
        case R.id.profile_order:
          // Login state is read at click time, not when the row was bound.
          if (CommonHelper.isLoggedIn()) {
            adapter.getContext()
                .startActivity(new Intent(adapter.getContext(), OrdersPagerActivity.class));
          } else {
            adapter.getContext()
                .startActivity(new Intent(adapter.getContext(), LoginActivity.class));
          }
          break;
      }
    }
}
