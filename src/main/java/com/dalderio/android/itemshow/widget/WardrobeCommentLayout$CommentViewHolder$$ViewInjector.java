package com.dalderio.android.itemshow.widget;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the holder fields by view id; findRequiredView throws if a view is missing from the
 * inflated item.
 */
public class WardrobeCommentLayout$CommentViewHolder$$ViewInjector<T extends WardrobeCommentLayout$CommentViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131690125, "field 'commentDate'");
        target.commentDate = finder.castView(view, 2131690125, "field 'commentDate'");
        view = finder.findRequiredView(source, 2131689856, "field 'avatar'");
        target.avatar = finder.castView(view, 2131689856, "field 'avatar'");
        view = finder.findRequiredView(source, 2131690122, "field 'name'");
        target.name = finder.castView(view, 2131690122, "field 'name'");
        view = finder.findRequiredView(source, 2131690123, "field 'respond'");
        target.respond = finder.castView(view, 2131690123, "field 'respond'");
        view = finder.findRequiredView(source, 2131690124, "field 'comment'");
        target.comment = finder.castView(view, 2131690124, "field 'comment'");
    }

    /**
     * Clears every bound field.
     */
    @Override public void reset(T target) {
        target.commentDate = null;
        target.avatar = null;
        target.name = null;
        target.respond = null;
        target.comment = null;
    }
}
