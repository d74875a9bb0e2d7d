/*
 * Base activity that ties a view, a presenter and lifecycle events together. onCreate applies the
 * saved app language, builds the view from a layout id or createContentView, injects views and
 * pushes the activity onto the static ActivityNode stack. It then creates the presenter, registers
 * it and dispatches CREATE. Later callbacks dispatch matching events: PAUSE and STOP go before the
 * framework call, the others after it. onDestroy unlinks the activity, sends DESTROY, then drops
 * its listeners, presenter and view.
 */
package com.dalderio.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

import timber.log.Timber;

public abstract class BaseActivity<P extends ActivityPresenter> extends AppCompatActivity implements ActivityDisplay {
    /**
     * Head of a stack shared by every BaseActivity: it points at the most recently created
     * activity, and each node's previous links to the one created before it.
     */
    protected static ActivityNode activityNode;
    public P presenter;
    protected LifecycleObservable<BaseActivity> lifecycleObservable = new LifecycleObservable<>();
    protected View contentView;

    protected abstract P createPresenter();

    protected View createContentView(Bundle savedInstanceState) {
        return null;
    }

    @Override public Context getContext() {
        return this;
    }

    protected View getContentView() {
        // Falls back to the window's android.R.id.content container when no view is stored, as
        // when createContentView returned null or after onDestroy.
        return contentView == null ? getWindow().getDecorView().findViewById(android.R.id.content) : contentView;
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    @CallSuper @Override @DebugLog protected void onResume() {
        super.onResume();
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.RESUME));
        AnalyticsProxy.getInstance().onResume(this);
    }

    @CallSuper @Override @DebugLog protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomosoPrefs.applyAppLanguage(this);
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId > 0) {
            setContentView(layoutId);
            contentView = findViewById(android.R.id.content);
        } else {
            contentView = createContentView(savedInstanceState);
            // A view that already has a parent is not set again, since adding it to the window
            // would throw IllegalStateException.
            if (null != contentView && null == contentView.getParent())
                setContentView(contentView);
        }
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        if (null != contentView) {
            ButterKnife.inject(this, contentView);
        }
        if (null == activityNode) {
            // The first activity starts the stack; each later one becomes the new head, with the
            // old head as its previous.
            activityNode = new ActivityNode(this);
        } else {
            activityNode = activityNode.push(this);
        }
        // The presenter is built after view injection and registered after initData, so initData
        // runs before the presenter receives CREATE.
        presenter = createPresenter();
        initData(savedInstanceState);
        lifecycleObservable.addListener(presenter);
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.CREATE, savedInstanceState));
        ActivityTracker.getInstance().track(this);
        // Jpush
        String registrationID = getPushMessageId();
        // Reports a push notification as opened only when the launching intent carries a JPush
        // message id extra.
        if (!TextUtils.isEmpty(registrationID)) {
            JPushInterface.reportNotificationOpened(this, registrationID);
        }
        Timber.d(" create_activity name: %s", getClass().getName());
    }

    private String getPushMessageId() {
        return getIntent().getStringExtra(JPushInterface.EXTRA_MSG_ID);
    }

    protected void initData(Bundle savedInstanceState) {}

    @CallSuper @DebugLog @Override protected void onPause() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.PAUSE));
        super.onPause();
        AnalyticsProxy.getInstance().onPause(this);
    }

    @CallSuper @Override @DebugLog protected void onStart() {
        super.onStart();
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.START));
    }

    @CallSuper @Override @DebugLog protected void onStop() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.STOP));
        super.onStop();
    }

    @Override public void onBackPressed() {
        // Any Throwable from the default back handling or the analytics flush falls back to
        // finish(), so back still closes the activity.
        try {
            super.onBackPressed();
            DaldeRioAnalytics.getInstance().flush();
        } catch (Throwable e) {
            finish();
        }
    }

    @Override @CallSuper @DebugLog protected void onDestroy() {
        if (null != activityNode) {
            // remove returns the new head. If this activity is not found it returns null, which
            // empties the whole shared stack.
            activityNode = activityNode.remove(this);
        }
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.DESTROY));
        ViewHelper.release(getWindow().getDecorView());
        ButterKnife.reset((Object) this);
        try {
            // Cancels Picasso requests tagged with this class's simple name; a
            // NoSuchElementException from the call is only printed.
            Picasso.with(this).cancelTag((Object) getClass().getSimpleName());
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        lifecycleObservable.removeListener(presenter);
        lifecycleObservable.clear();
        presenter = null;
        // From here lifecycleObservable is null, so no event may be dispatched after onDestroy.
        lifecycleObservable = null;
        contentView = null;
        super.onDestroy();
        DaldeRio.watch(this);
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                onUiHidden();
                break;
        }
    }

    protected void onUiHidden() {}

    @Override public void startActivityForResult(Intent intent, int requestCode) {
        // The started activity can read its request code from the "request_code" extra.
        intent.putExtra("request_code", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Singly linked node that holds its activity weakly, so the stack alone does not keep a
     * finished activity in memory.
     */
    public static class ActivityNode {
        private WeakReference<BaseActivity> activityRef;
        public ActivityNode previous;

        ActivityNode(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public ActivityNode push(BaseActivity activity) {
            ActivityNode node = new ActivityNode(activity);
            node.previous = this;
            return node;
        }

        /**
         * Walks from this head toward older nodes and unlinks the first node whose activity equals
         * the argument, clearing its reference. Example: with head C, then B, then A, remove(B)
         * sets C.previous to A and returns C, while remove(C) returns B. A null argument or no
         * match returns null.
         */
        public ActivityNode remove(BaseActivity activity) {
            ActivityNode head = this;
            ActivityNode nodeBefore = null;
            for (ActivityNode anchor = this; anchor != null; ) {
                if (activity != null && activity.equals(anchor.activityRef.get())) {
                    anchor.activityRef.clear();
                    if (null != nodeBefore) {
                        nodeBefore.previous = anchor.previous;
                    } else {
                        head = anchor.previous;
                    }
                    return head;
                }
                nodeBefore = anchor;
                anchor = anchor.previous;
            }
            return null;
        }

        public BaseActivity getActivity() {
            return activityRef.get();
        }

        public BaseActivity getPreviousActivity() {
            return previous != null ? previous.getActivity() : null;
        }

        @Override public String toString() {
            return "ActivityNode{" +
                    "actRef=" + activityRef +
                    ", activity = " + activityRef.get() +
                    ", previous=" + previous +
                    '}';
        }
    }
}
