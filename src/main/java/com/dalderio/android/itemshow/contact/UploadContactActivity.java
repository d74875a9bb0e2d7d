/*
 * Lets the user start a contact upload and reacts to how it ends. Clicking the button swaps it for
 * a progress view and starts the upload through ContactUploader. While the activity is started it
 * is registered on the EventBus, and onEventMainThread turns each ContactUploadEvent into a toast,
 * a permission dialog, or, on success, a move to ContactFriendActivity. The uploading flag lives
 * in the singleton, so a screen reopened during an upload shows progress instead of the button.
 */
package com.dalderio.android.itemshow.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.event.ContactUploadEvent;
import com.dalderio.android.itemshow.event.ContactUploadEvent$Type;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

@ILogElement
public class UploadContactActivity extends AppCompatActivity {

    @InjectView(android.R.id.content)
    FrameLayout mMainContainer;

    @InjectView(R.id.upload_button)
    TextView mUploadButton;

    @InjectView(R.id.upload_progress_container)
    LinearLayout mUploadProgress;

    private iOSStyleToolbarInjector toolbarInjector;
    /**
     * Built on the first NO_PERMISSION event and reused for later ones.
     */
    private AlertDialog permissionDialog;

    public static void start( @NonNull Context context) {
        DaldeRioAnalytics.sourceFor(UploadContactActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, UploadContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_contact);
        // Injection must come before initToolbar and the visibility changes below, because both
        // use the injected fields.
        ButterKnife.inject(this);

        initToolbar();

        // Restores the in-progress look when an upload started earlier is still running.
        if (ContactUploader.getInstance().isUploading()) {
            mUploadButton.setVisibility(View.GONE);
            mUploadProgress.setVisibility(View.VISIBLE);
        }
    }

    public void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.title_upload_contact)
                .createIn(mMainContainer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so results posted while the screen is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);

        // XXX 检查通讯录权限
        ContactUploader.getInstance().hasContacts(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void createPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_dialog_permission_denied))
                .setMessage(getString(R.string.msg_dialog_permission_denied))
                .setPositiveButton(
                        getString(R.string.label_open_permission_setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openSettings(dialog, which);
                            }
                        }
                )
                .setNegativeButton(
                        getString(R.string.label_back),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissDialog(dialog, which);
                            }
                        }
                );
        permissionDialog = builder.create();
    }

    final void openSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // Opens the general system settings screen. If it can't be started the error is only
            // logged, and the dialog has already been dismissed.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.upload_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_button:
                mUploadButton.setVisibility(View.GONE);
                mUploadProgress.setVisibility(View.VISIBLE);
                // Starts the service with the application context rather than the activity, and
                // startUpload sets the shared uploading flag before the service does.
                ContactUploader.getInstance().startUpload(getApplicationContext());
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ContactUploadEvent event) {
        // ERROR and NO_PERMISSION both bring the button back so the user can try again. Any other
        // type, OK included, is treated as success.
        if (event.type.equals(ContactUploadEvent$Type.ERROR)) {
            mUploadProgress.setVisibility(View.GONE);
            mUploadButton.setVisibility(View.VISIBLE);
            ToastUtils.showLong("上传失败");
        } else if (event.type.equals(ContactUploadEvent$Type.NO_PERMISSION)) {
            mUploadProgress.setVisibility(View.GONE);
            mUploadButton.setVisibility(View.VISIBLE);
            if (permissionDialog == null) {
                createPermissionDialog();
            }
            // The same dialog instance is shown again on each NO_PERMISSION event.
            permissionDialog.show();
        } else {
            ToastUtils.showShort("上传成功");
            // On success the user is sent on to the contact friend list, and this screen is
            // finished so that pressing back doesn't return to it.
            ContactFriendActivity.start(this);
            finish();
        }
    }

}
