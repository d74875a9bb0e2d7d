/*
 * Shows the result of redeeming an invitation coupon and offers two exits: to the user's coupons
 * or to the main screen. createIntent packs an InvitationCodeResp under the "data" extra. onCreate
 * builds the toolbar, then initViews styles the panels and copies the response's title, content
 * and coupon fields into the injected text views. Click listeners are attached only while the
 * activity is resumed. Clicks are delegated to the InvitationCouponSuccessPresenter that
 * createPresenter obtains from newPresenter.
 */
package com.dalderio.android.invitation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.invitation.data.CouponCode;
import com.dalderio.android.invitation.resp.InvitationCodeResp;
import com.dalderio.android.log.ILogElement;

@ILogElement
public class InvitationCouponSuccessActivity extends AbsSwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.main_container)
    LinearLayout mMainContainer;
    @InjectView(R.id.items_container)
    View mContainer;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.coupon_desc)
    TextView mDesc;
    @InjectView(R.id.value)
    TextView mCouponValue;
    @InjectView(R.id.validate_date)
    TextView mValiDate;
    @InjectView(R.id.requirement)
    TextView mRequire;
    @InjectView(R.id.content)
    TextView mContent;
    @InjectView(R.id.view_my_coupons)
    View mViewCoupon;
    @InjectView(R.id.go_to_momoso_home_page)
    View mGoHome;

    /**
     * Read from the intent in initViews; stays null when the activity is started without the data
     * extra.
     */
    private InvitationCodeResp invitationResp;

    private iOSStyleToolbarInjector toolbarInjector;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The caller must start the returned intent itself; the response is stored under the same
     * "data" key that initViews reads back.
     */
    public static Intent createIntent(Context context, InvitationCodeResp resp) {
        Intent intent = new Intent(context, InvitationCouponSuccessActivity.class);
        intent.putExtra("data", resp);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.invitation_success_layout;
    }

    protected InvitationCouponSuccessPresenter newPresenter() {
        return new InvitationCouponSuccessPresenter(this);
    }

    private void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.invitation_success_page)
                .createIn(mMainContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initViews();
    }

    public void initViews() {
        Resources res = getResources();
        int cornerRadius = res.getDimensionPixelSize(R.dimen.dimen_3_dp);
        // Converts 1 dp to pixels and truncates: at density 1.5 this gives 1.5, stored as 1; at
        // density 3 it gives 3.
        int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, res.getDisplayMetrics());
        int themeColor = getResources().getColor(R.color.theme_color);
        int smallCorner = res.getDimensionPixelSize(R.dimen.dimen_2_dp);
        // The item panel is filled with the theme color and rounded by cornerRadius.
        ViewHelper.setBackground(mContainer,
                new DrawableBuilder()
                        .setColor(getResources().getColor(R.color.theme_color))
                        .setCornerRadius(cornerRadius)
                        .setStrokeColor(getResources().getColor(R.color.invitation_item_border_color))
                        .build());

        // Only the last two of the four corner radii are set to cornerRadius; the other two stay
        // square.
        ViewHelper.setBackground(mValiDate, new DrawableBuilder()
                .setColor(Color.WHITE)
                .setCornerRadii(0, 0, cornerRadius, cornerRadius)
                .build());

        // The two buttons share a one-dp theme-colored border and the smallCorner radius. Only the
        // fill differs: white for the coupons button, theme color for the home button.
        ViewHelper.setBackground(mViewCoupon, new DrawableBuilder()
                        .setColor(Color.WHITE)
                        .setStrokeWidth(borderWidth)
                        .setStrokeColor(themeColor)
                        .setCornerRadius(smallCorner)
                        .build()
        );

        ViewHelper.setBackground(mGoHome, new DrawableBuilder()
                        .setColor(themeColor)
                        .setStrokeWidth(borderWidth)
                        .setStrokeColor(themeColor)
                        .setCornerRadius(smallCorner)
                        .build()
        );

        // Without the extra, every text view keeps whatever text the layout defines.
        if (getIntent().hasExtra("data")) {
            invitationResp = getIntent().getParcelableExtra("data");
            // Empty or null strings are skipped rather than blanking the layout's text; the
            // description and requirement below follow the same rule.
            if (!TextUtils.isEmpty(invitationResp.title)) {
                mTitle.setText(invitationResp.title);
            }
            if (!TextUtils.isEmpty(invitationResp.content)) {
                mContent.setText(invitationResp.content);
            }

            // Unlike the guarded fields, the value and the validity dates are always written
            // whenever a coupon is present.
            if (invitationResp.couponCode != null) {
                CouponCode code = invitationResp.couponCode;
                if (!TextUtils.isEmpty(code.description)) {
                    mDesc.setText(code.description);
                }
                mCouponValue.setText(getString(R.string.value_with_unit, code.value));
                if (!TextUtils.isEmpty(code.requirement)) {
                    mRequire.setText(code.requirement);
                }
                mValiDate.setText(
                        getString(R.string.coupon_vaildate, code.effectiveDate, code.expireDate)
                );
            }
        }
    }

    /**
     * Listeners are removed here and restored in onResume, so clicks are handled only while the
     * activity is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mViewCoupon.setOnClickListener(null);
        mGoHome.setOnClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewCoupon.setOnClickListener(this);
        mGoHome.setOnClickListener(this);
    }

    /**
     * Unbinds before super.onDestroy. toolbarInjector is non-null here only because onCreate
     * always calls initToolbar.
     */
    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        super.onDestroy();
    }

    /**
     * Dispatch is by view id, so the layout ids must match these case labels; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        // Both cases cast presenter to the type returned by newPresenter.
        switch (v.getId()) {
            case R.id.view_my_coupons:
                ((InvitationCouponSuccessPresenter) presenter).openMyCoupons(InvitationCouponSuccessActivity.this);
                break;
            case R.id.go_to_momoso_home_page:
                ((InvitationCouponSuccessPresenter) presenter).goToMainTab();
                break;
            default:
                break;
        }
    }
}
