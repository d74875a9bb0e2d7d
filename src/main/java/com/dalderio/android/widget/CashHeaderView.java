package com.dalderio.android.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

public class CashHeaderView extends LinearLayout {

    public static final String TAG = CashHeaderView.class.getSimpleName();

    private boolean firstChecked;

    /**
     * These views are assigned by CashHeaderView$$ViewInjector.inject and set back to null by its
     * reset.
     */
    @InjectView
    TextView mCount1;
    @InjectView
    TextView mHint1;
    @InjectView
    TextView mCount2;
    @InjectView
    TextView mHint2;
    @InjectView
    TextView mButton1;
    @InjectView
    TextView mButton2;
    @InjectView
    LinearLayout mToggleButtons;

    public void setFirstChecked(boolean flag) {
        this.firstChecked = flag;
    }

    protected CashHeaderView() {
        super(null);
    }
}
