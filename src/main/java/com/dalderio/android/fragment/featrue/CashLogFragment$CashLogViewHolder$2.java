/*
 * Click handler for a row's container: opens the cash source screen for the share log id that
 * bindData stored as the container's tag.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.fragment.account.CashSourceFragment;

class CashLogFragment$CashLogViewHolder$2 implements View.OnClickListener {
    final CashLogFragment$CashLogViewHolder holder;

    CashLogFragment$CashLogViewHolder$2(CashLogFragment$CashLogViewHolder cashLogViewHolder) {
        holder = cashLogViewHolder;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // A null tag, or one whose text is empty, opens nothing.
        if (tag != null && !TextUtils.isEmpty(tag.toString())) {
            String shareLogId = tag.toString();
            Context context = view.getContext();
            context.startActivity(CashSourceFragment.createIntent(context, shareLogId));
        }
    }
}
