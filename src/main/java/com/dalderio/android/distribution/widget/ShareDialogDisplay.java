/*
 * Lists the callbacks a share presenter uses to query and update its dialog, on top of
 * BaseDisplay.
 */
package com.dalderio.android.distribution.widget;

import com.dalderio.android.base.BaseDisplay;

public interface ShareDialogDisplay extends BaseDisplay {

    void showToast(String text);

    void setTitleAndContent(String title, String content);

    String getShareUrl();

    boolean isDialogShowing();
}
