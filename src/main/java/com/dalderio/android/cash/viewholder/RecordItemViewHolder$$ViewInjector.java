package com.dalderio.android.cash.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Seven required views, and any missing id throws during inject. Here 2131690442 is cast to an
 * ImageView, while CashItemViewHolder binds it as a TextView. Binding either holder to the other's
 * layout makes castView fail.
 */
public class RecordItemViewHolder$$ViewInjector<T extends RecordItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690436, "field 'returnIdView'");
    target.returnIdView = finder.castView(view, 2131690436, "field 'returnIdView'");
    view = finder.findRequiredView(source, 2131690040, "field 'avatarView'");
    target.avatarView = finder.castView(view, 2131690040, "field 'avatarView'");
    view = finder.findRequiredView(source, 2131690443, "field 'avatarNameView'");
    target.avatarNameView = finder.castView(view, 2131690443, "field 'avatarNameView'");
    view = finder.findRequiredView(source, 2131690444, "field 'contentView'");
    target.contentView = finder.castView(view, 2131690444, "field 'contentView'");
    view = finder.findRequiredView(source, 2131690438, "field 'timeView'");
    target.timeView = finder.castView(view, 2131690438, "field 'timeView'");
    view = finder.findRequiredView(source, 2131690442, "field 'businessImageView'");
    target.businessImageView = finder.castView(view, 2131690442, "field 'businessImageView'");
    view = finder.findRequiredView(source, 2131690439, "field 'cashView'");
    target.cashView = finder.castView(view, 2131690439, "field 'cashView'");
  }

  @Override
  public void reset(T target) {
    // Clears all seven so the holder keeps no views after reset.
    target.returnIdView = null;
    target.avatarView = null;
    target.avatarNameView = null;
    target.contentView = null;
    target.timeView = null;
    target.businessImageView = null;
    target.cashView = null;
  }
}
