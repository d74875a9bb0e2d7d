/*
 * Presenter for the size chart screen. It attaches the unit-selection listener to the activity's
 * spinner and opens the exchange-instructions web page from the activity held as display.
 */
package com.dalderio.android.item;

import android.widget.Spinner;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.web.MomosoWebActivity;

public class SizeChartPresenter extends ActivityPresenter<SizeChartActivity, BaseRepository> {
    public SizeChartPresenter(SizeChartActivity activity) {
        super(activity);
    }

    public void openExchangeInstructions() {
        MomosoWebActivity.open(display, "http://m.store.example/#exchange_instruction");
    }

    public void bindSpinner(Spinner spinner) {
        // A spinner holds a single selection listener, so calling this again replaces the earlier
        // one.
        spinner.setOnItemSelectedListener(new SizeChartPresenter$1(this));
    }
}
