/*
 * Shows the users linked to one wardrobe entry. It reads the "wardrobe_id" extra and closes when
 * that id is empty. On a fresh start it puts a UsersFragment, built from the constant 2 and that
 * id, into R.id.container.
 */
package com.dalderio.android.activity.wardrobe;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.activity.MomosoActivity;
import com.dalderio.android.fragment.instagram.UsersFragment;

public class WardrobeLikeUserActivity extends MomosoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.actiivty_wardrobe_like_user);

        if (getIntent() == null) {
            finish();
        }

        setContentView(R.layout.actiivty_wardrobe_like_user);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment. Adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String wardrobeId = getIntent().getStringExtra("wardrobe_id");
            if (TextUtils.isEmpty(wardrobeId)) {
                finish();
            } else {
                UsersFragment fragment = UsersFragment.newInstance(2, wardrobeId);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        }
    }
}
