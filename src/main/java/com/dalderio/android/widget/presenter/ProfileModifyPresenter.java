/*
 * Lets the user change the profile avatar and nickname. Clicking the avatar row opens a photo
 * picker with request code 256. onActivityResult must be called by the host with the activity
 * result, and it uploads the picked image on RESULT_OK. Clicking the name row logs an event and
 * asks the display for a dialog whose buttons the constructor wires to
 * ProfileModifyPresenter$DialogListener, which submits the rename. Both edits report through one
 * callback that routes successes to onModified and failures to onModifyFailed, and the name field
 * is watched so names over ten characters are flagged.
 */
package com.dalderio.android.widget.presenter;
import com.dalderio.android.helper.AnalyticsProxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.WardrobePickPhotoActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.display.ModificationDisplay;
import com.dalderio.android.widget.model.ProfileModel;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;

import java.util.HashMap;

public class ProfileModifyPresenter implements TextWatcher, View.OnClickListener {
    /**
     * Package-private so that ProfileModifyPresenter$DialogListener can reach the callback, model
     * and display.
     */
    ProfileModifyPresenter$Callback callback;
    ProfileModel profileModel;
    ModificationDisplay display;
    private RelativeLayout avatarLayout;
    private RelativeLayout nameLayout;
    private AlertDialog.Builder dialogBuilder;
    private EditText nameInput;

    public ProfileModifyPresenter(ProfileModel profileModel,
                                  RelativeLayout avatarLayout,
                                  RelativeLayout nameLayout,
                                  AlertDialog.Builder dialogBuilder,
                                  ModificationDisplay display,
                                  EditText nameInput) {
        this.avatarLayout = avatarLayout;
        this.nameLayout = nameLayout;
        this.profileModel = profileModel;
        this.dialogBuilder = dialogBuilder;
        this.display = display;
        this.nameInput = nameInput;

        // One callback instance serves both edits, and the action tells the handler which one
        // finished.
        this.callback = new ProfileModifyPresenter$Callback() {
            @Override
            public void onSuccess(ProfileModifyPresenter$Callback$Action what) {
                ProfileModifyPresenter.this.onModified(what);
            }

            @Override
            public void onError(ProfileModifyPresenter$Callback$Action action, Throwable e) {
                ProfileModifyPresenter.this.onModifyFailed(action, e);
            }
        };

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);

        // The same listener handles both buttons and acts only on the positive one.
        ProfileModifyPresenter$DialogListener listener = new ProfileModifyPresenter$DialogListener(this);
        String ok = nameLayout.getContext().getString(R.string.dalderio_dialog_ok);
        this.dialogBuilder.setPositiveButton(ok, listener);
        String cancel = nameLayout.getContext().getString(R.string.dalderio_dialog_cancel);
        this.dialogBuilder.setNegativeButton(cancel, listener);

        // Watching every edit lets afterTextChanged flag an over-long name while the user types.
        this.nameInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_avatar:
                // The context is cast to Activity to start the picker for a result, so the avatar
                // row must belong to an Activity context.
                Context context = avatarLayout.getContext();
                Intent intent = new Intent(context, WardrobePickPhotoActivity.class);
                // The extras tell the picker this is an avatar change and carry a one-entry log
                // parameter map.
                intent.putExtra("type", "modify_avatar");
                HashMap<String, String> map = new HashMap<>(1);
                map.put("src", "user_change_avatar");
                intent.putExtra("mms_log_param", map);
                ((Activity) context).startActivityForResult(intent, 256);
                break;
            case R.id.modify_name:
                // Logged before the dialog is shown, with no extra label or parameters.
                AnalyticsProxy.logEvent(v.getContext(), "edit_name", (String) null, null);
                display.showNameDialog();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s. An 11-character name calls onNameTooLong on every
        // further edit, while 10 characters pass; nothing here blocks the text.
        if (nameInput.getText().toString().length() > 10) {
            display.onNameTooLong();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and request code 256 must both match, so a cancelled pick or a different
        // request is ignored.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 256) {
            profileModel.uploadAvatar(data, callback);
        }
    }

    /**
     * callback function when get success response
     * @param action name
     */
    final void onModified(ProfileModifyPresenter$Callback$Action action) {
        // Any action other than modifyName is treated as the avatar change.
        if (action == ProfileModifyPresenter$Callback$Action.modifyName) {
            display.onNameModified();
        } else {
            display.onAvatarModified();
        }
    }

    /**
     * callback function when get failure response
     * @param action name
     * @param e error
     */
    final void onModifyFailed(ProfileModifyPresenter$Callback$Action action, Throwable e) {
        // Both edits share this failure display; the action and error are not examined.
        this.display.onModifyFailed();
    }
}
