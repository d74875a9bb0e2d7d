/*
 * Binds the fragment's refresh layout, empty view, list and new-address view by id from the given
 * source, and sends clicks on the new-address view to the fragment's newAddress method. reset sets
 * those same four fields back to null. Each lookup is required, so inject needs a fully inflated
 * layout.
 */
package com.dalderio.android.fragment.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class AddressManagementFragment$$ViewInjector implements ButterKnife.Injector<AddressManagementFragment> {
  @Override public void inject(ButterKnife.Finder finder, final AddressManagementFragment target, Object source) {
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.emptyView = finder.findRequiredView(source, 16908292, "field 'mEmpty'");
    target.listView = finder.findRequiredView(source, 16908298, "field 'mListView'");
    View view;
    view = finder.findRequiredView(source, R.id.new_addr_view, "field 'newAddrView' and method 'newAddress'");
    target.newAddressView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open the
    // new-address screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.newAddress(clicked);
      }
    });
  }

  @Override public void reset(AddressManagementFragment target) {
    target.refreshLayout = null;
    target.emptyView = null;
    target.listView = null;
    target.newAddressView = null;
  }
}
