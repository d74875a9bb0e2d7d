/*
 * Shows the signed-in user's avatar and nickname and lets the user change either, passing each
 * action to ProfileModifyPresenter and exposing callbacks that update the screen. The presenter
 * supplies the profile through bindProfile, which also builds the nickname dialog and its
 * EditText; the text watcher, the dialog and truncation all need those objects. Tapping the avatar
 * row opens a photo picker whose result reaches the presenter through onActivityResult.
 */
package com.dalderio.android.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

@ILogElement
public class ProfileModifyActivity extends AbsSwipeBackActivity
        implements DialogInterface.OnClickListener {

    @InjectView(R.id.mContainer) LinearLayout mContainer;
    @InjectView(R.id.mAvatar) CircleImageView mAvatar;
    @InjectView(R.id.mNickname) TextView mNickname;

    private iOSStyleToolbarInjector toolbarInjector;
    AlertDialog.Builder dialogBuilder;
    Dialog nameDialog;
    EditText nameEditText;

    /**
     * Passes every edit of the nickname field to the presenter, which enforces the 10-character
     * limit; the watcher is attached in onResume and removed in onPause.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            ((ProfileModifyPresenter) presenter).onNameChanged(s);
        }
    };

    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(ProfileModifyActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, ProfileModifyActivity.class));
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Subclasses can override this to supply a different presenter, since createPresenter always
     * goes through it.
     */
    protected ProfileModifyPresenter newPresenter() {
        return new ProfileModifyPresenter(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_profile_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    void bindProfile(String imageUrl, String name) {
        // The tag set here is the one onDestroy cancels, so an image still loading when the
        // activity is destroyed is not delivered into mAvatar.
        Picasso.with(this).load(imageUrl).fit().centerCrop().tag(this.getClass().getName()).into(mAvatar);
        mNickname.setText(name);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.profile_modify_nick_title));
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        nameEditText = new EditText(this);
        EditText et = nameEditText;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0, 50, 0, 20);
        et.setLayoutParams(params);
        et.setSingleLine();
        linearLayout.addView(et);
        dialogBuilder.setView(linearLayout);
        // Both buttons report to this activity's onClick, which tells them apart by the which
        // argument.
        dialogBuilder.setPositiveButton(getString(R.string.confirm), this);
        dialogBuilder.setNegativeButton(getContext().getString(R.string.cancel), this);
        nameDialog = dialogBuilder.create();
    }

    void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.login_profile_module_tab_title)
                .createIn(mContainer);
    }

    void showNameDialog(String name, int selection) {
        // selection is the number of leading characters to highlight; with zero or a negative
        // value the field keeps its previous text and the dialog just opens.
        if (selection > 0) {
            nameEditText.setText(name);
            nameEditText.setSelection(0, selection);
        }
        nameDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nameEditText is only created by bindProfile, so when no profile was bound there is
        // nothing to watch.
        if (nameEditText != null) {
            nameEditText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onPause() {
        if (nameEditText != null) {
            nameEditText.removeTextChangedListener(textWatcher);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        Picasso.with(this).cancelTag((Object) this.getClass().getName());
        super.onDestroy();
    }

    @OnClick(R.id.mNameContainer)
    public void onNameClicked(View v) {
        ((ProfileModifyPresenter) presenter).openNameEditor();
    }

    @OnClick(R.id.mAvatarContainer)
    public void onAvatarClicked(View v) {
        ((ProfileModifyPresenter) presenter).pickAvatar();
    }

    void onNameSaved() {
        Toast.makeText(this, getString(R.string.profile_save_success), Toast.LENGTH_SHORT).show();
        mNickname.setText(nameEditText.getText().toString());
    }

    void onAvatarUploaded(String avatarUrl) {
        Toast.makeText(this, getString(R.string.profile_save_success), Toast.LENGTH_SHORT).show();
        Picasso.with(this).load(avatarUrl).fit().centerCrop().into(mAvatar);
    }

    void showErrorToast() {
        Toast.makeText(this, getString(R.string.profile_modify_failed), Toast.LENGTH_SHORT).show();
    }

    // keeps only the first 10 characters of the nickname
    void truncateName(String sub) {
        // Setting the text triggers the watcher again, but the new length of 10 no longer exceeds
        // the limit, so the chain stops there; the cursor is then placed after the tenth
        // character.
        nameEditText.setText(sub.substring(0, 10));
        nameEditText.setSelection(10);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // The presenter ignores an empty nickname, so confirming a blank field sends no
                // request.
                String nick = nameEditText.getText().toString();
                ((ProfileModifyPresenter) presenter).saveNickname(nick);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((ProfileModifyPresenter) presenter).handleAvatarPicked(requestCode, resultCode, data);
    }
}
