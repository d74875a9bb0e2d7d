/*
 * Fills a comment-row holder from an inflated view by resource id and can clear it again. inject
 * looks up five views and casts each one into its holder field. ButterKnife's findRequiredView
 * fails with the quoted field description if an id is missing from the layout. reset nulls the
 * same five fields.
 */
package com.dalderio.android.itemshow.widget;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class WardrobeCommentLayout$CommentViewHolder$$ViewInjector<T extends WardrobeCommentLayout$CommentViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.comment_date, "field 'commentDate'");
        target.commentDate = finder.castView(view, R.id.comment_date, "field 'commentDate'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        // The name field is bound to the id name_3.
        view = finder.findRequiredView(source, R.id.name_3, "field 'name'");
        target.name = finder.castView(view, R.id.name_3, "field 'name'");
        view = finder.findRequiredView(source, R.id.respond, "field 'respond'");
        target.respond = finder.castView(view, R.id.respond, "field 'respond'");
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    }

    /**
     * Drops the references so the holder stops pointing at the row's views.
     */
    @Override public void reset(T target) {
        target.commentDate = null;
        target.avatar = null;
        target.name = null;
        target.respond = null;
        target.comment = null;
    }
}
