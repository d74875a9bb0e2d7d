package com.dalderio.android.activity;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * Binds the content and contact fields by layout id; reset clears both references.
 */
public class FeedBackActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
        target.content = (EditText) finder.a(source, R.id.content, "field 'mContent'");
        target.contact = (EditText) finder.a(source, R.id.contact, "field 'mContact'");
    }

    public static void reset(FeedBackActivity target) {
        target.content = null;
        target.contact = null;
    }
}
