package android.support.volley;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Helpers for reporting Volley errors to the user.
 */
public class VolleyHelper {
    
    /**
     * Shows a short toast describing the kind of the given error.
     *
     * @param context a {@link android.content.Context} object.
     * @param error a {@link com.android.volley.VolleyError} object.
     */
    public static void errorToast(Context context, VolleyError error) {
        // With a null context nothing is shown and nothing is thrown.
        if (context != null) {
            String errString = null;
            // In Volley, NoConnectionError is a subclass of NetworkError, so both map to the same
            // message.
            if (error instanceof NoConnectionError || error instanceof NetworkError) {
                errString = "\u7f51\u7edc\u4e0d\u7ed9\u529b\u256e(\u256f_\u2570)\u256d";
            } else if (error instanceof ServerError) {
                errString = "\u670d\u52a1\u5668\u597d\u50cf\u7761\u7740\u4e86 \u0669(\u0e51\u00b40`\u0e51)\u06f6";
            } else if (error instanceof TimeoutError) {
                errString = "\u54ce\uff0c\u8bf7\u6c42\u8d85\u65f6\u4e86 Orz";
            } else {
                // Any other error kind, and a null error, which matches no instanceof test, gets
                // this generic message.
                errString = "\u51fa\u9519\u4e86\u3002\u3002\u3002\u8bf7\u7a0d\u5019\u518d\u8bd5\u2192_\u2192";
            }
            Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cache entry of an answer, as Volley's HttpHeaderParser.parseCacheHeaders makes it, but
     * without the org.apache.http date parser that the platform no longer has: Cache-Control
     * (no-cache/no-store: none; max-age: how long it stays fresh) and the ETag.
     */
    public static com.android.volley.Cache.Entry parseCacheHeaders(com.android.volley.NetworkResponse response) {
        long now = System.currentTimeMillis();
        long maxAge = 0;
        String cacheControl = response.headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        // no freshness
                    }
                }
            }
        }
        com.android.volley.Cache.Entry entry = new com.android.volley.Cache.Entry();
        entry.data = response.data;
        entry.etag = response.headers.get("ETag");
        entry.serverDate = now;
        entry.softTtl = entry.ttl = now + maxAge * 1000;
        entry.responseHeaders = response.headers;
        return entry;
    }

    /**
     * The charset named in the Content-Type header, else the given default, as Volley's
     * HttpHeaderParser.parseCharset (whose class the platform can no longer load) gives it.
     */
    public static String parseCharset(java.util.Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }
}
