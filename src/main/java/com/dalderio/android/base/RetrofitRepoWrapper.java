/*
 * Wraps any object of type T so it can be passed where a BaseRepository is expected.
 */
package com.dalderio.android.base;

public class RetrofitRepoWrapper<T> implements BaseRepository {
    private T wrapped;
    public RetrofitRepoWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public T getWrapped() {
        return wrapped;
    }
}
