/*
 * Makes a view a click target that carries an object id: bindClickTag sets this instance as the
 * view's listener and stores the id as its tag, and onClick reads the tag back and passes it to
 * the presenter to open a person page.
 */
package com.dalderio.android.itemshow.author;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalderio.android.base.BaseDisplay;

public class AuthorProfileDisplay implements View.OnClickListener, BaseDisplay {
    private AuthorProfilePresenter presenter;

    AuthorProfileDisplay(AuthorProfilePresenter presenter) {
        this.presenter = presenter;
    }

    void bindClickTag(@NonNull View view, @NonNull String objectId) {
        view.setOnClickListener(this);
        view.setTag(objectId);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // A tag that is not a String, including a missing tag, makes the click do nothing.
        if (v.getTag() instanceof String) {
            String objectId = (String) v.getTag();
            presenter.startPersonActivity(v, objectId);
        }
    }
}
