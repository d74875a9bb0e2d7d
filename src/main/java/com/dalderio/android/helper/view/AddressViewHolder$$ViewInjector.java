/*
 * Binds the six view fields of an AddressViewHolder from a layout by resource id, and clears them
 * again in reset. inject asks the Finder to search the given source for each id and casts the
 * result to the field's type. Every lookup is required, so if an id is absent the Finder fails
 * before that field and any later ones are set.
 */
package com.dalderio.android.helper.view;

import android.view.View;
import com.dalderio.android.R;

// Looked up by name by ButterKnife to bind the holder's views.
public class AddressViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<AddressViewHolder> {

  @Override public void inject(butterknife.ButterKnife.Finder finder, final AddressViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receiver, "field 'receiver'");
    target.receiver = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_code, "field 'id_code'");
    target.idCode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobile_number'");
    target.mobileNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.go, "field 'go'");
    // go is kept as a plain View with no cast, so any view type may sit under that id.
    target.go = view;
    view = finder.findRequiredView(source, R.id.has_id, "field 'hasId'");
    target.hasId = (android.widget.TextView) view;
  }

  @Override public void reset(AddressViewHolder target) {
    target.receiver = null;
    target.idCode = null;
    target.mobileNumber = null;
    target.address = null;
    target.go = null;
    target.hasId = null;
  }
}
