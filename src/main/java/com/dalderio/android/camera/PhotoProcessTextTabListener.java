/*
 * Styles text tabs as their state changes: the selected tab gets larger text and a different
 * colour, and the presenter's display is asked to select the same position, so presenter must be
 * set before any tab is selected.
 */
package com.dalderio.android.camera;

import android.view.View;
import android.widget.TextView;

import com.dalderio.android.widget.tab.TabStateSwitcher.OnTabStateChangedListener;

class PhotoProcessTextTabListener implements OnTabStateChangedListener {
    PhotoProcessPresenter presenter;

    @Override
    public void onTabSelected(View tab, int position) {
        ((TextView) tab).setTextColor(-52395);
        ((TextView) tab).setTextSize(16.0f);
        presenter.display.selectTab(position);
    }

    @Override
    public void onTabUnselected(View tab, int position) {
        ((TextView) tab).setTextColor(-11711155);
        ((TextView) tab).setTextSize(14.0f);
    }
}
