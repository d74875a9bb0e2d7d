/*
 * Binds the seven child views of a CashHeaderView to its fields and clears them again. inject
 * looks up each view by id in source through the ButterKnife Finder, casts it, and stores it on
 * the target. reset nulls the same seven fields. Each lookup goes through findRequiredView, so an
 * id missing from source makes inject fail instead of leaving the field null. The quoted field
 * name is the text used to report that failure.
 */
package com.dalderio.android.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class CashHeaderView$$ViewInjector<T extends CashHeaderView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each find and cast pair must use the same id
        // and text, so that any failure names the right field.
        View view;
        view = finder.findRequiredView(source, R.id.count1, "field 'mCount1'");
        view = finder.castView(view, R.id.count1, "field 'mCount1'");
        target.mCount1 = (TextView)view;
        view = finder.findRequiredView(source, R.id.hint1, "field 'mHint1'");
        view = finder.castView(view, R.id.hint1, "field 'mHint1'");
        target.mHint1 = (TextView)view;
        view = finder.findRequiredView(source, R.id.count2, "field 'mCount2'");
        view = finder.castView(view, R.id.count2, "field 'mCount2'");
        target.mCount2 = (TextView)view;
        view = finder.findRequiredView(source, R.id.hint2, "field 'mHint2'");
        view = finder.castView(view, R.id.hint2, "field 'mHint2'");
        target.mHint2 = (TextView)view;
        view = finder.findRequiredView(source, R.id.button1, "field 'mButton1'");
        view = finder.castView(view, R.id.button1, "field 'mButton1'");
        target.mButton1 = (TextView)view;
        view = finder.findRequiredView(source, R.id.button2, "field 'mButton2'");
        view = finder.castView(view, R.id.button2, "field 'mButton2'");
        target.mButton2 = (TextView)view;
        // The toggle container is the only binding cast to LinearLayout; the other six are cast to
        // TextView.
        view = finder.findRequiredView(source, R.id.toggle_buttons, "field 'mToggleButtons'");
        view = finder.castView(view, R.id.toggle_buttons, "field 'mToggleButtons'");
        target.mToggleButtons = (LinearLayout)view;
    }

    @Override
    public void reset(T target) {
        // reset must clear exactly the fields inject sets, so that no view reference outlives the
        // unbinding.
        target.mCount1 = null;
        target.mHint1 = null;
        target.mCount2 = null;
        target.mHint2 = null;
        target.mButton1 = null;
        target.mButton2 = null;
        target.mToggleButtons = null;
    }

}
