/*
 * Shows a notice text, read from the app's preferences, in a RecyclerView row that can collapse to
 * a shorter summary. The constructor injects the views and derives summaryText from noticeText.
 * bind then uses whether the two texts differ, and the expanded flag, to choose which text, toggle
 * label, arrow and overlay to show. The click listener that bind attaches flips the same flag and
 * repaints those views, so a later rebind of this holder restores whichever state the user left.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.common.Constants;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.DaldeRioAnalytics;

public class NoticeViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.layout_item_details_notice)
    LinearLayout mLayout;
    String noticeText;
    String summaryText;
    /**
     * Shared by bind and the click listener. It starts collapsed and only a click changes it.
     */
    boolean expanded = false;
    @InjectView(R.id.tv_item_info_notice_content)
    TextView mNotice_content;
    @InjectView(R.id.tv_item_shopping_notice_expand)
    TextView mExpandMenu;
    @InjectView(R.id.transparent_view)
    View mTransparentView;
    /**
     * Each click switches to the other state. From expanded it restores the summary, the down
     * arrow and the overlay, and sends the analytics action. From collapsed it shows the full text
     * and the up arrow, and hides the overlay.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (expanded) {
                mNotice_content.setText(summaryText);
                mExpandMenu.setText(view.getContext().getString(R.string.item_info_shopping_notice_expand));
                mExpandMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                mTransparentView.setVisibility(View.VISIBLE);
                DaldeRioAnalytics.actionNamed("expand_shopping_notice").send();
            } else {
                mNotice_content.setText(noticeText);
                mExpandMenu.setText(view.getContext().getString(R.string.scroll_up_gu_zhi_zhong));
                mExpandMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                mTransparentView.setVisibility(View.GONE);
            }
            // Flipped after the views are set, so the branch above acts on the state from before
            // the click.
            expanded = !expanded;
        }
    };
    private String[] noticeParts;

    public NoticeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // Read each time a holder is constructed. A missing key gives an empty notice, which bind
        // hides.
        noticeText = DaldeRio.getInstance().getPreferences().getString("item_detail_notice", "");
        if (!TextUtils.isEmpty(noticeText) && noticeText.contains("\n\n")) {
            noticeParts = noticeText.split("\\n\\n");
            // Longer notices are collapsed to their first two paragraphs
            if (noticeParts.length > 2) {
                StringBuilder sb = new StringBuilder();
                // The loop runs once (i = 0). For parts A, B and C the summary is A, two
                // LINE_SEPARATORs, then B, and C is dropped.
                for (int i = 0; i < 1; i++) {
                    sb.append(noticeParts[i]).append(Constants.LINE_SEPARATOR).append(Constants.LINE_SEPARATOR);
                }
                sb.append(noticeParts[1]);
                summaryText = sb.toString();
            } else {
                summaryText = noticeText;
            }
        } else {
            summaryText = noticeText;
        }
    }

    public void bind(Item item) {
        // A null item hides the whole notice layout.
        if (item == null) {
            mLayout.setVisibility(View.GONE);
        } else {
            mLayout.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            if (!TextUtils.isEmpty(noticeText)) {
                // Equal texts mean nothing was cut, so the toggle and overlay are hidden.
                if (noticeText.equals(summaryText)) {
                    mNotice_content.setText(noticeText);
                    mTransparentView.setVisibility(View.GONE);
                    mExpandMenu.setVisibility(View.GONE);
                } else {
                    // Repaints the state the click listener last left, because the holder may be
                    // bound again later.
                    if (expanded) {
                        mNotice_content.setText(noticeText);
                        mTransparentView.setVisibility(View.GONE);
                        mExpandMenu.setText(context.getString(R.string.scroll_up_gu_zhi_zhong));
                        mExpandMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    } else {
                        mNotice_content.setText(summaryText);
                        mTransparentView.setVisibility(View.VISIBLE);
                        mExpandMenu.setText(context.getString(R.string.item_info_shopping_notice_expand));
                        mExpandMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    }
                }
            } else {
                // An empty notice hides the text, the overlay and the toggle, while the layout
                // itself stays visible.
                mNotice_content.setVisibility(View.GONE);
                mTransparentView.setVisibility(View.GONE);
                mExpandMenu.setVisibility(View.GONE);
            }
            // Attached on every non-null bind, including when the toggle is hidden.
            mExpandMenu.setOnClickListener(expandClickListener);
        }
    }
}
