/*
 * Handles the server reply to a follow or unfollow request sent by toggleFollow, flipping the
 * fragment's following flag only when the reply carries no error and then relabelling the
 * action-bar button to match the new state.
 */
package com.dalderio.android.fragment.featrue;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

class TalentFragment$1 implements Response.Listener<JSONObject> {
    final TalentFragment fragment;

    TalentFragment$1(TalentFragment talentFragment) {
        this.fragment = talentFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The reply can arrive after the view is destroyed; this guard keeps the toast and label
        // update off a detached fragment.
        if (this.fragment.getView() == null || this.fragment.getActivity() == null) {
            return;
        }
        // A reply flagged as an error shows its message and leaves both the flag and the label
        // unchanged.
        if (CommonHelper.hasError(response)) {
            Toast.makeText(this.fragment.getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean following;
        TalentFragment talentFragment = this.fragment;
        if (this.fragment.following) {
            following = false;
        } else {
            following = true;
        }
        talentFragment.following = following;
        TextView textView = this.fragment.followButton;
        following = this.fragment.following;
        String string = following ? this.fragment.getString(R.string.talent_fragment_text) : this.fragment.getString(R.string.items_with_board_adapter_text_2);
        textView.setText(string);
    }
}
