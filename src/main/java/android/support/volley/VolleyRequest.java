package android.support.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.data.MomosoApiService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>JSON 请求：按 {@link VolleyAPI} 发出，解析出的 JSON 先交给可选的 {@link VolleyProcessor}
 * 在网络线程处理，再在主线程交给 listener。
 */
public class VolleyRequest<T> extends Request<T> {

    private final Context context;
    private final VolleyAPI api;
    private final VolleyProcessor<T> processor;
    private final Response.Listener<T> listener;

    public VolleyRequest(Context context, VolleyAPI api, VolleyProcessor<T> processor,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(api.method, queryUrl(api), errorListener);
        // The application context is kept, so a pending request holds no activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.api = api;
        this.processor = processor;
        this.listener = listener;
    }

    /**
     * A GET carries no body, so its parameters go into the query.
     */
    private static String queryUrl(VolleyAPI api) {
        if (api.method != Method.GET || api.params == null || api.params.isEmpty()) {
            return api.uri;
        }
        android.net.Uri.Builder builder = android.net.Uri.parse(api.uri).buildUpon();
        for (Map.Entry<String, String> param : api.params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Fire-and-forget request whose result is only handled by the processor.
     */
    public VolleyRequest(Context context, VolleyAPI api, VolleyProcessor<T> processor) {
        this(context, api, processor, null, null);
    }

    /**
     * GET without auth headers.
     */
    public VolleyRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(null, new VolleyAPI(url), null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>(VolleyAuth.getUserAgentHeaders());
        if (api.auth) {
            // VolleyAuth holds the headers once it is set up; otherwise the app's api headers
            // (session key, cookie, user id) identify the signed-in user.
            Map<String, String> authHeaders = headers.isEmpty() ? null : VolleyAuth.getAuthHeaders();
            headers.putAll(authHeaders != null ? authHeaders : MomosoApiService.getHeaders());
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return api.params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, android.support.volley.VolleyHelper.parseCharset(response.headers, "UTF-8")).trim();
            T result = (T) (text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
            if (processor != null) {
                processor.asyncProcess(context, result);
            }
            return Response.success(result, android.support.volley.VolleyHelper.parseCacheHeaders(response));
        } catch (Exception e) {
            // Bad JSON or a failing processor: the error listener gets it instead of a result.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
