/*
 * Pairs a value with a checked flag, as for selectable rows; equality and hashing come from the
 * value alone.
 */
package com.dalderio.android.helper;

public class CheckableWrapper<T> implements Cloneable{
    public T data;
    public boolean checked;

    public CheckableWrapper(T data, boolean isChecked) {
        this.data = data;
        this.checked = isChecked;
    }

    public CheckableWrapper(T data) {
        this(data, false);
    }

    /**
     * checked never takes part, so two wrappers with equal data are equal whatever their state,
     * and a list lookup finds either one.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof CheckableWrapper)) return false;
            CheckableWrapper<?> that = (CheckableWrapper<?>) o;
            if (data != null ? !data.equals(that.data) : that.data != null) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = data != null ? data.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "CheckableWrapper{" +
                "data=" + data +
                ", isChecked=" + checked +
                '}';
    }
}
