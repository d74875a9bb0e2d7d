/*
 * Keeps what was known when a follow toggle was sent: the adapter, the user item, the prior
 * following flag, the button and the row position. It passes these, with the server's response, to
 * the adapter's follow-result handler.
 */
package com.dalderio.android.fragment.featrue;

import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONObject;

final class TalentsFragment$TalentsAdapter$$Lambda$1 implements Response.Listener {
    private final TalentsFragment$TalentsAdapter adapter;
    private final JSONObject item;
    private final boolean following;
    private final TextView view;
    private final int position;

    private TalentsFragment$TalentsAdapter$$Lambda$1(TalentsFragment$TalentsAdapter adapter, JSONObject item, boolean following, TextView view, int position) {
        this.adapter = adapter;
        this.item = item;
        this.following = following;
        this.view = view;
        this.position = position;
    }

    /**
     * Static factory behind a private constructor; toggleFollow creates one listener per click.
     */
    public static Response.Listener create(TalentsFragment$TalentsAdapter adapter, JSONObject item, boolean following,
                                           TextView view, int position) {
        return new TalentsFragment$TalentsAdapter$$Lambda$1(adapter, item, following, view, position);
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject, so the request has to deliver one.
        TalentsFragment$TalentsAdapter.forwardFollowResult(this.adapter, this.item,
                this.following, this.view, this.position, (JSONObject) response);
    }
}
