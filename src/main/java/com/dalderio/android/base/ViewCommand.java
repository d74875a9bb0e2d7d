/*
 * Declares a single action, execute, that takes no arguments and returns nothing.
 */
package com.dalderio.android.base;

public interface ViewCommand {
    void execute();
}
