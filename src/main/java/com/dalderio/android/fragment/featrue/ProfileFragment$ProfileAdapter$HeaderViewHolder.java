/*
 * Holds the profile header's views, which ButterKnife binds in the constructor, and switches
 * between a signed-in section and a visitor section each time bind runs. The signed-in details are
 * read from the app's SharedPreferences. Clicks are routed to the registration or sign-in screen
 * by the tapped view's id and by the sign-in state.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.helper.CommonHelper;

/**
 * Header of the profile list: the user's avatar, name and level when signed in, otherwise the
 * sign-in and sign-up buttons.
 */
class ProfileFragment$ProfileAdapter$HeaderViewHolder {
    ImageView mProfileBackground;
    TextView mLogin;
    TextView mSignup;
    LinearLayout mVisitorSection;
    ImageView mAvatar;
    TextView mNickname;
    TextView mLevel;
    RelativeLayout mProfileSection;

    ProfileFragment$ProfileAdapter$HeaderViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

    /**
     * Both sections' visibility is set on every call because the adapter reuses the header view
     * and the sign-in state may have changed in between. A missing name shows empty text and a
     * missing level shows 0.
     */
    void bind(Context context) {
        if (CommonHelper.isLoggedIn()) {
            SharedPreferences prefs = DaldeRio.getInstance().getPreferences();
            mVisitorSection.setVisibility(View.GONE);
            mProfileSection.setVisibility(View.VISIBLE);
            mNickname.setText(prefs.getString("name", ""));
            mLevel.setText(String.valueOf(prefs.getInt("level", 0)));
            String avatar = prefs.getString("avatar_url", null);
            // An absent or empty avatar_url skips the load; fit and centerCrop scale the image to
            // mAvatar's bounds.
            if (!TextUtils.isEmpty(avatar)) {
                CommonHelper.loadImage(context, avatar).fit().centerCrop().into(mAvatar);
            }
        } else {
            mVisitorSection.setVisibility(View.VISIBLE);
            mProfileSection.setVisibility(View.GONE);
        }
    }

    /**
     * Sign in or sign up; a tap on the signed-in header opens the sign-in screen too, which
     * shows the account.
     */
    void guestOption(View view) {
        Context context = view.getContext();
        // The id check comes first, so signup opens registration even when signed in. A tap on any
        // other view while signed out starts nothing.
        if (view.getId() == R.id.signup) {
            // type 2: registration page
            context.startActivity(new Intent(context, FragmentActivity.class).putExtra("type", 2));
        } else if (view.getId() == R.id.login || CommonHelper.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    void onHeaderClick(View view) {
        guestOption(view);
    }
}
