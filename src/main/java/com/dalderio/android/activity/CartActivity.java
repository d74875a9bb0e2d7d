package com.dalderio.android.activity;

import android.os.Bundle;

import com.dalderio.android.R;
import com.dalderio.android.fragment.cart.CartFragment;

/**
 * Container activity for the cart fragment.
 *
 */
public class CartActivity extends MomosoActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if(savedInstanceState == null) {
            CartFragment cartFragment = new CartFragment();
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, cartFragment).commit();
        }
    }
}
