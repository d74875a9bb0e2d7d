/*
 * Binds the four view fields of a NoticeViewHolder from a source view through ButterKnife's
 * Finder, and clears them again. inject looks each id up as required and casts it to the field's
 * type. reset nulls the same four fields, so the holder stops referencing those views.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class NoticeViewHolder$$ViewInjector<T extends NoticeViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails at injection if the id is absent, rather than leaving the field
        // null.
        view = finder.findRequiredView(source, R.id.layout_item_details_notice, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.layout_item_details_notice, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.tv_item_info_notice_content, "field 'mNotice_content'");
        target.mNotice_content = finder.castView(view, R.id.tv_item_info_notice_content, "field 'mNotice_content'");
        view = finder.findRequiredView(source, R.id.tv_item_shopping_notice_expand, "field 'mExpandMenu'");
        target.mExpandMenu = finder.castView(view, R.id.tv_item_shopping_notice_expand, "field 'mExpandMenu'");
        view = finder.findRequiredView(source, R.id.transparent_view, "field 'mTransparentView'");
        // mTransparentView is declared as a plain View, so the found view is assigned without a
        // cast.
        target.mTransparentView = view;
    }

    @Override
    public void reset(T target) {
        target.mLayout = null;
        target.mNotice_content = null;
        target.mExpandMenu = null;
        target.mTransparentView = null;
    }
}
