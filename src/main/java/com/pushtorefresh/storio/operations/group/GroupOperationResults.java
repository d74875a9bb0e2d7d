/*
 * Holds the results of a group operation as a read-only map keyed by each PreparedOperation.
 * Instances come only from the package-private newInstance, which rejects a null map and wraps the
 * one it is given. Equality, hash code and the string form all delegate to that map.
 */
package com.pushtorefresh.storio.operations.group;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.internal.Checks;
import com.pushtorefresh.storio.operations.PreparedOperation;

import java.util.Collections;
import java.util.Map;

/**
 * Represents results of a group operation.
 * <p/>
 * Note: This class is immutable.
 */
public final class GroupOperationResults {

    @NonNull
    private final Map<PreparedOperation<?>, Object> results;

    private GroupOperationResults(@NonNull Map<PreparedOperation<?>, Object> results) {
        // The unmodifiable wrapper makes results() read-only for callers; a put through it throws
        // UnsupportedOperationException.
        this.results = Collections.unmodifiableMap(results);
    }

    @NonNull
    static GroupOperationResults newInstance(@NonNull Map<PreparedOperation<?>, Object> results) {
        // The null check runs before construction, so a null map fails here with this message
        // rather than inside unmodifiableMap.
        Checks.checkNotNull(results, "Please specify results of Group Operation");
        return new GroupOperationResults(results);
    }

    @NonNull
    public Map<PreparedOperation<?>, Object> results() {
        return results;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupOperationResults that = (GroupOperationResults) o;

        // Two instances are equal when their maps hold equal key and value pairs, per Map.equals.
        return results.equals(that.results);

    }

    @Override
    public int hashCode() {
        return results.hashCode();
    }

    @Override
    public String toString() {
        return "GroupOperationResults{" +
                "results=" + results +
                '}';
    }
}
