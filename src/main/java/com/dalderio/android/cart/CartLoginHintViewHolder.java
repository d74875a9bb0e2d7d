/*
 * Recycler row that inflates the login hint layout. A tap on its container logs a login_click
 * analytics action and opens the sign-in screen from the tapped view's context.
 */
package com.dalderio.android.cart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.log.DaldeRioAnalytics;

public class CartLoginHintViewHolder extends RecyclerView.ViewHolder {
    public CartLoginHintViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_top_login_hint, parent, false));

        // Binds the click handler through the injector; itemView is only available after super has
        // inflated it.
        ButterKnife.inject(this, itemView);
    }

    /**
     * The string cart_login_hint is passed to SignInActivity as the source of this sign-in.
     */
    @OnClick public void onLoginClicked(View v) {
        DaldeRioAnalytics.actionNamed("login_click").send();
        SignInActivity.start(v.getContext(), "cart_login_hint", null);
    }
}
