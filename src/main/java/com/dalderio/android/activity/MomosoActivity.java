package com.dalderio.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.android.volley.Request;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.MomosoPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Base activity of the older screens. A subclass either overrides onCreate and calls super, or
 * builds its content in onActivityCreate, which onCreate calls.
 */
public class MomosoActivity extends AppCompatActivity {

    /**
     * Parameters of this page visit, for the analytics events the screen sends.
     */
    protected final Map<String, String> pageParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomosoPrefs.applyAppLanguage(this);
        onActivityCreate(savedInstanceState);
    }

    /**
     * Called from onCreate, after the base class is set up.
     */
    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    /**
     * The name this screen is logged under.
     */
    public String getAnalyticID() {
        return getClass().getSimpleName();
    }

    /**
     * The name of this page in the analytics; the analytics id unless a screen names it.
     */
    protected CharSequence getPageName() {
        return getAnalyticID();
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

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsProxy.getInstance().onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that subclasses enable goes back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DaldeRio.watch(this);
    }
}
