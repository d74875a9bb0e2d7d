/*
 * Shows the current user's invitation code together with the avatar, the invitation text and a row
 * of share buttons. onCreate builds the toolbar, loads the avatar, asks InviteMePresenter to
 * render the share items and starts the code request. The presenter then calls back into
 * setMyCode, setContent and showToast. Taps on the code container, the rule link and each share
 * button are forwarded to the presenter. onDestroy unbinds the toolbar and cancels pending avatar
 * loads.
 */
package com.dalderio.android.invitation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.share.widget.ShareDisplayItem;
import com.dalderio.android.user.Account;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 邀请好友页面
 */
@Deprecated
@ILogElement
public class InviteMeActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.main_container)
    LinearLayout mMaincontainer;
    @InjectView(R.id.user_avatar)
    ImageView mAvatar;
    @InjectView(R.id.my_code)
    TextView mMyCode;

    @InjectView(R.id.code_container)
    View mContainer;
    @InjectView(R.id.invite_content)
    TextView mContent;
    @InjectView(R.id.view_invitation_condition)
    TextView mCondition;
    @InjectView(R.id.share_items_container)
    LinearLayout mShareContainer;

    private iOSStyleToolbarInjector toolbarInjector;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.invite_me_layout;
    }

    protected InviteMePresenter newPresenter() {
        return new InviteMePresenter(this);
    }

    /**
     * Passing null fills in only the code and the text. A share item is passed instead when a
     * share tap finds no share data yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        loadAvatar();
        ((InviteMePresenter) presenter).showShareItems();
        ((InviteMePresenter) presenter).requestInvitationCode(null);
    }

    private void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.invitation_page)
                .createIn(mMaincontainer);
    }

    /**
     * Copying shows a failure toast until the presenter has received a code.
     */
    @OnClick({R.id.code_container, R.id.view_invitation_condition})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_container:
                ((InviteMePresenter) presenter).copyInvitationCode();
                break;
            case R.id.view_invitation_condition:
                ((InviteMePresenter) presenter).openInviteRule();
                break;
            default:
                break;
        }
    }

    /**
     * With no account or an empty avatar URL, the image view stays as laid out.
     */
    public void loadAvatar() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && !TextUtils.isEmpty(account.avatarUrl)) {
            // Tagged with the class name so onDestroy can cancel this request.
            Picasso.with(getApplicationContext())
                    .load(account.avatarUrl)
                    .centerCrop()
                    .fit()
                    .tag(getClass().getName())
                    .into(mAvatar);
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void setMyCode(String code) {
        mMyCode.setText(code);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Builds one TextView per item, with the icon above its text. A null list adds nothing, and
     * each call appends, so repeated calls duplicate the row.
     */
    public void showShareItems(ArrayList<ShareDisplayItem> shareItems) {
        if (shareItems != null) {
            int spacing = getResources().getDimensionPixelSize(R.dimen.dimen_3_dp);
            int descColor = getResources().getColor(R.color.invitation_item_border_color);
            for (ShareDisplayItem item : shareItems) {
                TextView share = new TextView(this);
                share.setText(item.descTextRes);
                share.setCompoundDrawablesWithIntrinsicBounds(
                        0, item.imageRes, 0, 0
                );
                // Zero width with weight 1 splits the row equally: four items each get a quarter
                // of the container width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                params.gravity = Gravity.CENTER;
                params.topMargin = spacing;
                params.bottomMargin = spacing;
                // The item is kept as the view's tag so onShareItemClicked can recover it.
                share.setTag(item);
                share.setGravity(Gravity.CENTER);
                share.setTextSize(12f);
                share.setTextColor(descColor);
                share.setCompoundDrawablePadding(spacing);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareItemClicked(v);
                    }
                });
                mShareContainer.addView(share, params);
            }
        }
    }

    /**
     * The cast holds because showShareItems tags every share view with its ShareDisplayItem.
     */
    private void onShareItemClicked(View v) {
        ShareDisplayItem item = (ShareDisplayItem) v.getTag();
        ((InviteMePresenter) presenter).shareItem(item);
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        // Cancels by the same tag that loadAvatar uses, so an image arriving late is not loaded
        // into mAvatar after destruction.
        Picasso.with(this).cancelTag((Object) getClass().getName());
        super.onDestroy();
    }
}
