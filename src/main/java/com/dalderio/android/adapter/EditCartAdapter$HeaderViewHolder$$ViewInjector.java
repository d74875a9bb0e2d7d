/*
 * Binds the three header views of the edit-cart header layout to a holder's fields, and sets them
 * back to null on reset.
 */
package com.dalderio.android.adapter;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class EditCartAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<EditCartAdapter$HeaderViewHolder> {
    public EditCartAdapter$HeaderViewHolder$$ViewInjector() {
    }

    @Override public void inject(ButterKnife.Finder finder, EditCartAdapter$HeaderViewHolder target, Object source) {
        // The checkbox is found by the platform id android.R.id.checkbox, not an app id. The label
        // string is what findRequiredView reports when a view is missing.
        target.checkbox = finder.findRequiredView(source, android.R.id.checkbox, "field 'mCheckbox'");
        target.providedBy = finder.findRequiredView(source, R.id.provided_by, "field 'mProvidedBy'");
        target.savingDesc = finder.findRequiredView(source, R.id.saving_desc, "field 'mSavingDesc'");
    }

    @Override public void reset(EditCartAdapter$HeaderViewHolder target) {
        target.checkbox = null;
        target.providedBy = null;
        target.savingDesc = null;
    }
}
