/*
 * Success screen shown after an invitation code is redeemed. It is filled from the
 * InvitationCodeResp that createIntent stores under the Intent extra "data". onCreate builds the
 * toolbar, then bindView styles the two buttons and copies the title, content, name and avatar
 * into the views. The two buttons route to the presenter's openFansGroup and goHome. onDestroy
 * unbinds the toolbar and cancels avatar loads tagged with this class name.
 */
package com.dalderio.android.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.invitation.resp.InvitationCodeResp;
import com.dalderio.android.log.ILogElement;
import com.squareup.picasso.Picasso;

@ILogElement
public class InvitationCommissionSuccessActivity
        extends AbsSwipeBackActivity {

    @InjectView(R.id.main_container)
    LinearLayout mContainer;

    @InjectView(R.id.avatar)
    ImageView mAvatarView;

    @InjectView(R.id.name)
    TextView mName;

    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.content)
    TextView mContent;

    @InjectView(R.id.view_commission)
    View mViewCommission;

    @InjectView(R.id.back_to_index)
    View mGoHome;
    private iOSStyleToolbarInjector toolbarInjector;
    private InvitationCodeResp invitation;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    public static Intent createIntent(Context context,InvitationCodeResp data){
        Intent intent = new Intent(context, InvitationCommissionSuccessActivity.class);
        // The key "data" must match the one bindView checks and reads back with
        // getParcelableExtra.
        intent.putExtra("data",data);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_invitation_commission_success;
    }

    protected InvitationCommissionSuccessPresenter newPresenter() {
        return new InvitationCommissionSuccessPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        bindView();
    }

    private void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.redeem_successful)
                .createIn(mContainer);
    }

    public void bindView() {
        // Converts 1 dp to pixels and truncates the result. At density 3.0 this gives 3 px; at
        // density 1.5 the value 1.5 becomes 1 px.
        int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int lineColor = getResources().getColor(R.color.app_color);
        int radius = getResources().getDimensionPixelSize(R.dimen.large);
        ViewHelper.setBackground(mViewCommission, new DrawableBuilder()
                        .setColor(Color.WHITE)
                        .setStrokeWidth(lineWidth)
                        .setStrokeColor(lineColor)
                        .setCornerRadius(radius)
                        .build()
        );
        // Uses the same stroke and radius as the first button but is filled with the stroke color,
        // so its border blends into the fill. The first button is white with a colored border.
        ViewHelper.setBackground(mGoHome, new DrawableBuilder()
                        .setColor(lineColor)
                        .setStrokeWidth(lineWidth)
                        .setStrokeColor(lineColor)
                        .setCornerRadius(radius)
                        .build()
        );
        // Without the extra, invitation stays null and the views keep their layout text. With the
        // extra, each text field is overwritten only when its value is non-empty.
        if (getIntent().hasExtra("data")) {
            invitation = getIntent().getParcelableExtra("data");
            if (!TextUtils.isEmpty(invitation.title)) {
                mTitle.setText(invitation.title);
            }
            if (!TextUtils.isEmpty(invitation.content)) {
                mContent.setText(invitation.content);
            }
            if (!TextUtils.isEmpty(invitation.name)) {
                mName.setText(invitation.name);
            }
            if (!TextUtils.isEmpty(invitation.avatar)) {
                // fit() resizes the image to the view's bounds, and RGB_565 uses 2 bytes per pixel
                // with no alpha. The class-name tag is what onDestroy cancels.
                Picasso.with(this)
                        .load(invitation.avatar)
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .tag(getClass().getName())
                        .into(mAvatarView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        // Cancels by the class-name tag, so pending loads tagged by any instance of this class are
        // dropped.
        Picasso.with(this).cancelTag((Object) getClass().getName());
        super.onDestroy();
    }

    @OnClick
    public void onClick(View v) {
        // Both buttons reach this method through their own listeners, and the view id picks the
        // presenter action. The presenter cast relies on newPresenter.
        switch (v.getId()){
            case R.id.view_commission:
                ((InvitationCommissionSuccessPresenter)presenter).openFansGroup(this);
                break;
            case R.id.back_to_index:
                ((InvitationCommissionSuccessPresenter)presenter).goHome();
                break;
        }
    }


}
