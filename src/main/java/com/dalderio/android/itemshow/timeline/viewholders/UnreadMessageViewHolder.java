/*
 * A recycler row showing an unread-message avatar and count, inflated from its layout. Its two
 * views are injected by id right after inflation.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class UnreadMessageViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.unreadAvatar)
    public ImageView unreadAvatar;
    @InjectView(R.id.unreadCount)
    public TextView unreadCount;

    public UnreadMessageViewHolder(ViewGroup parent) {
        // Passing false keeps the row unattached, since RecyclerView attaches it itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_unread_message_view_holder, parent, false));
        ButterKnife.inject(this, itemView);
    }
}
