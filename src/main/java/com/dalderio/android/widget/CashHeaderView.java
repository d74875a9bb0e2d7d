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
    @InjectView(2131755384)
    TextView mCount1;
    @InjectView(2131755385)
    TextView mHint1;
    @InjectView(2131755386)
    TextView mCount2;
    @InjectView(2131755387)
    TextView mHint2;
    @InjectView(2131755389)
    TextView mButton1;
    @InjectView(2131755390)
    TextView mButton2;
    @InjectView(2131755388)
    LinearLayout mToggleButtons;

    public void setFirstChecked(boolean flag) {
        this.firstChecked = flag;
    }

    protected CashHeaderView() {
        super(null);
    }
}
