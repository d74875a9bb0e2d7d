/*
 * Binds the two child TextViews of a LeftRightAlignTextView. inject looks up each view by id in
 * the given source, casts it and stores it in the target's field, and reset clears both fields so
 * the target no longer references the views.
 */
package com.dalderio.android.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class LeftRightAlignTextView$$ViewInjector<T extends LeftRightAlignTextView> implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text1, "field 'mText1'");
        target.mText1 = finder.castView(view, R.id.text1, "field 'mText1'");
        view = finder.findRequiredView(source, R.id.text2, "field 'mText2'");
        target.mText2 = finder.castView(view, R.id.text2, "field 'mText2'");
    }

    @Override
    public void reset(T target) {
        target.mText1 = null;
        target.mText2 = null;
    }
}
