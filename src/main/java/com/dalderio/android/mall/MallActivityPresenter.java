/*
 * Loads malls for MallActivity according to the mall service's state. While started, it listens on
 * the default EventBus for MallStateEvent. It also handles the current state once in onStart, so a
 * state reached before it registered is not missed. Success or failure starts a database read
 * unless one is still pending or running, and failures also restart the service.
 */
package com.dalderio.android.mall;

import android.os.AsyncTask;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.service.ServiceState;

import de.greenrobot.event.EventBus;

public class MallActivityPresenter extends ActivityPresenter<MallActivity, BaseRepository> {

    private LoadMallsTask loadTask;

    public MallActivityPresenter(MallActivity display) {
        super(display);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        onServiceStateChanged(MallService.loadState());
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Cancelling and clearing the task lets the next onStart begin a fresh read; a cancelled
        // AsyncTask does not call onPostExecute, so no list reaches a stopped screen.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
        super.onStop();
    }

    void reloadMalls() {
        MallService.startIfNeeded(display.getContext());
    }

    private void onServiceStateChanged(ServiceState state) {
        switch (state) {
            case FIRST_TIME_LOADING:
                display.getLceeController().showLoading();
                break;
            // The loading view is shown while the service is started again.
            case FIRST_TIME_FAILED:
                display.getLceeController().showLoading();
                reloadMalls();
                break;
            case SUCCESS:
                // 正常流程
                if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new LoadMallsTask(this);
                    loadTask.execute();
                }
                break;
            case FAILED:
                // On a later failure, whatever malls the database already holds are read and shown
                // while the service is restarted.
                if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new LoadMallsTask(this);
                    loadTask.execute();
                }
                reloadMalls();
                break;
            case LOADING:
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MallStateEvent event) {
        onServiceStateChanged(event.state);
    }
}
