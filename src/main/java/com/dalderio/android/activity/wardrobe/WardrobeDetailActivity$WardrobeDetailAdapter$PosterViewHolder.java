/*
 * Binds the poster row from the adapter's current itemShow each time bind is called. The author
 * supplies the name, avatar and follow button, and the show itself supplies the date and the
 * editor's-choice marks.
 */
package com.dalderio.android.activity.wardrobe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.wardrobe.FollowingPresenter;

/**
 * First row of the item show detail: the author's avatar and name, the date, the follow button and
 * the editor's-choice mark.
 */
class WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView nameTxt;
    TextView dateTxt;
    TextView followStatus;
    TextView editorSelect;
    ImageView typeIcon;

    private final WardrobeDetailActivity$WardrobeDetailAdapter adapter;
    /**
     * Each holder keeps its own FollowingPresenter, reused across every bind of that row.
     */
    private final FollowingPresenter followingPresenter = new FollowingPresenter();

    WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder(View itemView, WardrobeDetailActivity$WardrobeDetailAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
    }

    void bind() {
        ItemShow itemShow = adapter.itemShow;
        User author = itemShow.getAuthor();
        // Without an author, the name, avatar and follow button keep whatever a previous bind left
        // in them.
        if (author != null) {
            nameTxt.setText(author.getName());
            // Tagging the request with the adapter lets the adapter's setScrolling pause and
            // resume it along with the other row images.
            CommonHelper.loadImage(itemView.getContext(), author.getAvatarUrl())
                    .tag(adapter)
                    .fit()
                    .centerCrop()
                    .into(avatar);
            followingPresenter.bindFollowState(followStatus, author, true, null, null);
        }
        dateTxt.setText(itemShow.getDate());
        // The text mark and the type icon both follow isWellChosen, so they always show or hide
        // together.
        editorSelect.setVisibility(itemShow.isWellChosen() ? View.VISIBLE : View.GONE);
        typeIcon.setVisibility(itemShow.isWellChosen() ? View.VISIBLE : View.GONE);
    }
}
