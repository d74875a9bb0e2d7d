/*
 * Root display type exposing a Context: activities return themselves, fragments their host.
 */
package com.dalderio.android.base;

import android.content.Context;

public interface BaseDisplay {
    Context getContext();
}
