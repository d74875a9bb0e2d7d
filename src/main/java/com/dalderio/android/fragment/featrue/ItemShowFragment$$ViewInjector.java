package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

public class ItemShowFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.ItemShowFragment> {
  /**
   * Looks up each injected field in source by its generated resource id. The string names the
   * field that id belongs to. Every field reset clears must be set here.
   */
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.featrue.ItemShowFragment target, Object source) {
    target.avatar = (android.widget.ImageView) finder.findRequiredView(source, 2131689856, "field 'avatar'");
    target.author = (android.widget.TextView) finder.findRequiredView(source, 2131690561, "field 'author'");
    target.publish = (android.widget.TextView) finder.findRequiredView(source, 2131690562, "field 'publish'");
    target.title = (android.widget.TextView) finder.findRequiredView(source, 2131690500, "field 'title'");
    target.content = (android.widget.TextView) finder.findRequiredView(source, 2131690511, "field 'content'");
    target.imgs = (android.widget.LinearLayout) finder.findRequiredView(source, 2131690575, "field 'imgs'");
    target.items = (android.widget.LinearLayout) finder.findRequiredView(source, 2131690576, "field 'items'");
    target.recommendItemsTitle = (android.view.View) finder.findRequiredView(source, 2131690577, "field 'recommend_items_title'");
    target.gridLayout = (android.widget.GridLayout) finder.findRequiredView(source, 2131690578, "field 'gridLayout'");
  }

  /**
   * Nulls the same nine fields inject sets, so the fragment holds no view after onDestroyView.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.ItemShowFragment target) {
    target.avatar = null;
    target.author = null;
    target.publish = null;
    target.title = null;
    target.content = null;
    target.imgs = null;
    target.items = null;
    target.recommendItemsTitle = null;
    target.gridLayout = null;
  }
}
