/*
 * Error listener for follow and unfollow requests that hands the Volley error to the adapter,
 * which shows it as a toast.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TalentsFragment$TalentsAdapter$$Lambda$2 implements Response.ErrorListener {
    private final TalentsFragment$TalentsAdapter adapter;

    private TalentsFragment$TalentsAdapter$$Lambda$2(TalentsFragment$TalentsAdapter talentsAdapter) {
        this.adapter = talentsAdapter;
    }

    /**
     * A new listener is created for each request, though it captures only the adapter.
     */
    public static Response.ErrorListener create(TalentsFragment$TalentsAdapter talentsAdapter) {
        return new TalentsFragment$TalentsAdapter$$Lambda$2(talentsAdapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TalentsFragment$TalentsAdapter.forwardError(this.adapter, error);
    }
}
