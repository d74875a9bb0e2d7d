/*
 * Shows a feedback prompt that lets the user close it, rate the app in a store, or write a
 * suggestion, and decides from preferences when to show it. The static show methods test either a
 * launch count or the time since the last prompt. When the test passes they add the fragment and
 * record the prompt time, and when it fails the callback variants call onSkipped. Button choices
 * switch the enabled preference on or off, and cancel and dismiss events are forwarded through the
 * listener fields to the optional callback.
 */
package com.dalderio.android.settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;

import com.dalderio.android.R;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.log.DaldeRioAnalytics;

public class FeedbackDialogFragment extends DialogFragment implements View.OnClickListener {
  /**
   * Optional and null when the dialog is shown through showIfDue, so both handlers check for it
   * before calling.
   */
  private FeedbackDialogFragment.Callback callback;
  private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
    @Override
    public void onCancel(DialogInterface dialog) {
      onDialogCancelled(dialog);
    }
  };
  private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      onDialogDismissed(dialog);
    }
  };

  public FeedbackDialogFragment() {
  }

  public static void showIfDue(@NonNull FragmentManager fm) {
    if (FeedbackDialogFragment.isDue()) {
      FeedbackDialogFragment fragment = new FeedbackDialogFragment();
      // commitAllowingStateLoss lets the add go through even after the host's state has been
      // saved, at the risk of the dialog being lost on restore.
      fm.beginTransaction().add(fragment, "FeedbackDialogFragment").commitAllowingStateLoss();
      MomosoPrefs.recordFeedbackNotifyTime();
    }
  }

  private static boolean isDue() {
    boolean enabled = MomosoPrefs.isFeedbackDialogEnabled();
    long duration = MomosoPrefs.getFeedbackDuration();
    long last = MomosoPrefs.getLastFeedbackNotifyTime();
    long curr = System.currentTimeMillis();

    // A duration of -1 switches the timed prompt off. Otherwise at least duration ms must have
    // passed since the last recorded prompt: 3 days elapsed against a 2-day duration passes, while
    // 1 day does not.
    return duration != -1L && curr - last >= duration && enabled;
  }

  public static void showAfterLaunches(int launchTimes, @NonNull FragmentManager fm, @NonNull Callback callback) {
    boolean enabled = MomosoPrefs.isFeedbackDialogEnabled();
    // Requires at least 4 launches and an enabled prompt, so 3 launches goes straight to
    // onSkipped.
    if (launchTimes >= 4 && enabled) {
      FeedbackDialogFragment del = new FeedbackDialogFragment();
      del.setCallback(callback);
      del.show(fm, "FeedbackDialogFragment");
      MomosoPrefs.recordFeedbackNotifyTime();
    } else {
      callback.onSkipped();
    }

  }

  public static void showIfDueWithCallback(
          @NonNull FragmentManager fm, @NonNull Callback callback) {
    // Uses the same timing test as showIfDue, but shows the dialog through show() and reports a
    // skip to the callback.
    if (isDue()) {
      FeedbackDialogFragment del = new FeedbackDialogFragment();
      del.setCallback(callback);
      del.show(fm, "FeedbackDialogFragment");
      MomosoPrefs.recordFeedbackNotifyTime();
    } else {
      callback.onSkipped();
    }

  }

  public void setCallback(FeedbackDialogFragment.Callback callback) {
    this.callback = callback;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(this.getActivity());
    // requestFeature has to run before setContentView, or the window rejects it.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_feedbackme);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnCancelListener(this.cancelListener);
    dialog.setOnDismissListener(this.dismissListener);
    dialog.findViewById(R.id.feedback_cancel).setOnClickListener(this);
    dialog.findViewById(R.id.feedback_rate).setOnClickListener(this);
    dialog.findViewById(R.id.feedback_suggestion).setOnClickListener(this);
    return dialog;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.feedback_cancel:
        // Cancel keeps the prompt enabled so a later due check can show it again, while rate and
        // suggestion switch it off.
        MomosoPrefs.setFeedbackDialogEnabled(true);
        break;
      case R.id.feedback_rate:
        MomosoPrefs.setFeedbackDialogEnabled(false);
        DaldeRioAnalytics.actionNamed("rate").send();
        try {
          // Opens the store listing for this package. If no app handles the intent, the exception
          // is swallowed and the dialog still closes.
          this.startActivity(
              new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
          // no app store installed
        }
        break;
      case R.id.feedback_suggestion:
        MomosoPrefs.setFeedbackDialogEnabled(false);
        FeedBackActivity.start(this.getActivity());
    }

    // Every button ends here, and the dismissal reaches onDialogDismissed, so a callback gets
    // onSkipped even after rating.
    this.dismiss();
  }

  // DialogFragment installs itself as the dialog's cancel and dismiss listener once shown, replacing the
  // listeners set in onCreateDialog, so its own callbacks hand on to them.
  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    cancelListener.onCancel(dialog);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    dismissListener.onDismiss(dialog);
  }

  /**
   * A back press or outside tap re-enables the prompt and reports onCancelled. Dialog dismissal
   * follows the cancel, so onSkipped then fires as well.
   */
  final void onDialogCancelled(DialogInterface dialog) {
    MomosoPrefs.setFeedbackDialogEnabled(true);
    if (callback != null) {
      callback.onCancelled();
    }
  }

  private void onDialogDismissed(DialogInterface dialog) {
    if (callback != null) {
      callback.onSkipped();
    }

  }

  /**
   * Receives the outcome: onCancelled on a cancel, and onSkipped whenever the dialog closes or was
   * not shown at all.
   */
  public interface Callback {
    void onCancelled();

    void onSkipped();
  }
}
