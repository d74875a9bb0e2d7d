/*
 * Holds one process-wide Volley RequestQueue and sends every request through a network that
 * rewrites api urls to the configured endpoint and reads responses over HttpURLConnection. init
 * must run before addToQueue, which throws otherwise. init creates the queue once, on a disk
 * cache, and starts it. The started flag it shares with stop lets a later init start a stopped
 * queue again. Requests are tagged, with a blank tag replaced by a default, so cancelRequests can
 * cancel them by tag; cancelAll and stop cancel every request.
 */
package android.support.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.dalderio.android.hack.EndPointSettings;

import java.io.Serializable;
import java.util.regex.Matcher;

public final class VolleyProvider implements Serializable {
    /**
     * Tag given to requests added with a null or empty tag; cancelRequests with a null or empty
     * tag cancels exactly these.
     */
    private static final String DEFAULT_TAG = "volley_request";
    private RequestQueue mRequestQueue;
    /**
     * True from a start in init until the next stop; init reads it to decide whether the existing
     * queue must be started again.
     */
    private boolean started;

    /**
     * Singleton
     */
    VolleyProvider() {}

    /**
     * Holder class whose INSTANCE is built when getInstance first touches it; JVM class
     * initialization runs this once, even with concurrent callers.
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
     * Deserialization hands back the existing instance instead of the copy just read, so one
     * provider exists per process.
     */
    protected Object readResolve() {
        return getInstance();
    }

    public final RequestQueue init(Context context) {
        // Only the first call builds the queue. Taking the application context keeps an activity
        // from being held by the queue, and responses are cached on disk in a volley folder under
        // the cache directory.
        if (mRequestQueue == null) {
            // newRequestQueue starts the queue.
            mRequestQueue = new RequestQueue(new com.android.volley.toolbox.DiskBasedCache(
                    new java.io.File(context.getApplicationContext().getCacheDir(), "volley")), new UrlConnectionNetwork(new EndPointRewriter()));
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

    /**
     * Tags the request before queueing so it can be cancelled by the same tag. Throws
     * IllegalStateException when init has not run, because the queue is only created there.
     */
    public final void addToQueue(Request<?> request, String tag) {
        if (TextUtils.isEmpty(tag)) {
            request.setTag(DEFAULT_TAG);
        } else {
            request.setTag(tag);
        }

        if (mRequestQueue != null) {
            mRequestQueue.add(request);
        } else {
            throw new IllegalStateException("Please call VolleyProvider.getInstance().init() in application.");
        }
    }

    /**
     * Does nothing before init. A null or empty tag cancels the requests queued under DEFAULT_TAG,
     * which matches how addToQueue tags them.
     */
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
            // The filter accepts every request, so all requests are cancelled whatever their tag,
            // while the queue itself keeps running.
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
            // Cleared so that the next init call starts this same queue again instead of building
            // a new one.
            started = false;
        }
    }

    /**
     * Volley's own stacks (HurlStack, BasicNetwork) answer through org.apache.http, which the
     * platform no longer has, and keep only the first value of each header, while the sign-in
     * answer sets two cookies (session, remember_token). This network sends the request over
     * HttpURLConnection itself and keeps every Set-Cookie value, one a line;
     * CommonHelper.processResponse splits them again.
     */
    static class UrlConnectionNetwork implements com.android.volley.Network {
        /**
         * Maps each request url before it is opened; with EndPointRewriter the api prefix becomes
         * the configured endpoint.
         */
        private final HurlStack.UrlRewriter rewriter;

        UrlConnectionNetwork(HurlStack.UrlRewriter rewriter) {
            this.rewriter = rewriter;
        }

        @Override
        public com.android.volley.NetworkResponse performRequest(Request<?> request) throws com.android.volley.VolleyError {
            // Start time for the network duration reported in the NetworkResponse.
            long start = android.os.SystemClock.elapsedRealtime();
            java.net.HttpURLConnection c = null;
            try {
                c = (java.net.HttpURLConnection) new java.net.URL(rewriter.rewriteUrl(request.getUrl())).openConnection();
                c.setConnectTimeout(request.getTimeoutMs());
                c.setReadTimeout(request.getTimeoutMs());
                c.setUseCaches(false);
                for (java.util.Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    c.addRequestProperty(h.getKey(), h.getValue());
                }
                // Indexed by Volley's Request.Method constants, GET 0 through PATCH 7, so
                // methods[method] is the verb's name.
                String[] methods = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
                byte[] body = request.getBody();
                int method = request.getMethod();
                // A negative method (Volley's deprecated get-or-post) becomes POST when there is a
                // body and GET otherwise. PATCH is sent as POST because HttpURLConnection rejects
                // PATCH as a request method, and the next lines add an override header. For
                // example, method 2 gives PUT, and method 7 gives POST plus
                // X-HTTP-Method-Override: PATCH.
                c.setRequestMethod(method < 0 ? (body == null ? "GET" : "POST") : methods[method].equals("PATCH") ? "POST" : methods[method]);
                if (method == Request.Method.PATCH) {
                    c.setRequestProperty("X-HTTP-Method-Override", "PATCH");
                }
                // A body is written only for methods other than GET. setDoOutput and Content-Type
                // come before getOutputStream, because the request headers are sent once the
                // stream opens.
                if (body != null && method != Request.Method.GET) {
                    c.setDoOutput(true);
                    c.addRequestProperty("Content-Type", request.getBodyContentType());
                    c.getOutputStream().write(body);
                }
                int status = c.getResponseCode();
                // The map is case-insensitive, so Set-Cookie is found under any casing. Each
                // header's values are joined with newlines; for example, two Set-Cookie fields
                // become one value holding both, one per line.
                java.util.Map<String, String> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (java.util.Map.Entry<String, java.util.List<String>> field : c.getHeaderFields().entrySet()) {
                    // HttpURLConnection reports the status line under a null key, and it is
                    // dropped here.
                    if (field.getKey() != null) {
                        headers.put(field.getKey(), TextUtils.join("\n", field.getValue()));
                    }
                }
                // Error statuses carry their body on the error stream, which may be null; hence
                // the null check below.
                java.io.InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        data.write(buffer, 0, n);
                    }
                    in.close();
                }
                // Built before the status check so the error types carry the status, body and
                // headers. notModified is set only for 304.
                com.android.volley.NetworkResponse response = new com.android.volley.NetworkResponse(status, data.toByteArray(),
                        headers, status == java.net.HttpURLConnection.HTTP_NOT_MODIFIED,
                        android.os.SystemClock.elapsedRealtime() - start);
                // 401 and 403 become AuthFailureError, and any other status outside 200 to 299
                // becomes ServerError. Both hold the response, and both pass the catch blocks
                // below because they are not IOExceptions.
                if (status == 401 || status == 403) {
                    throw new com.android.volley.AuthFailureError(response);
                } else if (status < 200 || status > 299) {
                    throw new com.android.volley.ServerError(response);
                }
                return response;
            } catch (java.net.SocketTimeoutException e) {
                throw new com.android.volley.TimeoutError();
            } catch (java.io.IOException e) {
                throw new com.android.volley.NoConnectionError(e);
            } finally {
                // Closes the connection after success and on every error path; c is null only when
                // building the url or opening the connection threw.
                if (c != null) {
                    c.disconnect();
                }
            }
        }
    }

    /**
     * The api builders name their hosts in code ("https://api.*.example/ios/v1/..."). Every such
     * url is sent to the endpoint the app is set to instead.
     */
    public static class EndPointRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            // Replaces only a leading scheme, a host that starts with api. and the /ios/v1 path,
            // so the rest of the path and the query are kept. A url for host api.x.y with path
            // /ios/v1/orders becomes the endpoint followed by /orders. quoteReplacement keeps any
            // $ or backslash in the endpoint literal, and urls that do not match come back
            // unchanged.
            return originalUrl.replaceFirst("^https?://api\\.[A-Za-z0-9.-]+/ios/v1",
                    Matcher.quoteReplacement(EndPointSettings.getEndpoint()));
        }
    }
}
