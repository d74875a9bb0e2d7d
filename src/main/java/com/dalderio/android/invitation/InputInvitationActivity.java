/*
 * Screen where the user types a redeem code and confirms it. The TextWatcher callbacks enable or
 * disable the confirm button as the text changes, and a state-list background and text color list
 * supply its enabled and disabled looks. A click logs two analytics events and hands the code to
 * InputInvitationPresenter, which calls back into clearInput, showToast and isStarted. The
 * watcher, focus and keyboard are attached in onResume and detached in onPause, while the started
 * flag spans onStart to onStop.
 */
package com.dalderio.android.invitation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.KeyBoardHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@ILogElement
public class InputInvitationActivity
        extends AbsSwipeBackActivity
        implements TextWatcher {

    @InjectView(R.id.main_container)
    LinearLayout mMainContainer;

    @InjectView(R.id.input_code)
    EditText mInputCode;

    @InjectView(R.id.confirm_btn)
    TextView mConfirmBtn;
    /**
     * True between onStart and onStop. The redeem success callback reads it through isStarted and
     * skips clearing and navigation while the screen is not started.
     */
    private boolean started;
    private iOSStyleToolbarInjector toolbarInjector;

    @Override
    protected ActivityPresenter createPresenter() {
        // The presenter comes from newPresenter, which binds a new InputInvitationPresenter to
        // this activity.
        return newPresenter();
    }

    /**
     * Records the caller's simple class name as the analytics source for this screen, then
     * launches the screen.
     */
    public static void start(@NonNull Context context){
        DaldeRioAnalytics.sourceFor(InputInvitationActivity.class,context.getClass().getSimpleName());
        Intent intent = new Intent(context,InputInvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_input_invitation;
    }

    /**
     * Protected factory behind createPresenter. The presenter cast in onClick assumes this returns
     * an InputInvitationPresenter.
     */
    protected InputInvitationPresenter newPresenter() {
        return new InputInvitationPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls after super read mMainContainer and mConfirmBtn, so the injected views must be
        // set by the time super returns.
        super.onCreate(savedInstanceState);
        initToolbar();
        ViewHelper.setBackground(mConfirmBtn, createButtonBackground());
        mConfirmBtn.setTextColor(createTextColors());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInputCode.requestFocus();
        // Adding the watcher here and removing it in onPause keeps a single registration. Without
        // the removal, each resume would add another copy of the same listener.
        mInputCode.addTextChangedListener(this);
        KeyBoardHelper.showKeyboard(this,mInputCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onPause() {
        mInputCode.clearFocus();
        KeyBoardHelper.hideKeyboard(this,mInputCode);
        mInputCode.removeTextChangedListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the injector that initToolbar created during onCreate.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    public boolean isStarted() {
        return started;
    }

    private void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.exchange_code)
                .createIn(mMainContainer);
    }

    /**
     * If the watcher is attached, clearing the text runs afterTextChanged, which disables the
     * confirm button. The keyboard is hidden afterwards.
     */
    public void clearInput() {
        mInputCode.getEditableText().clear();
        mInputCode.clearFocus();
        KeyBoardHelper.hideKeyboard(this,mInputCode);
    }

    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    private StateListDrawable createButtonBackground() {
        StateListDrawable drawable = new StateListDrawable();
        int mainColor = getResources().getColor(R.color.app_color);
        int sidelineColor = getResources().getColor(R.color.black85);
        int radius = getResources().getDimensionPixelSize(R.dimen.small);
        // The enabled state gets the app color and the negated attribute (disabled) gets black85,
        // both with the same corner radius. The fill therefore follows setConfirmEnabled.
        drawable.addState(new int[]{android.R.attr.state_enabled},
                new DrawableBuilder().setColor(mainColor)
                        .setCornerRadius(radius)
                        .build());
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                new DrawableBuilder().setColor(sidelineColor)
                        .setCornerRadius(radius)
                        .build());
        drawable.mutate();
        return drawable;
    }

    private ColorStateList createTextColors() {
        // states and colors are parallel arrays: the first entry pairs enabled with white, and the
        // second pairs disabled with black60.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };
        int[] colors = new int[]{
                Color.WHITE,
                getResources().getColor(R.color.black60)
        };
        return new ColorStateList(states, colors);
    }

    void setConfirmEnabled(boolean enabled){
        mConfirmBtn.setEnabled(enabled);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_btn:
                // Both analytics events fire before redeem, even for an empty code. redeem itself
                // returns early on empty input.
                String code = mInputCode.getText().toString();
                AnalyticsProxy.newEvent()
                        .setCategory("CouponCode").setAction("Redeem").addLabel(code)
                        .track();
                DaldeRioAnalytics.actionNamed("invite_redeem_code")
                        .put("code",code)
                        .put("type", "redeem")
                        .send();
                ((InputInvitationPresenter)presenter).redeem(code);
                break;
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables confirm only for non-empty text. Typing "A" enables it, and deleting back to ""
        // disables it again.
        setConfirmEnabled(!TextUtils.isEmpty(mInputCode.getText().toString()));
    }
}
