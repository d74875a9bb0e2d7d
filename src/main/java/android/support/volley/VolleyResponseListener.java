/*
 * Callback that receives a response together with an extra value of a second type.
 */
package android.support.volley;

/**
 * <p>volley 回调函数
 *
 */
public interface VolleyResponseListener<Response, Bonus> {

    public void onResponse(Response response, Bonus bonus);

}
