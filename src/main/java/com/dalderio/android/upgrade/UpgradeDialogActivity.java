/*
 * Shows an upgrade prompt in an otherwise blank activity with no title bar. It uses the version
 * details from GlobalControl and finishes at once if there are none. When started with an APK file
 * it offers to install that file; otherwise it offers to start UpgradeV2Service with the version
 * details. Every button and cancel path finishes the activity, so it never outlives its dialog.
 */
package com.dalderio.android.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.dalderio.android.R;
import com.dalderio.android.common.PackageUtils;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.GlobalControlResponse;

import java.io.File;

public final class UpgradeDialogActivity extends AppCompatActivity
{
    public static void startWithApk(@NonNull Context context, @NonNull File apk)
    {
        Intent intent = new Intent(context, UpgradeDialogActivity.class);
        // The File travels as a Serializable extra and is read back in onCreate under the same
        // key.
        intent.putExtra("extra.apk", apk);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context)
    {
        Intent intent = new Intent(context, UpgradeDialogActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty View serves as content, so only the dialog shows over a blank window.
        setContentView(new View(this));

        GlobalControlResponse.VersionDetail version = GlobalControl.getVersionDetail();
        if (version == null)
        {
            finish();
            return;
        }

        if (getIntent().hasExtra("extra.apk"))
        {
            // Whether the extra is present, not its value, chooses the APK dialog. The title,
            // message and force flag come from the version details.
            showApkUpgradeDialog(this, (File) getIntent().getSerializableExtra("extra.apk"), version.getPromoTitle(), version.getPromoContent(), version.isForceUpgrade);
        }
        else
        {
            showVersionUpgradeDialog(this, version);
        }
    }

    private void showApkUpgradeDialog(@NonNull Context context, @NonNull File apk, @Nullable String title, @Nullable String content, boolean required)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!required)
                .setOnCancelListener(dialog -> onApkDialogCancelled(dialog))
                .setPositiveButton(R.string.vt_install, (dialog, which) -> installApk(context, apk, dialog, which));

        // For a required upgrade the ignore button is left out, so install is the only button.
        if (!required)
        {
            builder.setNegativeButton(R.string.vt_ignore, (dialog, which) -> onApkDialogDismissed(dialog, which));
        }

        Dialog dialog = builder.create();
        // Repeats the builder's cancelable setting and also blocks outside taps, so a required
        // upgrade cannot be dismissed with back or a tap outside.
        dialog.setCancelable(!required);
        dialog.setCanceledOnTouchOutside(!required);
        dialog.show();
    }

    final void onApkDialogCancelled(DialogInterface dialog)
    {
        finish();
    }

    private void installApk(Context context, File apk, DialogInterface dialog, int which)
    {
        // Hands the file to PackageUtils before dismissing the dialog and finishing this activity.
        PackageUtils.installApk(context, apk);
        dialog.dismiss();
        finish();
    }


    final void onApkDialogDismissed(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        finish();
    }

    private void showVersionUpgradeDialog(@NonNull Context context, @NonNull GlobalControlResponse.VersionDetail version)
    {
        // This dialog can always be cancelled; cancelling, tapping outside or declining only
        // finishes the activity, without upgrading.
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.im_update_message)
                .setCancelable(true)
                .setOnCancelListener(dialogInterface -> onVersionDialogCancelled(dialogInterface))
                .setPositiveButton(R.string.vt_update, (dialogInterface, which) -> startUpgradeService(context, version, dialogInterface, which))
                .setNegativeButton(R.string.vt_cancel, (dialogInterface, which) -> onVersionDialogDeclined(dialogInterface, which))
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onVersionDialogCancelled(DialogInterface dialog)
    {
        finish();
    }

    private void startUpgradeService(Context context, GlobalControlResponse.VersionDetail version, DialogInterface dialog, int which)
    {
        dialog.dismiss();

        Intent service = new Intent(context, UpgradeV2Service.class);
        // The version details are passed to UpgradeV2Service as an extra, and the service is
        // started before this activity finishes.
        service.putExtra("extra.upgrade_info", version);
        context.startService(service);
        finish();
    }

    private void onVersionDialogDeclined(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        finish();
    }
}
