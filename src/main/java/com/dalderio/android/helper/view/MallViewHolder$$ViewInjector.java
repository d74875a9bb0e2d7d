/*
 * Binds a MallViewHolder's three fields and nulls them in reset. The checkbox is looked up as
 * optional under the platform id android.R.id.checkbox, so a layout without it leaves checkBox
 * null. providedBy and savingDesc are required, and the lookup fails if either is absent.
 */
package com.dalderio.android.helper.view;

import android.view.View;
import com.dalderio.android.R;

// Looked up by name by ButterKnife to bind the holder's views.
public class MallViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<MallViewHolder> {

  @Override public void inject(butterknife.ButterKnife.Finder finder, final MallViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, android.R.id.checkbox, null);
    target.checkBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.provided_by, "field 'mProvidedBy'");
    target.providedBy = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.saving_desc, "field 'mSavingDesc'");
    target.savingDesc = (android.widget.TextView) view;
  }

  @Override public void reset(MallViewHolder target) {
    target.checkBox = null;
    target.providedBy = null;
    target.savingDesc = null;
  }
}
