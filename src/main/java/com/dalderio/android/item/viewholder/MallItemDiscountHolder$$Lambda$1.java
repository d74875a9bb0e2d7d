/*
 * Forwards each click to MallItemDiscountHolder.showDiscountDialog. The private constructor and
 * static field mean getInstance always returns the same stateless listener.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

final class MallItemDiscountHolder$$Lambda$1 implements View.OnClickListener {
    private static final MallItemDiscountHolder$$Lambda$1 instance =
            new MallItemDiscountHolder$$Lambda$1();

    private MallItemDiscountHolder$$Lambda$1() { }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        MallItemDiscountHolder.showDiscountDialog(view);
    }
}
