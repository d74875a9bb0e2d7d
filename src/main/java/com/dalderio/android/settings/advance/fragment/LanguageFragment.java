/*
 * Dialog fragment that only inflates the frag_dialog layout as its content, with no arguments or
 * state of its own.
 */
package com.dalderio.android.settings.advance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;

public class LanguageFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dialog, container, false);
    }
}
