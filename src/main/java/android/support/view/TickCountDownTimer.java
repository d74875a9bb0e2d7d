/*
 * Android CountDownTimer subclass that drives a CountDownTimerView. onTick splits the remaining
 * milliseconds into minutes, seconds and millis and writes them into the view's text through
 * setClock. onFinish resets the millisecond field and notifies the view's listener if one is set.
 */
package android.support.view;

import android.os.CountDownTimer;
import android.util.Log;

class TickCountDownTimer extends CountDownTimer {

    final CountDownTimerView timerView;

    public TickCountDownTimer(CountDownTimerView timerView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.timerView = timerView;

    }

    @Override
    public void onTick(long millisUntilFinished) {

        // For example, 65432 ms remaining gives 1 minute, 5 seconds and 432 ms, shown as 1, 5 and
        // 43.
        int minutes = (int) (millisUntilFinished / CountDownTimerView.ONE_MINUTE);
        int seconds = (int) ((millisUntilFinished - minutes * CountDownTimerView.ONE_MINUTE) / 1000);
        int millis = (int) (millisUntilFinished - minutes * CountDownTimerView.ONE_MINUTE - seconds * 1000);

        Log.d("View", String.format("tick tick tick %d %d %d %d", millisUntilFinished / 1000, minutes, seconds, millis));

        timerView.setClock(CountDownTimerView.MINUTE, minutes);
        timerView.setClock(CountDownTimerView.SECOND, seconds);
        // 毫秒只显示两位
        timerView.setClock(CountDownTimerView.MILLIS, millis / 10);

        long oldMinutes = Long.parseLong(String.valueOf(timerView.mMinutesView.getText()));
        long oldSeconds = Long.parseLong(String.valueOf(timerView.mSecondsView.getText()));

        doFlip(CountDownTimerView.SECOND);

        if (oldSeconds != minutes) {
            doFlip(CountDownTimerView.SECOND);
        }

        if (oldMinutes != minutes) {
            doFlip(CountDownTimerView.MINUTE);
        }
    }

    private void doFlip(@CountDownTimerView.ClockType int clockType) {
    }

    @Override
    public void onFinish() {

        // Only the millisecond field is reset here; minutes and seconds keep the values from the
        // last tick.
        timerView.setClock(CountDownTimerView.MILLIS, 0);

        if (timerView.mListener != null) {
            timerView.mListener.onCountDownFinish();
        }
    }
}
