/*
 * Shows the cart by placing a CartFragment full-screen inside a swipe-back activity that has no
 * layout or presenter of its own. newIntent records the launching class's simple name as the
 * analytics source before building the intent.
 */
package com.dalderio.android.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@ILogElement
public class CartActivity extends AbsSwipeBackActivity {

    private CartFragment fragment;

    // No layout resource; the fragment is placed into android.R.id.content in onCreate
    @Override
    protected int getLayoutId(Bundle bundle) {
        return -1;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Clearing the field on destroy means the activity no longer refers to the fragment.
        fragment = null;
        super.onDestroy();
    }

    public static Intent newIntent(@NonNull Context from) {
        DaldeRioAnalytics.sourceFor(CartActivity.class, from.getClass().getSimpleName());
        return new Intent(from, CartActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is created on every onCreate, and replace swaps out any fragment the
        // manager restored into android.R.id.content after recreation.
        fragment = new CartFragment();
        getSupportFragmentManager()
            .beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit();
    }
}
