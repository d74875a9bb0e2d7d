package com.dalderio.android.fragment.order;

import android.widget.TextView;

import com.dalderio.android.R;

import butterknife.ButterKnife;

/**
 * Binds title and desc by id into the holder's package-visible fields.
 */
public class HistoryViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HistoryViewHolder target, Object source) {
        target.title = (TextView) finder.a(source, 2131492922, "field 'title'");
        target.desc = (TextView) finder.a(source, R.id.desc, "field 'desc'");
    }

    /**
     * Clears both view references held by the holder.
     */
    public static void reset(final HistoryViewHolder target) {
        target.title = null;
        target.desc = null;
    }
}
