/*
 * Forwards each click to MallItemDiscountHolder.openTopic with the clicked view. Only one
 * stateless instance exists, and getInstance always returns it.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

final class MallItemDiscountHolder$$Lambda$2 implements View.OnClickListener {
    private static final MallItemDiscountHolder$$Lambda$2 instance =
            new MallItemDiscountHolder$$Lambda$2();

    private MallItemDiscountHolder$$Lambda$2() { }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        MallItemDiscountHolder.openTopic(view);
    }
}
