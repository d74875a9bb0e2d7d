package android.support.volley;

import java.util.Map;

/**
 * <p>接口描述：请求方法、地址、是否带鉴权头、表单参数
 * 请求方法: 0 为 GET, 1 为 POST（同 {@link com.android.volley.Request.Method}）
 */
public class VolleyAPI {

    /**
     * Request method, as in Request.Method.
     */
    public final int method;

    /**
     * Full request url.
     */
    public final String uri;

    /**
     * Whether the request carries the signed-in user's auth headers.
     */
    public final boolean auth;

    /**
     * Form parameters sent in the body of a POST; may be null.
     */
    public final Map<String, String> params;

    /**
     * GET without auth headers.
     */
    public VolleyAPI(CharSequence uri) {
        this(0, uri, false, null);
    }

    /**
     * No auth headers and no parameters.
     */
    public VolleyAPI(int method, CharSequence uri) {
        this(method, uri, false, null);
    }

    public VolleyAPI(int method, CharSequence uri, boolean auth, Map<String, String> params) {
        this.method = method;
        this.uri = uri.toString();
        this.auth = auth;
        this.params = params;
    }

    @Override
    public String toString() {
        return "VolleyAPI{method=" + method + ", uri=" + uri + ", auth=" + auth + "}";
    }
}
