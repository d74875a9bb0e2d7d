/*
 * Shows a share dialog with the current account's name and avatar, plus a title and content that a
 * ShareDialogPresenter supplies later. The constructor reads the account and creates the presenter
 * with this dialog as its display. onCreate picks a layout by type, injects the views, wires the
 * close and share controls, and asks the presenter to load text for the type. The presenter
 * answers through setTitleAndContent, and a share click hands the type back to the presenter.
 */
package com.dalderio.android.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.user.Account;
import com.squareup.picasso.Picasso;

public class ShareDialog extends Dialog implements ShareDialogDisplay {
    @InjectView(R.id.title)
    TextView titleView;

    @InjectView(R.id.content)
    TextView contentView;

    @InjectView(R.id.dismiss)
    ImageView closeView;

    @InjectView(R.id.share)
    ImageButton shareBtn;

    @InjectView(R.id.avatar)
    ImageView avatarView;

    @InjectView(R.id.name)
    TextView nameView;
    private int layoutRes;

    private String title;
    private String content;
    private String userName;
    private String avatarUrl;
    private String shareUrl;
    private Context context;
    private int type;
    private ShareDialogPresenter presenter;

    private ShareDialog(Context context, int type, String shareUrl) {
        this(context, type);
        this.shareUrl = shareUrl;
    }

    /**
     * With no current account, userName and avatarUrl stay null, so no avatar is loaded and the
     * name view shows empty text.
     */
    ShareDialog(Context context, int type) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.type = type;
        this.presenter = new ShareDialogPresenter(this);

        Account account = AccountManager.getInstance().getCurrentAccount();
        if(account != null) {
            userName = account.name;
            avatarUrl = account.avatarUrl;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type 512 selects the invite layout, and 513 or 514 select the default one.
        switch (type) {
            case 512:
                layoutRes = R.layout.dialog_share_invite;
                break;
            case 513:
            case 514:
                layoutRes = R.layout.dialog_share_default;
                break;
        }

        setContentView(layoutRes);
        // Views are looked up in the window's decor view, so injection must follow setContentView.
        ButterKnife.inject(this, getWindow().getDecorView());

        // The URL doubles as the Picasso tag, so this load can be paused or cancelled by its
        // address.
        if(!TextUtils.isEmpty(avatarUrl))
            Picasso.with(context).load(avatarUrl).tag(avatarUrl).into(avatarView);

        nameView.setText(userName);

        closeView.setOnTouchListener((view, event) -> onCloseTouch(view, event));
        shareBtn.setOnClickListener(view -> onShareClick(view));

        // Loading starts only after injection, because setTitleAndContent writes into the injected
        // views.
        presenter.loadShareByCode(type);
    }

    private boolean onCloseTouch(View v, MotionEvent event) {
        dismiss();
        return false;
    }

    private void onShareClick(View v) {
        presenter.shareByCode(type);
    }

    public static ShareDialog create(Context context, int type) {
        return new ShareDialog(context, type);
    }

    public static ShareDialog createWithUrl(Context context, int type, String shareUrl) {
        return new ShareDialog(context, type, shareUrl);
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
        titleView.setText(title);
        contentView.setText(content);
        // The share button is made visible here, so it appears together with the loaded text.
        shareBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, context.getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
