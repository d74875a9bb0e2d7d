/*
 * Wraps an EditCartAdapter in a Runnable whose run calls notifyDataSetChanged on it, so a list
 * refresh can be handed to a handler or executor instead of running inline.
 */
package com.dalderio.android.cart.viewholder;

import com.dalderio.android.cart.EditCartAdapter;

final class EditItemViewHolder$$Lambda$1 implements Runnable {
    private final EditCartAdapter adapter;

    private EditItemViewHolder$$Lambda$1(EditCartAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so this static factory is the only way to get an instance.
     */
    public static Runnable create(EditCartAdapter adapter) {
        return new EditItemViewHolder$$Lambda$1(adapter);
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
