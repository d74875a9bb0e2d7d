/*
 * Runnable that onAttachedToWindow posts with startDelay to start the view's current
 * TickCountDownTimer.
 */
package android.support.view;

class DelayedStarter implements Runnable {

    final CountDownTimerView timerView;

    DelayedStarter(CountDownTimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void run() {

        timerView.mCountDownTimer.start();

    }
}
