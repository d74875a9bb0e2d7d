/*
 * Chooses which orders tab to open from the display activity's current Intent.
 */
package com.dalderio.android.order;

import android.content.Intent;
import android.text.TextUtils;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public class OrdersPagerPresenter extends ActivityPresenter<OrdersPagerActivity, BaseRepository> {

    public OrdersPagerPresenter(OrdersPagerActivity activity) {
        super(activity);
    }

    /**
     * A "zero_paid" type extra or a "show_hongbao" action takes priority over the index extra and
     * picks tab 1. Otherwise an index of 1, 2 or 3 is used as is, and anything else, including a
     * missing extra, gives 0. Examples: index 7 gives 0, and type "zero_paid" with index 3 gives
     * 1.
     */
    public int getCurrentTabIndex() {
        int index = 0;

        Intent intent = display.getIntent();

        // first check type
        if (intent.hasExtra("type")
                && intent.getStringExtra("type").equals("zero_paid")) {
            index = 1;
        } else
        if (!TextUtils.isEmpty(intent.getAction())
                && intent.getAction().equals("show_hongbao")) {
            index = 1;
        } else {
            // then check index
            switch (intent.getIntExtra("index", 0)) {
                case 1:
                    index = 1;
                    break;
                case 2:
                    index = 2;
                    break;
                case 3:
                    index = 3;
                    break;
                default:
                    break;
            }
        }

        return index;
    }
}
