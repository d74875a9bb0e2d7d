/*
 * Owns one AuthorProfileDisplay that holds a reference back to this presenter. bindView hands
 * tagging to the display, and clicks come back through startPersonActivity, which opens the person
 * screen from the clicked view's own context.
 */
package com.dalderio.android.itemshow.author;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.base.BasePresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;

public class AuthorProfilePresenter implements BasePresenter<AuthorProfileDisplay, BaseRepository> {

    private AuthorProfileDisplay display;

    public AuthorProfilePresenter() {
        this.display = new AuthorProfileDisplay(this);
    }

    void startPersonActivity(View v, String objectId) {
        // A null or empty id starts nothing, so a view bound with an empty id ignores clicks.
        if (!TextUtils.isEmpty(objectId)) {
            v.getContext()
                    .startActivity(ItemShowPersonActivity.newIntent(v.getContext(), objectId));
        }
    }

    public void bindView(@NonNull View v, @NonNull String objectId) {
        display.bindClickTag(v, objectId);
    }
}
