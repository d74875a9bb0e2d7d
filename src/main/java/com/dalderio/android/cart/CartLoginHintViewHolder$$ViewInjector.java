/*
 * Butter Knife injector for the login hint holder. inject finds the sign-in container in the
 * source view and attaches a listener that calls the holder's onLoginClicked.
 */
package com.dalderio.android.cart;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CartLoginHintViewHolder$$ViewInjector<T extends CartLoginHintViewHolder> implements ButterKnife.Injector<T> {
    public CartLoginHintViewHolder$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent, and the description string names the bound
        // method in that error.
        View view = finder.findRequiredView(source, R.id.sign_in_container_view, "method \'onLoginClicked\'");
        view.setOnClickListener(new CartLoginHintViewHolder$$ViewInjector$1(this, target));
    }

    /**
     * Nothing is unbound because no view fields are stored on the target.
     */
    @Override
    public void reset(T target) {
    }
}
