/*
 * Binds the tag-editing screen's views from layout ids into EditWardrobeTagActivity's fields and
 * attaches a touch listener to the container. reset nulls the same four fields, so the activity
 * keeps no view references after destroy.
 */
package com.dalderio.android.activity.wardrobe;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class EditWardrobeTagActivity$$ViewInjector implements ButterKnife.Injector<EditWardrobeTagActivity> {
  @Override public void inject(ButterKnife.Finder finder, final EditWardrobeTagActivity target, Object source) {
    target.wardrobeView = finder.findRequiredView(source, R.id.wardrrobeView, "field 'wardrrobeView'");
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'addNewTag'");
    target.tagContainer = view;
    // The listener holds the activity and routes every touch on the container to onContainerTouch.
    view.setOnTouchListener(new EditWardrobeTagActivity$$ViewInjector$1(target));
    target.itemImageSection = finder.findRequiredView(source, R.id.itemImg, "field 'itemImg'");
    target.toolbar = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(EditWardrobeTagActivity target) {
    target.wardrobeView = null;
    target.tagContainer = null;
    target.itemImageSection = null;
    target.toolbar = null;
  }
}
