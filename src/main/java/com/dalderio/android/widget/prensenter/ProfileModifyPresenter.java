/*
 * Drives the profile edit screen: a tap on the avatar row opens the photo picker, and a tap on the
 * name row opens the rename dialog. The constructor wires every listener, so the presenter is
 * ready once built. The picked photo returns through onActivityResult, which the host must
 * forward. The model then uploads and reports through the shared callback, which showResult and
 * showError map to display updates.
 */
package com.dalderio.android.widget.prensenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.WardrobePickPhotoActivity;
import com.dalderio.android.widget.display.ModificationDisplay;
import com.dalderio.android.widget.model.ProfileModel;

public class ProfileModifyPresenter implements TextWatcher, View.OnClickListener {

    ModificationDisplay display;
    ProfileModel model;
    ProfileModifyPresenter$Callback callback;

    private AlertDialog.Builder dialogBuilder;
    private EditText editText;

    private RelativeLayout avatarLayout;
    private RelativeLayout nameLayout;
    public ProfileModifyPresenter(ProfileModel model, RelativeLayout avatarLayout, RelativeLayout nameLayout, AlertDialog.Builder dialogBuilder, ModificationDisplay display, EditText editText) {
        this.avatarLayout = avatarLayout;
        this.nameLayout = nameLayout;
        this.model = model;
        this.dialogBuilder = dialogBuilder;
        this.display = display;
        this.editText = editText;

        // One callback instance serves both edits; the action it receives tells showResult which
        // display update to make.
        this.callback = new ProfileModifyPresenter$1(this);

        this.avatarLayout.setOnClickListener(this);
        this.nameLayout.setOnClickListener(this);
        DialogInterface.OnClickListener listener = new ProfileModifyPresenter$DialogListener(this);
        // Both buttons share one listener, which acts only on the positive button.
        this.dialogBuilder.setPositiveButton(nameLayout.getContext().getString(R.string.profile_modify_presenter_text), listener);
        this.dialogBuilder.setNegativeButton(nameLayout.getContext().getString(R.string.profile_fragment_text), listener);

        this.editText.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The view's context is cast to Activity, so these views must live in an Activity;
            // request code 256 must match the check in onActivityResult.
            case R.id.img_mod_account_modify_avatar: {
                Context context = this.avatarLayout.getContext();
                Intent intent = new Intent(context, WardrobePickPhotoActivity.class);
                intent.putExtra("type", "modify_avatar");
                ((Activity) context).startActivityForResult(intent, 256);
                break;
            }
            case R.id.tv_mod_account_modify_name: {
                this.display.showNameDialog();
                break;
            }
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
        // Fires on every edit while the text exceeds ten characters: 11 characters notifies the
        // display, but 10 does not. The text itself is left unchanged.
        if (this.editText.getText().toString().length()>10)
            this.display.onNameTooLong();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Other request codes and a cancelled pick are ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 256){
            this.model.uploadAvatar(data, callback);
        }
    }

    final void showResult(ProfileModifyPresenter$Callback$Action action){
        if (action == ProfileModifyPresenter$Callback$Action.modifyName){
            display.onNameModified();
        }else {
            // Any action other than modifyName is treated as an avatar update.
            display.onAvatarModified();
        }
    }

    final void showError(ProfileModifyPresenter$Callback$Action action, Throwable error){
         // The action and the error are not used; every failure gets the same display notice.
         this.display.onModifyFailed();
    }
}
