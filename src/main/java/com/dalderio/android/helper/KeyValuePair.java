/*
 * Holds a fixed key and value and compares by both, so pairs with equal parts are equal and hash
 * alike, and either part may be null.
 */
package com.dalderio.android.helper;

/**
 * An immutable key and value, e.g. a row's position with the row, or a label with its amount.
 */
public class KeyValuePair<K, V> {
    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair<?, ?> other = (KeyValuePair<?, ?>) o;
        // A null part matches only null; other parts compare with their own equals.
        return (key == null ? other.key == null : key.equals(other.key))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // E.g. key hash 2 and value hash 5 give 31*2+5 = 67; a null part counts as 0.
        return 31 * (key == null ? 0 : key.hashCode()) + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "KeyValuePair{" + key + "=" + value + '}';
    }
}
