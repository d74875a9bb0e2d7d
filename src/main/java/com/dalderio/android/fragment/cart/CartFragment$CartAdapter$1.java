package com.dalderio.android.fragment.cart;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.activity.ItemDetailActivity;

/**
 * Click listener for an entry's content area; it opens the item detail screen for the item id
 * stored in the view's tag.
 */
class CartFragment$CartAdapter$1 implements View.OnClickListener {
    final CartFragment$CartAdapter adapter;

    CartFragment$CartAdapter$1(CartFragment$CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // getView tags the content view with entry.itemId; the cast requires that tag to be a
        // Long.
        long id = ((Long) view.getTag()).longValue();
        this.adapter.getContext().startActivity(new Intent(this.adapter.getContext(), ItemDetailActivity.class).putExtra("id", id));
    }
}
