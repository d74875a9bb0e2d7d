/*
 * Spinner listener that redraws the size chart by passing the selected position to the activity's
 * showSize. Clearing the selection does nothing, so the last grid stays shown.
 */
package com.dalderio.android.item;

import android.view.View;
import android.widget.AdapterView;

class SizeChartPresenter$1 implements AdapterView.OnItemSelectedListener {
    final SizeChartPresenter presenter;

    SizeChartPresenter$1(SizeChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        presenter.display.showSize(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
