/*
 * Contract for the view layer of the share dialog. It covers the layout to inflate, the activity
 * it runs in, binding share info, the grid for the platform items, and its root view.
 */
package com.dalderio.android.share;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.GridLayout;

import com.dalderio.android.base.BaseDisplay;
import com.dalderio.android.share.data.ShareInfoResp;

public interface ShareDisplay extends BaseDisplay {
    @LayoutRes int getLayoutId();

    void setActivity(Activity activity);

    void bindShareInfo(ShareInfoResp info);

    GridLayout getShareContainer();

    View getViewGroup();
}
