/*
 * Click listener for one recommendation card. It opens the item detail screen with the id read
 * from the card's JSON object.
 */
package com.dalderio.android.fragment.cart;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.activity.ItemDetailActivity;

import java.util.List;

import org.json.JSONObject;

class CartFragment$CartAdapter$5 implements View.OnClickListener {
    final CartFragment$CartAdapter adapter;
    final List list;
    final int index;

    /**
     * list and index identify the card's JSON object, as built in buildRecommend.
     */
    CartFragment$CartAdapter$5(CartFragment$CartAdapter adapter, List list, int index) {
        this.adapter = adapter;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // optLong returns 0 when the object has no "id", so a card without one still opens the
        // detail screen with id 0.
        this.adapter.getContext()
                .startActivity(new Intent(this.adapter.getContext(),
                        ItemDetailActivity.class)
                        .putExtra(
                                "id",
                                ((JSONObject) this.list.get(this.index))
                                        .optLong("id")));
    }
}
