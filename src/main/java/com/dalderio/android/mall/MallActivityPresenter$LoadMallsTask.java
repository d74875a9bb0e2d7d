/*
 * Reads all malls from the local database off the main thread and hands a non-empty result to the
 * presenter's activity. The presenter is held weakly so a pending task does not keep it alive. If
 * the presenter has been collected, or the result is null or empty, nothing is shown.
 */
package com.dalderio.android.mall;

import android.os.AsyncTask;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.MomosoDbManager;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadMallsTask extends AsyncTask<Void, Void, List<Mall>> {

    private WeakReference<MallActivityPresenter> presenterRef;

    public LoadMallsTask(MallActivityPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    protected List<Mall> doInBackground(Void... params) {
        return loadMalls(params);
    }

    protected List<Mall> loadMalls(Void... params) {
        return MomosoDbManager.getInstance().getList(Mall.class, MallTable.DEFAULT_QUERY);
    }

    @Override
    protected void onPostExecute(List<Mall> malls) {
        onMallsLoaded(malls);
    }

    /**
     * Runs on the main thread, so showMalls may touch views directly.
     */
    protected void onMallsLoaded(List<Mall> malls) {
        super.onPostExecute(malls);
        if (!CollectionUtils.isNullOrEmpty(malls)) {
            MallActivityPresenter presenter = presenterRef.get();
            if (presenter != null) {
                MallActivity activity = presenter.getDisplay();
                activity.showMalls(malls);
            }
        }
    }
}
