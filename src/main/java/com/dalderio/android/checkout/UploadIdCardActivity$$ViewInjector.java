package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

public class UploadIdCardActivity$$ViewInjector<T extends UploadIdCardActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View idCardFrontView = finder.findRequiredView(source, 2131690433, "field 'idCardFront'");
        target.idCardFront = finder.castView(idCardFrontView, 2131690433, "field 'idCardFront'");
        View idCardBackView = finder.findRequiredView(source, 2131690434, "field 'idCardBack'");
        target.idCardBack = finder.castView(idCardBackView, 2131690434, "field 'idCardBack'");
        View previewView = finder.findRequiredView(source, 2131689587, "field 'preview'");
        target.preview = finder.castView(previewView, 2131689587, "field 'preview'");
        View mainContainerView = finder.findRequiredView(source, 2131689629, "field 'mainContainer'");
        target.mainContainer = finder.castView(mainContainerView, 2131689629, "field 'mainContainer'");
        View saveAndContinueView = finder.findRequiredView(source, 2131690435, "field 'saveAndContinue'");
        target.saveAndContinue = finder.castView(saveAndContinueView, 2131690435, "field 'saveAndContinue'");
        View idNumberTextView = finder.findRequiredView(source, 2131690432, "field 'idNumberView'");
        target.idNumberView = finder.castView(idNumberTextView, 2131690432, "field 'idNumberView'");
    }

    /**
     * Every field set in inject is nulled here, so the activity keeps no views after reset.
     */
    @Override
    public void reset(T target) {
        target.idCardFront = null;
        target.idCardBack = null;
        target.preview = null;
        target.mainContainer = null;
        target.saveAndContinue = null;
        target.idNumberView = null;
    }
}
