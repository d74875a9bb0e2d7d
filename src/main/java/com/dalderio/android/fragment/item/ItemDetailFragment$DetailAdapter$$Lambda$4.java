/*
 * Click listener holding just a Context. Each click calls DetailAdapter's static
 * openExchangeInstructions with that Context and the clicked view, so this listener keeps no
 * adapter instance alive.
 */
package com.dalderio.android.fragment.item;

import android.content.Context;
import android.view.View;

final class ItemDetailFragment$DetailAdapter$$Lambda$4 implements View.OnClickListener {
    private final Context context;

    private ItemDetailFragment$DetailAdapter$$Lambda$4(Context context) {
        this.context = context;
    }

    public static View.OnClickListener create(Context context) {
        return new ItemDetailFragment$DetailAdapter$$Lambda$4(context);
    }

    @Override
    public void onClick(View view) {
        ItemDetailFragment$DetailAdapter.openExchangeInstructions(this.context, view);
    }
}
