/*
 * Shows one discount row: a title, plus a description naming the mall that opens a discount info
 * dialog when tapped. Tapping the whole row opens a topic page. Both listeners are single shared
 * instances with no per-row state, so bind passes row data through the view. It stores boardId as
 * itemView's tag, and openTopic reads that tag back at click time.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.item.DiscountInfoDialog;
import com.dalderio.android.mall.MallItemDiscount;

public final class MallItemDiscountHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.title)
    TextView titleView;

    @InjectView(R.id.desc)
    TextView descView;

    /**
     * Every holder shares this one listener, so it can learn which row was tapped only from the
     * view handed to onClick.
     */
    private static final View.OnClickListener discountDialogListener = MallItemDiscountHolder$$Lambda$1.getInstance();

    private static final View.OnClickListener topicClickListener = MallItemDiscountHolder$$Lambda$2.getInstance();

    public MallItemDiscountHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void bind(@NonNull MallItemDiscount item) {
        // On no discount the views are cleared, so a reused holder keeps nothing of the text and
        // listeners of its last bind.
        if (!item.hasDiscount) {
            titleView.setText(null);
            descView.setText(null);
            descView.setOnClickListener(null);
            itemView.setTag(null);
            itemView.setOnClickListener(null);
            return;
        }

        titleView.setText(item.title);

        Context ctx = itemView.getContext();
        descView.setText(ctx.getString(R.string.set_popular_dp_discount_type_2, item.mall));

        descView.setOnClickListener(discountDialogListener);

        // openTopic casts this tag to String, so a boardId of any other type would fail only when
        // the row is tapped.
        itemView.setTag(item.boardId);
        itemView.setOnClickListener(topicClickListener);
    }

    static void showDiscountDialog(View view) {
        Context c = view.getContext();
        // The dialog needs a support fragment manager. If the view's context is not an
        // AppCompatActivity itself, for instance a wrapping context, the tap does nothing.
        if (c instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) c;
            DiscountInfoDialog.showSlidingIn(activity.getSupportFragmentManager());
        }
    }

    static void openTopic(View view) {
        Context context = view.getContext();

        // The params JSON is built by string formatting. A tag of "42" gives {"topic_id":"42"},
        // and a null tag would format as the text null.
        LightningActivity.start(context,
            /* base url*/"page_view/topic",
            /* method */"GET",
            /* body */   null,
            /* params */ String.format("{\"topic_id\":\"%s\"}", (String) view.getTag()),
            /* from */   "dp_discount",
            /* diff */   null
        );
    }
}
