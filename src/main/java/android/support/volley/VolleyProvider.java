package android.support.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.dalderio.android.hack.EndPointSettings;

import java.io.Serializable;
import java.util.regex.Matcher;

/**
 * Process-wide holder of one Volley request queue; init() must run before addToQueue().
 */
public final class VolleyProvider implements Serializable {
    private static final String DEFAULT_TAG = "volley_request";
    private RequestQueue mRequestQueue;
    private boolean started;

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
            // newRequestQueue starts the queue.
            mRequestQueue = new RequestQueue(new com.android.volley.toolbox.DiskBasedCache(
                    new java.io.File(context.getApplicationContext().getCacheDir(), "volley")), new CookieStack(new EndPointRewriter()));
            mRequestQueue.start();
            started = true;
        }
        // Restarting a running queue would interrupt the requests in flight, and the app asks for
        // the queue before every request; only a stopped queue is started again.
        if (!started) {
            mRequestQueue.start();
            started = true;
        }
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
            mRequestQueue.add(request);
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
            // Every request is cancelled before stop() runs.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue.stop();
            started = false;
        }
    }

    /**
     * HurlStack hands on only the first value of each header, and the sign-in answer sets two
     * cookies (session, remember_token): every Set-Cookie value is kept, one a line, and
     * CommonHelper.processResponse splits them again.
     */
    static class CookieStack extends HurlStack implements com.android.volley.Network {
        private final ThreadLocal<java.net.HttpURLConnection> connection = new ThreadLocal<>();
        private final com.android.volley.Network network = new com.android.volley.toolbox.BasicNetwork(this);

        CookieStack(UrlRewriter rewriter) {
            super(rewriter);
        }

        @Override
        protected java.net.HttpURLConnection createConnection(java.net.URL url) throws java.io.IOException {
            java.net.HttpURLConnection c = super.createConnection(url);
            connection.set(c);
            return c;
        }

        @Override
        public com.android.volley.NetworkResponse performRequest(Request<?> request) throws com.android.volley.VolleyError {
            connection.remove();
            com.android.volley.NetworkResponse response = network.performRequest(request);
            java.net.HttpURLConnection c = connection.get();
            connection.remove();
            if (c != null && response.headers != null) {
                for (java.util.Map.Entry<String, java.util.List<String>> field : c.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(field.getKey()) && field.getValue().size() > 1) {
                        response.headers.put(field.getKey(), TextUtils.join("\n", field.getValue()));
                    }
                }
            }
            return response;
        }
    }

    /**
     * The api builders name their hosts in code ("https://api.*.example/ios/v1/..."). Every such
     * url is sent to the endpoint the app is set to instead.
     */
    static class EndPointRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            return originalUrl.replaceFirst("^https?://api\\.[A-Za-z0-9.-]+/ios/v1",
                    Matcher.quoteReplacement(EndPointSettings.getEndpoint()));
        }
    }
}
