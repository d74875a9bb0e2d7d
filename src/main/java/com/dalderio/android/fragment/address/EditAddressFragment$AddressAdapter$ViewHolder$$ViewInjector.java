/*
 * Sets one row holder's title from the view with id android.R.id.text1, throwing with 'title' in
 * the message if the row has none, and sets it back to null in reset.
 */
package com.dalderio.android.fragment.address;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Binds the text of one province, city or district row.
 */
public class EditAddressFragment$AddressAdapter$ViewHolder$$ViewInjector
    implements ButterKnife.Injector<EditAddressFragment.AddressAdapter.ViewHolder> {
  @Override public void inject(Finder finder, EditAddressFragment.AddressAdapter.ViewHolder target, Object source) {
    target.title = finder.findRequiredView(source, android.R.id.text1, "field 'title'");
  }

  @Override public void reset(EditAddressFragment.AddressAdapter.ViewHolder target) {
    target.title = null;
  }
}
