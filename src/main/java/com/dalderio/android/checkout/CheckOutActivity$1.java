/*
 * Handles clicks inside the phone-binding dialog by calling the activity's presenter. The confirm
 * case reads the Integer tag and picks one of four presenter calls. It reads the dialog's EditText
 * fields from the activity at click time, so the activity must have built the dialog first.
 */
package com.dalderio.android.checkout;

import android.view.View;
import com.dalderio.android.R;

class CheckOutActivity$1
  implements View.OnClickListener
{
  final CheckOutActivity activity;

  CheckOutActivity$1(CheckOutActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_confirm:
      // the confirm button's tag tells which dialog step is shown
      if ((view.getTag() != null) && ((view.getTag() instanceof Integer)))
        switch ((Integer)view.getTag())
        {
        // Tag values 0 to 3 match the ones showCodeDialog, showErrorDialog, showPasswordDialog and
        // showRetryDialog put on submitButton. Any other tag, or a missing one, does nothing.
        case 0:
          ((CheckOutPresenter)activity.presenter).submitBindPhoneCode(activity.codeEdit.getText().toString(), activity.phoneEdit.getText().toString().trim());
          break;
        case 1:
          ((CheckOutPresenter)activity.presenter).proceedToOrder();
          break;
        case 2:
          ((CheckOutPresenter)activity.presenter).bindPhoneWithToken(activity.passwordEdit.getText().toString(), activity.phoneEdit.getText().toString().trim());
          break;
        case 3:
          ((CheckOutPresenter)activity.presenter).openSettings(view.getContext());
          break;
        default:
          break;
        }
      break;
    case R.id.count_down:
      ((CheckOutPresenter)activity.presenter).sendBindPhoneCode(activity.phoneEdit.getText().toString().trim());
      break;
    case R.id.input_again:
      activity.showCodeDialog();
      break;
    default:
      break;
    }
  }
}
