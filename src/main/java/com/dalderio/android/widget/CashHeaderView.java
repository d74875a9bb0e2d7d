/*
 * A vertical LinearLayout that inflates the cash header layout into itself and binds two count and
 * hint pairs, two toggle buttons and their container through ButterKnife. Callers set
 * firstChecked, then call setup, which selects one toggle button and deselects the other. The
 * getters hand out the bound TextViews for callers to fill in.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class CashHeaderView extends LinearLayout {

    public static final String TAG = CashHeaderView.class.getSimpleName();

    /**
     * Read only by setup and false until setFirstChecked(true), so by default setup selects
     * mButton2.
     */
    private boolean firstChecked;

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

    public CashHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflation must come before ButterKnife.inject, which looks the child views up inside
        // this layout.
        inflate(context, R.layout.view_cash_header, this);
        ButterKnife.inject(this);
    }

    /** Marks the first or the second toggle button as checked, after setFirstChecked. */
    public void setup() {
        // If firstChecked is true, button1 is selected and button2 cleared; otherwise the reverse.
        // Either way exactly one stays selected.
        setChecked(firstChecked ? mButton1 : mButton2);
        setNonChecked(firstChecked ? mButton2 : mButton1);
    }

    /**
     * The checked state is simply the View's selected flag.
     */
    public void setChecked(TextView button) {
        button.setSelected(true);
    }

    public void setNonChecked(TextView button) {
        button.setSelected(false);
    }

    public TextView getCount1() {
        return mCount1;
    }

    public TextView getCount2() {
        return mCount2;
    }

    public TextView getHint1() {
        return mHint1;
    }

    public TextView getHint2() {
        return mHint2;
    }

    public TextView getButton1() {
        return mButton1;
    }

    public TextView getButton2() {
        return mButton2;
    }

    protected CashHeaderView() {
        super(null);
    }
}
