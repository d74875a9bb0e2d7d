/*
 * Binds HongBaoDialog's four view fields and hooks four clickable views to the dialog. inject
 * requires each id. It stores the content, error and hint views as plain Views and casts only the
 * invite-code view to its field type. The error view and three other views each get their own
 * debounced listener, and every listener calls onViewClicked. reset nulls the four fields but
 * leaves the listeners attached to the views.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class HongBaoDialog$$ViewInjector<T extends HongBaoDialog> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sectionListView, "field 'contentView'");
    target.contentView = view;
    // A single lookup both fills the errorView field and makes that view clickable.
    view = finder.findRequiredView(source, R.id.error, "field 'errorView' and method 'onShareClick'");
    target.errorView = view;
    view.setOnClickListener(new HongBaoDialog$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.hint_image, "field 'hintImage'");
    target.hintImage = view;
    view = finder.findRequiredView(source, R.id.invite_code, "field 'inviteCode'");
    target.inviteCode = finder.castView(view, R.id.invite_code, "field 'inviteCode'");
    // These three views are looked up only so listeners can be attached; no field keeps them.
    view = finder.findRequiredView(source, R.id.action_view_2, "method 'onShareClick'");
    view.setOnClickListener(new HongBaoDialog$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.share_click_btn, "method 'onShareClick'");
    view.setOnClickListener(new HongBaoDialog$$ViewInjector$3(this, target));
    view = finder.findRequiredView(source, R.id.close, "method 'onShareClick'");
    view.setOnClickListener(new HongBaoDialog$$ViewInjector$4(this, target));
  }

  @Override public void reset(T target) {
    target.contentView = null;
    target.errorView = null;
    target.hintImage = null;
    target.inviteCode = null;
  }
}
