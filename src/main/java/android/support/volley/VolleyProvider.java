package android.support.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.Serializable;

/**
 * Process-wide holder of one Volley request queue; init() must run before addToQueue().
 */
public final class VolleyProvider implements Serializable {
    private static final String DEFAULT_TAG = "volley_request";
    private RequestQueue mRequestQueue;

    /**
     * Singleton
     */
    VolleyProvider() {}

    /**
     * Nested holder class, so the instance is created on the first getInstance() call.
     */
    static class SingletonHelper {
        static final VolleyProvider INSTANCE = new VolleyProvider();

        private SingletonHelper() {}
    }

    public static VolleyProvider getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static final long serialVersionUID = -1067092983189671964L;

    /**
     * Deserializing returns the existing singleton instead of a second instance.
     */
    protected Object readResolve() {
        return getInstance();
    }

    /**
     * Uses the application context so the queue keeps no activity alive; later calls reuse the
     * first queue.
     */
    public final RequestQueue init(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mRequestQueue.a();
        return mRequestQueue;
    }

    public final void addToQueue(Request<?> request, String tag) {
        // A null or empty tag becomes DEFAULT_TAG, which cancelRequests(null) also targets.
        if (TextUtils.isEmpty(tag)) {
            request.setTag(DEFAULT_TAG);
        } else {
            request.setTag(tag);
        }

        // The tag is already set when this throws.
        if (mRequestQueue != null) {
            mRequestQueue.a(request);
        } else {
            throw new IllegalStateException("Please call VolleyProvider.getInstance().init() in application.");
        }
    }

    public final void cancelRequests(final String tag) {
        if (mRequestQueue != null) {
            if (TextUtils.isEmpty(tag)) {
                mRequestQueue.cancelAll(DEFAULT_TAG);
            } else {
                mRequestQueue.cancelAll(tag);
            }
        }
    }

    public final void cancelAll() {
        if (mRequestQueue != null) {
            // This filter matches every request, whatever its tag.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    public final void stop() {
        if (mRequestQueue != null) {
            // Every request is cancelled before b() runs.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue.b();
        }
    }

}
