/*
 * Binds the phone-number EditText and the next-step Button into InputPhoneNumber, and gives that
 * button a click listener that calls submitPhoneNumber. reset clears both fields but leaves the
 * listener on the view.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class InputPhoneNumber$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.InputPhoneNumber> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.account.InputPhoneNumber target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.phoneNumberInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method '$'");
    target.nextStepButton = (Button) view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
    // re-enable, so a quick double tap calls submitPhoneNumber once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.submitPhoneNumber();
        }
      });
  }

  @Override public void reset(com.dalderio.android.fragment.account.InputPhoneNumber target) {
    target.phoneNumberInput = null;
    target.nextStepButton = null;
  }
}
