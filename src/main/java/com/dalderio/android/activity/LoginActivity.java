/*
 * Login screen that takes a phone number and password or starts a WeChat authorization. Both text
 * fields share one watcher that enables the login button, and button clicks reach onClick, which
 * dispatches on view id. A phone login queues a request tagged with this activity. Its listeners
 * read webLogin and call loadSocialInfo, and onDestroy cancels the tagged requests. With the
 * web-login action, the WeChat, reset and sign-up entries are hidden and the outcome is returned
 * as an activity result.
 */
package com.dalderio.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.volley.VolleyRequest;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import timber.log.Timber;

public class LoginActivity extends MomosoActivity implements TextWatcher {

    EditText phoneNumber;

    EditText password;

    TextView loginButton;

    TextView resetPasswordButton;

    TextView wechatLoginButton;

    private IWXAPI wxApi;

    /**
     * Exact number of characters the phone field must hold before login is enabled.
     */
    private int phoneLength;

    /**
     * Minimum password length for enabling login; longer passwords also pass.
     */
    private int passwordMinLength;

    // Set when the login was started from a web page that waits for the result.
    boolean webLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
        // Binding must come before setupWechatButtonBackground and the visibility changes below,
        // which use the bound fields.
        ButterKnife.inject(this);

        setupWechatButtonBackground();

        // Only this exact action selects web-login mode; any other action, or a null one, keeps
        // the full screen.
        if ("ACTION_WEB_LOGIN".equals(getIntent().getAction())) {
            webLogin = true;
            wechatLoginButton.setVisibility(View.GONE);
            resetPasswordButton.setVisibility(View.GONE);
        }

        passwordMinLength = getResources().getInteger(R.integer.password_length);
        phoneLength = getResources().getInteger(R.integer.phone_number_length);

        // The button state changes only after an edit, so until then it keeps its state from the
        // layout.
        phoneNumber.addTextChangedListener(this);
        password.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!webLogin) {
            // android.R.id.icon serves as the sign-up item id, which onOptionsItemSelected matches
            // on.
            MenuItem item = menu.add(0, android.R.id.icon, 0, getString(R.string.signup));
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r;
        switch (item.getItemId()) {
            case android.R.id.icon:
                Intent signUpIntent = new Intent(this, FragmentActivity.class);
                // Type 2 is sent for the sign-up item; onClick sends type 1 for password reset to
                // the same host activity.
                signUpIntent.putExtra("type", 2);
                startActivity(signUpIntent);
                r = true;
                break;
            default:
                r = super.onOptionsItemSelected(item);
        }

        return r;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                loginWithPhone();
                break;
            case R.id.wechat_login:
                loginWithWechat();
                break;
            case R.id.reset_password:
                Intent intent = new Intent(this, FragmentActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void loginWithWechat() {
        Timber.v("login with wechat...");
        // The WeChat API object is created and registered on the first tap, then reused.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The timestamp makes each request's state value differ from the previous one.
        req.state = "exampleapp^_^" + System.currentTimeMillis();
        req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.AUTH, null);
        wxApi.sendReq(req);
    }

    private void loginWithPhone() {
        // The dialog is indeterminate and not cancellable, so only the response or error listener
        // can dismiss it.
        final ProgressDialog pd = ProgressDialog.show(this, null, getString(R.string.login_with_phone_number), true, false);
        // The request is tagged with this activity so onDestroy can cancel it. No processor is
        // given, and both listeners share the dialog.
        DaldeRio.getInstance().getRequestQueue()
                .add(new LoginActivity$3(this, this,
                        UserAPI.loginByPhone(phoneNumber.getText().toString(), password.getText().toString()),
                        null,
                        new LoginActivity$1(this, pd),
                        new LoginActivity$2(this, pd))).setTag(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Say the resources give 11 and 6. An 11-digit number with a 5-character password keeps
        // the button disabled; typing a sixth character enables it.
        loginButton.setEnabled(phoneNumber.length() == phoneLength && password.length() >= passwordMinLength);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This cancels the tagged phone-login request; the request from loadSocialInfo carries no
        // tag and is not affected.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Called by the login listener after a successful login. The reply goes only to
     * LoginActivity$4; no response or error listener is passed.
     */
    final void loadSocialInfo(String userId) {
        DaldeRio.getInstance().getRequestQueue()
                .add(new VolleyRequest(this, UserAPI.getUserInfo(), new LoginActivity$4(this, userId)));
    }

    private void setupWechatButtonBackground() {
        Resources resources = getResources();
        int cornerRadius = resources.getDimensionPixelSize(R.dimen.corner_radius);
        int color = resources.getColor(R.color.high_light_background);
        // The normal state uses the action-bar color and the pressed state the highlight color,
        // both with the same rounded corners.
        StateListDrawable drawable = new StateListDrawableBuilder()
                .normal(new DrawableBuilder()
                        .radius(cornerRadius)
                        .color(resources.getColor(R.color.action_bar_background))
                        .build())
                .pressed(new DrawableBuilder()
                        .radius(cornerRadius)
                        .color(color)
                        .build())
                .build();
        ViewHelper.setBackground(wechatLoginButton, drawable);
    }
}
