/*
 * Shows a borderless, cancellable loading dialog that asks MallAPI for the mall named by mallCode
 * as soon as the dialog is created, and routes the reply through PreferentialPrepareDialog$1.
 * launch sets mallCode and the callback before calling show. That order is needed because onCreate
 * runs during the first show and starts the request, so it must already find mallCode set.
 */
package com.dalderio.android.mall.preferential;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.dalderio.android.R;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.mall.MallAPI;

/**
 * Loading dialog that fetches a mall and hands its first coupon to a callback.
 */
public final class PreferentialPrepareDialog extends Dialog {

    private static final String tag = PreferentialPrepareDialog.class.getSimpleName();

    /**
     * Read by the response handler only after the request returns, so whatever callback is set at
     * that moment receives the coupon.
     */
    PreferentialPrepareDialog$OnPreparedCallback callback;
    private String mallCode;

    public void setCallback(PreferentialPrepareDialog$OnPreparedCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the dialog, which loads the mall with the given code.
     */
    public static void launch(@NonNull Context context, @NonNull String mallCode,
                              @NonNull PreferentialPrepareDialog$OnPreparedCallback callback) {
        PreferentialPrepareDialog dialog = new PreferentialPrepareDialog(context, R.style.Dialog_No_Border);
        dialog.setMallCode(mallCode);
        dialog.setCallback(callback);
        dialog.show();
    }

    public PreferentialPrepareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pref_prepare_dialog);
        // Back or an outside touch dismisses the dialog. The request still completes, but the
        // handler's isShowing check then drops the reply.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadMall();
    }

    @SuppressWarnings("unchecked")
    private void loadMall() {
        MallAPI mallAPI = MomosoApiService.createRepository(MallAPI.class, tag).getWrapped();
        mallAPI.getMall(mallCode, new PreferentialPrepareDialog$1(this));
    }

    void setMallCode(String mallCode) {
        this.mallCode = mallCode;
    }
}
