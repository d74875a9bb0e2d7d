/*
 * Binds the address row's views by resource id onto the holder's fields and sends clicks on the
 * container to the holder's onClick, while reset clears those fields. inject must run before the
 * holder reads any field. Each lookup fails with the quoted field name when the layout lacks the
 * id or the view has another type.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Injector for CheckOutAdapter.AddressViewHolder
public class CheckOutAdapter$AddressViewHolder$$ViewInjector<T extends CheckOutAdapter.AddressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_line2, "field 'mAddressLine2'");
    target.mAddressLine2 = finder.castView(view, R.id.address_line2, "field 'mAddressLine2'");
    view = finder.findRequiredView(source, R.id.address_line3, "field 'mAddressLine3'");
    target.mAddressLine3 = finder.castView(view, R.id.address_line3, "field 'mAddressLine3'");
    view = finder.findRequiredView(source, R.id.detail_addr, "field 'mDetailAddr'");
    target.mDetailAddr = finder.castView(view, R.id.detail_addr, "field 'mDetailAddr'");
    view = finder.findRequiredView(source, R.id.hint_holder, "field 'mHintHolder'");
    target.mHintHolder = finder.castView(view, R.id.hint_holder, "field 'mHintHolder'");
    // There is no cast here because the field is a plain View, and the description names the
    // method too, so a missing id reports both bindings.
    view = finder.findRequiredView(source, R.id.container_2, "field 'container' and method 'onClick'");
    target.container = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.mAddressLine2 = null;
    target.mAddressLine3 = null;
    target.mDetailAddr = null;
    target.mHintHolder = null;
    target.container = null;
  }
}
