/*
 * A holder whose equality and hash follow its value: two wrappers are equal when both values are
 * null or value.equals agrees.
 */
package com.dalderio.android.helper;

public class Wrapper<T extends Cloneable> implements Cloneable {
    public T value;

    @Override
    public boolean equals(Object o) {
        return this == o ||
                (o instanceof Wrapper &&
                        !(value != null ? !value.equals(((Wrapper) o).value) : ((Wrapper) o).value != null));

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
