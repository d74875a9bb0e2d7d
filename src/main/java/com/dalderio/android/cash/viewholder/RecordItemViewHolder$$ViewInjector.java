/*
 * Fills a RecordItemViewHolder from a record row, binding the id, avatar, avatar name, content,
 * time, business image and cash views in that order. inject and reset cover the same seven fields,
 * so a field added to one must be added to the other.
 */
package com.dalderio.android.cash.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

/**
 * Seven required views, and any missing id throws during inject. Here iv_img is cast to an
 * ImageView, while CashItemViewHolder binds it as a TextView. Binding either holder to the other's
 * layout makes castView fail.
 */
public class RecordItemViewHolder$$ViewInjector<T extends RecordItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws at the first missing view, so the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_id, "field 'returnIdView'");
    target.returnIdView = finder.castView(view, R.id.tv_id, "field 'returnIdView'");
    view = finder.findRequiredView(source, R.id.avatar_4, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar_4, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.tv_avatar_name, "field 'avatarNameView'");
    target.avatarNameView = finder.castView(view, R.id.tv_avatar_name, "field 'avatarNameView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'businessImageView'");
    target.businessImageView = finder.castView(view, R.id.iv_img, "field 'businessImageView'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'cashView'");
    target.cashView = finder.castView(view, R.id.tv_cash, "field 'cashView'");
  }

  @Override
  public void reset(T target) {
    // Every field is nulled, so a released holder keeps no views of its previous row.
    target.returnIdView = null;
    target.avatarView = null;
    target.avatarNameView = null;
    target.contentView = null;
    target.timeView = null;
    target.businessImageView = null;
    target.cashView = null;
  }
}
