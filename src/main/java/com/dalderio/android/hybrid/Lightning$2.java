/*
 * Span lookup for a GridLayoutManager that asks Lightning's recyclerAdapter for each position's
 * span. The adapter field is read on every call.
 */
package com.dalderio.android.hybrid;

import android.support.v7.widget.GridLayoutManager;

class Lightning$2 extends GridLayoutManager.SpanSizeLookup {
    final Lightning lightning;

    Lightning$2(Lightning lightning) {
        this.lightning = lightning;
    }

    @Override
    public int getSpanSize(int position) {
        return this.lightning.recyclerAdapter.getSpan(position);
    }
}
