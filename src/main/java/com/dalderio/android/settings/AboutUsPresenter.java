/*
 * Presenter for the about screen; its only action opens a fixed disclaimer page in the app's web
 * activity, using the context of its display.
 */
package com.dalderio.android.settings;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.web.MomosoWebActivity;

public class AboutUsPresenter extends ActivityPresenter<AboutUsActivity, BaseRepository> {

    public AboutUsPresenter(AboutUsActivity activity) {
        super(activity);
    }

    void openDisclaimer() {
        MomosoWebActivity.launch(display.getContext(), "http://m.store.example/static_pages/disclaimer");
    }
}
