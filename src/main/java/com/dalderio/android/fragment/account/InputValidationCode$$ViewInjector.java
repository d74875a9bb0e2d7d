/*
 * Binds the fragment's four view fields to views looked up by id in the given source, and attaches
 * click listeners to the countdown label and the next-step button, both routed to the fragment's
 * onClick. inject has to run before the fragment touches these fields, and reset sets them back to
 * null once the view is gone.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class InputValidationCode$$ViewInjector implements ButterKnife.Injector<InputValidationCode> {
  @Override public void inject(ButterKnife.Finder finder, final InputValidationCode target, Object source)
  {
    target.validationCode = finder.findRequiredView(source, R.id.validation_code, "field 'mValidationCode'");
    target.hint = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    // findRequiredView throws, naming the given description, when the id is absent, so the layout
    // must contain all four ids.
    View view = finder.findRequiredView(source, R.id.count_down, "field 'mCountDown' and method 'onClick'");
    target.countDown = ((TextView)view);
    view.setOnClickListener(new InputValidationCode$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
    target.nextStep = ((Button)view);
    view.setOnClickListener(new InputValidationCode$$ViewInjector$2(target));
  }

  @Override public void reset(InputValidationCode target)
  {
    target.validationCode = null;
    target.hint = null;
    target.countDown = null;
    target.nextStep = null;
  }
}
