package com.dalderio.android.fragment.account;

/**
 * Source of the profile data that the preferences do not hold: how many users the signed-in user
 * invited and how many orders wait for their tax.
 */
public interface IProfileModel {

    /**
     * One row of the profile list: its icon and title, and a summary such as a count; the icon
     * identifies the row.
     */
    class ProfileRowItem {
        public final int icon;
        public final int title;
        public String summary;

        public ProfileRowItem(int icon, int title) {
            this.icon = icon;
            this.title = title;
        }
    }

    interface ProfileModelCallback {
        void onProfileLoaded(int inviters, int unpaidCount);

        void onProfileLoadFailed(Throwable cause);
    }

    void loadProfile(ProfileModelCallback callback);
}
