/*
 * Fills the public view fields of an EntryViewHolder from a row view by id, and clears them again
 * in reset.
 */
package com.dalderio.android.helper.view;

import android.view.View;

import com.dalderio.android.R;

// Looked up by name by ButterKnife to bind the holder's views.
public class EntryViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<EntryViewHolder> {

  @Override public void inject(butterknife.ButterKnife.Finder finder, final EntryViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is what its error
    // message shows. The check box uses the platform id android.R.id.checkbox; the others use the
    // app's ids.
    view = finder.findRequiredView(source, android.R.id.checkbox, "field 'checkBox'");
    target.checkBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
    target.descriptionText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantityText'");
    target.quantityText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'priceText'");
    target.priceText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.unavailable_mark, "field 'unavailableMark'");
    // The mark and the content area are plain View fields, so no cast is made.
    target.unavailableMark = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
  }

  @Override public void reset(EntryViewHolder target) {
    // Dropping the references lets the row's views be released while the holder object lives on.
    target.checkBox = null;
    target.image = null;
    target.titleText = null;
    target.descriptionText = null;
    target.quantityText = null;
    target.priceText = null;
    target.unavailableMark = null;
    target.content = null;
  }
}
