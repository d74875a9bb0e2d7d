/*
 * Display backed by a fragment; FragmentPresenter reads the fragment through getFragment.
 */
package com.dalderio.android.base;

import android.support.v4.app.Fragment;

public interface FragmentDisplay<Frag extends Fragment> extends LifecycleDisplay<Frag> {
    Frag getFragment();
}
