package com.dalderio.android.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.dalderio.android.R;
import com.dalderio.android.settings.kefu.ui.LoginActivity;

/**
 * Asks before opening the online customer-service chat from the settings screen.
 */
public class KefuDialogFragment extends DialogFragment {
  private static final String TAG = "KefuDialogFragment";

  public static void show(@NonNull FragmentManager manager) {
    new KefuDialogFragment().show(manager, TAG);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.settings_customer_service)
        .setMessage(R.string.kefu_detail)
        .setNegativeButton(R.string.cancel, null)
        // message type 1 starts a general conversation; 2 is kept for chats about an order.
        .setPositiveButton(R.string.online_kefu,
            (di, i) -> startActivity(LoginActivity.newIntent(getActivity(), 1)))
        .create();
  }
}
