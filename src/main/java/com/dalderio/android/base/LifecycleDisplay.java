/*
 * Method-less display type parameterised by its lifecycle owner.
 */
package com.dalderio.android.base;

public interface LifecycleDisplay<T> extends BaseDisplay {}
