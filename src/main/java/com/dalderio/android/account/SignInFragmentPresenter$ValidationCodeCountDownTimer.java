/*
 * Sixty-second countdown timer ticking once a second. Each tick writes the remaining seconds into
 * a text view. When time runs out it restores the send-code label and re-enables the view.
 */
package com.dalderio.android.account;

import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

import java.lang.ref.WeakReference;

/**
 * <P>60秒倒计时Timer</P>
 */
class SignInFragmentPresenter$ValidationCodeCountDownTimer extends MoreAccurateCountDownTimer {

        private boolean finished = false;
        /**
         * Held weakly so the timer does not keep the view alive. Each callback skips its work if
         * the view is gone.
         */
        private WeakReference<TextView> textViewRef;

        public SignInFragmentPresenter$ValidationCodeCountDownTimer(TextView textView) {
            super(60 * 1000L, 1000L);
            textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.setText(textView.getContext().getString(
                        R.string.register_text_count_down_second, millisUntilFinished / 1000L));
            }
        }

        @Override
        public void onFinish() {
            finished = true;
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.setText(R.string.register_text_send_code);
                textView.setEnabled(true);
            }
        }
    }
