/*
 * Lets the user upload contacts: the button starts a background upload behind a progress dialog,
 * and the result comes back through onUploadResult. That callback passes the result code to a
 * handler, which either shows the permission dialog or moves on to contact recommendations. The
 * permission dialog offers to open system settings or to decline, and it logs either choice.
 */
package com.dalderio.android.activity;
import com.dalderio.android.helper.AnalyticsProxy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.helper.ContactHelper;
import com.dalderio.android.helper.ContactHelper$OnContactUploadListener;
import com.dalderio.android.log.DaldeRioAnalytics;

import java.util.Map;

public class UploadContactActivity extends MomosoActivity implements ContactHelper$OnContactUploadListener {

    TextView uploadButton;

    private UploadContactActivity$MyHandler handler;
    private AlertDialog dialog;
    private ProgressDialog progressDialog;

    @Override
    public String getAnalyticID() {
        return "itemshow_upload_contact";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_contact);
        ButterKnife.inject(this);
        // A no-argument Handler binds to the looper of the thread that creates it, so messages are
        // handled on the thread running onActivityCreate.
        handler = new UploadContactActivity$MyHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The settings dialog is rebuilt on each onStart; the progress dialog is created once so
        // a showing one stays reachable. The settings dialog appears only through showDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        builder.setTitle(getString(R.string.contact_permission_title))
                .setMessage(getString(R.string.contact_permission_message))
                .setPositiveButton(getString(R.string.button_setting_confirm), (dialog, which) -> onConfirmSettings(dialog, which))
                .setNegativeButton(getString(R.string.button_setting_cancel),(dialog, which) -> onRefuseSettings(dialog, which));
        dialog = builder.create();

        ContactHelper.hasContacts(this);
    }

    final void onConfirmSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Starting the settings screen can throw, for example when no activity handles the intent;
        // the error is only printed.
        try {
            AnalyticsProxy.logEvent(this, "confirm_auth_setting", (String) null, (Map) null);
            this.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void onRefuseSettings(DialogInterface dialog, int which) {
        AnalyticsProxy.logEvent(this, "refuse_auth_setting", (String) null, (Map) null);
        dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; the new listener replaces the previous one.
        uploadButton.setOnClickListener(v -> startUpload(v));
    }

    private void startUpload(View v) {
        // Each click starts a new upload thread, and the dialog stays up until onUploadResult
        // dismisses it.
        this.progressDialog.show();
        new UploadContactActivity$UploadThread(this).start();
    }

    public void showDialog() {
        // The dialog exists only once onStart has built it.
        if (this.dialog != null)
            this.dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it is not left attached to the closing
        // window.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onUploadResult(int stat) {
        // The upload thread may call this, so the code goes to the handler in arg1 and the screen
        // changes happen on the handler's thread.
        this.progressDialog.dismiss();
        Message message = new Message();
        message.arg1 = stat;
        handler.sendMessage(message);
    }
}
