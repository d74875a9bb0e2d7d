/*
 * Click listener for the checkbox row widget: when the debouncing base class delivers a click to
 * doClick, the view is passed to EditItemViewHolder.onClick, which dispatches by view id.
 */
package com.dalderio.android.cart.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditItemViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
    final EditItemViewHolder$$ViewInjector injector;
    final EditItemViewHolder holder;

    EditItemViewHolder$$ViewInjector$1(EditItemViewHolder$$ViewInjector injector, EditItemViewHolder holder) {
        this.injector = injector;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
