/*
 * Contract for processing a value of type X with a Context, where any exception may be thrown.
 */
package android.support.volley;

import android.content.Context;

/**
 * <p>异步处理器
 *
 */
public interface VolleyProcessor<X> {

    public void asyncProcess(Context context, X x) throws Exception;

}
