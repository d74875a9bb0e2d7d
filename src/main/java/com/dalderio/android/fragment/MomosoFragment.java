package com.dalderio.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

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
    public void setTitle2(CharSequence title) {
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }
}
