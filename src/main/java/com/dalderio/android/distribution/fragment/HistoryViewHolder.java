/*
 * Renders one history row, either a member ranking entry or a bill record, chosen by the runtime
 * type of the bound item. bind records the row position and a type code (32 for members, 16 for
 * bills) before anything else runs. It then toggles the time and number views and delegates to a
 * type-specific binder. The styling helpers read that type code to pick text sizes and colours.
 * Member rows also get a medal icon from the position.
 */
package com.dalderio.android.distribution.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.data.FansBill;
import com.dalderio.android.distribution.data.FansMembers;
import com.squareup.picasso.Picasso;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.avatar) ImageView avatarView;
    @InjectView(R.id.text_name) TextView nameView;
    @InjectView(R.id.text_time) TextView timeView;
    @InjectView(R.id.text_record) TextView recordView;
    @InjectView(R.id.text_number) TextView numberView;
    @InjectView(R.id.rank) ImageView rankView;

    /**
     * Set by bind before either binder runs; styleName and styleRecord switch on it, so they must
     * only be called after bind has chosen a type.
     */
    private int type;
    /**
     * Kept from the last bind so bindMembers can pick a rank medal for the first three rows.
     */
    private int position = 0;

    public HistoryViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_history, parent, false));
        ButterKnife.inject(this, itemView);
    }

    /**
     * An item that is neither a member nor a bill leaves the recycled row showing whatever it was
     * last bound to.
     */
    public void bind(Object item, int position) {
        this.position = position;
        if (item instanceof FansMembers) {
            type = 32;
            timeView.setVisibility(View.GONE);
            numberView.setVisibility(View.VISIBLE);
            bindMembers((FansMembers) item);
        } else if (item instanceof FansBill) {
            type = 16;
            timeView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.GONE);
            bindBill((FansBill) item);
        }
    }

    private void bindMembers(FansMembers members) {
        // avatar
        if (!TextUtils.isEmpty(members.avatar)) {
            // getDimension returns pixels as a float, which is truncated here; the avatar is
            // resized to a square of that width.
            int width = (int) itemView.getContext()
                    .getResources().getDimension(R.dimen.default_avatar_size);
            Picasso.with(itemView.getContext()).load(members.avatar)
                    .resize(width, width)
                    .centerInside()
                    .tag(members.avatar)
                    .into(avatarView);
        }
        // name
        nameView.setText(styleName(members.name));
        // label, in text size 12
        recordView.setText(styleRecord(itemView.getContext()
                .getResources().getString(R.string.label_symbol)));
        // number
        numberView.setText(String.valueOf(members.num_fans));
        // Members are ranked by list position: rows 0, 1 and 2 get medals.
        setRankIcon(position);
    }

    private void bindBill(FansBill bill) {
        // avatar
        if (!TextUtils.isEmpty(bill.icon_url)) {
            int width = (int) itemView.getContext()
                    .getResources().getDimension(R.dimen.default_avatar_size);
            Picasso.with(itemView.getContext()).load(bill.icon_url)
                    .resize(width, width)
                    .centerInside()
                    .tag(bill.icon_url)
                    .into(avatarView);
        }
        // name
        nameView.setText(styleName(bill.desc));
        // time
        timeView.setText(bill.created_at);
        // record
        recordView.setText(styleRecord(bill.cash));
    }

    /**
     * Name text is 14dip for bills and 16dip for members; the span covers the whole string.
     */
    private SpannableString styleName(String name) {
        SpannableString string = new SpannableString(name);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        switch (type) {
            case 16:
                string.setSpan(sizeSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 32:
                sizeSpan = new AbsoluteSizeSpan(16, true);
                string.setSpan(sizeSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }
        return string;
    }

    /**
     * Bills get 16dip text in an opaque orange-yellow; members get 12dip with no colour span. A
     * type other than 16 or 32 returns the text unstyled.
     */
    private SpannableString styleRecord(String record) {
        SpannableString string = new SpannableString(record);
        AbsoluteSizeSpan sizeSpan;
        ForegroundColorSpan colorSpan;
        switch (type) {
            case 16:
                sizeSpan = new AbsoluteSizeSpan(16, true);
                string.setSpan(sizeSpan, 0, record.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                colorSpan = new ForegroundColorSpan(0xffffa800);
                string.setSpan(colorSpan, 0, record.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 32:
                sizeSpan = new AbsoluteSizeSpan(12, true);
                string.setSpan(sizeSpan, 0, record.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * Example: position 1 gets the second medal and its matching name colour. Position 2 gets the
     * third medal but keeps the secondary text colour. Position 5 hides the rank view.
     */
    private void setRankIcon(int position) {
        Context context = itemView.getContext();
        Drawable rankIcon = null;
        int nameColor = context.getResources().getColor(R.color.default_text_color_secondary);
        switch (position) {
            case 0:
                rankIcon = context.getResources().getDrawable(R.drawable.medal_first);
                nameColor = context.getResources().getColor(R.color.default_medal_first);
                break;
            case 1:
                rankIcon = context.getResources().getDrawable(R.drawable.medal_second);
                nameColor = context.getResources().getColor(R.color.default_medal_second);
                break;
            case 2:
                rankIcon = context.getResources().getDrawable(R.drawable.medal_third);
                break;
        }
        // The name colour is set on both branches, so a recycled row never keeps a medal colour
        // from an earlier position.
        if (rankIcon != null) {
            nameView.setTextColor(nameColor);
            rankView.setImageDrawable(rankIcon);
            rankView.setVisibility(View.VISIBLE);
        } else {
            rankView.setVisibility(View.GONE);
            nameView.setTextColor(nameColor);
        }
    }

}
