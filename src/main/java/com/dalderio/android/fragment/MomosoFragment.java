package com.dalderio.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Request;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.analytics.AnalyticsProxy;

/**
 * Base fragment of the older screens: reports resume and pause to the analytics proxy and sets
 * the host activity's title.
 */
public class MomosoFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsProxy.getInstance().onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsProxy.getInstance().onFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DaldeRio.watch(this);
    }

    /**
     * Queues a request tagged with this screen.
     */
    public Request<?> addRequest(Request<?> request) {
        return DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    /**
     * Queues a request under a tag, so cancelRequests can drop it.
     */
    public Request<?> addRequest(Request<?> request, String tag) {
        return DaldeRio.getInstance().getRequestQueue().add(request).setTag(tag);
    }

    public void cancelRequests(String tag) {
        DaldeRio.getInstance().getRequestQueue().cancelAll(tag);
    }

    /**
     * The host activity, which has the support action bar.
     */
    public AppCompatActivity getActionBarActivity() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * The host's action bar; null when it has none.
     */
    public ActionBar getActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    /**
     * The name this screen is logged under.
     */
    public String getAnalyticID() {
        return getClass().getSimpleName();
    }

    /**
     * Sets the title of the host activity.
     */
    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * Sets the title shown in the host's action bar, or the activity title when it has none.
     */
    public void setActionBarTitle(CharSequence title) {
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }
}
