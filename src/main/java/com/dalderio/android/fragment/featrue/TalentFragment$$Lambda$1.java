/*
 * Click listener for the action-bar follow button; each click is passed on to
 * TalentFragment.onFollowButtonClick, which sends a follow or unfollow request.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;

final class TalentFragment$$Lambda$1 implements View.OnClickListener {
    private final TalentFragment fragment;

    private TalentFragment$$Lambda$1(TalentFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TalentFragment fragment) {
        return new TalentFragment$$Lambda$1(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onFollowButtonClick(view);
    }
}
