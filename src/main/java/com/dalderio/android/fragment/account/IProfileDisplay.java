package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.List;

/**
 * The view side of the profile presenter.
 */
public interface IProfileDisplay {

    interface onProfileRowClickedListener {
        void onProfileRowClicked(IProfileModel.ProfileRowItem row, int index);
    }

    Context getContext();

    SharedPreferences getPreferences();

    /**
     * False once the view is gone; results that arrive later are dropped.
     */
    boolean isActive();

    void showRows(List<IProfileModel.ProfileRowItem> rows);

    void notifyRowChanged(int index);

    void showUserName(String name);

    void showInviterCount(int count);

    void showAvatar(Bitmap avatar);

    void showBlurredAvatar(Bitmap blurred);
}
