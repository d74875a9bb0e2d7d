/*
 * Gate in front of the chat screen. On creation it checks that a stored account exists, that the
 * account matches the saved account id, and that the chat SDK reports a session. If all hold, the
 * presenter loads conversations; otherwise it logs in. A successful login saves the account id,
 * then opens ChatActivity with the same message type and order extras and finishes. Error -1005
 * triggers account creation, and the retry callback then logs in again; other failures show a
 * toast and finish. One lazily built progress dialog is shared by these steps, and both callbacks
 * are cached per instance and dropped in onDestroy.
 */
package com.dalderio.android.settings.kefu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.widget.Toast;
import com.dalderio.android.R;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.dalderio.android.settings.kefu.utils.HUanXinAccountUtils;

import timber.log.Timber;

public class LoginActivity  extends BaseActivity {
    /**
     * Built lazily by getRetryCallback and reused; used only after the login error that triggers
     * account creation.
     */
    private EMCallBack retryCallback;
    /**
     * Built by the first getLoginCallback call and reused for every later login attempt.
     */
    private EMCallBack loginCallback;
    private ProgressDialog progressDialog;

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override protected ActivityPresenter createPresenter() {
        return newPresenter();
    }
    protected LoginActivityPresenter newPresenter() {
        return new LoginActivityPresenter(this, null);
    }


    public static Intent newIntent(Context context,int messageTypeToServer) {
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("message_to_server", messageTypeToServer);
        return intent;
    }

    public static Intent newIntentWithOrder(Context context, OrderMessageEntity order) {
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("message_to_server", 2);
        intent.putExtra("order", order);
        return intent;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final HUanXinAccountUtils.HuanXinAccount account = HUanXinAccountUtils.getAccount();
        final String accountId = HUanXinAccountUtils.getAccountId(this);
        // Every condition must hold. For example, a stored account whose userId equals the saved
        // id but with no SDK session still takes the login path.
        boolean loggedIn = account != null
                && accountId != null
                && account.userId.equals(accountId)
                && EMChat.getInstance().isLoggedIn()
                ;
        if (loggedIn) {
            ((LoginActivityPresenter)presenter).loadConversations();
        } else {
            ((LoginActivityPresenter)presenter).login(account,getLoginCallback(account));
        }
    }

    /**
     * Reuses the single dialog: if it is already showing, only its message changes.
     */
    public void showProgress(@StringRes int res) {
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getResources().getString(res));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // Skipped while the activity is finishing, as well as when no dialog exists or none is
        // showing.
        if (progressDialog != null && progressDialog.isShowing()
                && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            // Touching outside cannot close the dialog, but cancelling it still runs this
            // listener, which does nothing, so the pending login callback is left in place.
            progressDialog.setOnCancelListener(di -> onProgressCancel(di));
        }
        return progressDialog;
    }

    private static void onProgressCancel(DialogInterface di) {}

    /**
     * The account is captured by the first call only; later calls return the cached callback bound
     * to that first account, whatever argument they pass.
     */
    public EMCallBack getLoginCallback(@NonNull HUanXinAccountUtils.HuanXinAccount account) {
        if (loginCallback == null) {
            loginCallback = new EMCallBack() {
                @Override public void onSuccess() {
                    if (!isFinishing()) {
                        Timber.d("login Huanxin server success!");
                        // The callback's UI work (dialog, toasts, starting activities) is posted
                        // to the main thread with runOnUiThread.
                        runOnUiThread(() -> doSuccess(account));
                    }
                }

                private void doSuccess(HUanXinAccountUtils.HuanXinAccount account) {
                    dismissProgress();
                    final String accountId = HUanXinAccountUtils.getAccountId(LoginActivity.this);
                    // A matching saved id means this account logged in before, so conversations
                    // are loaded first. If starting that load throws, the id is saved and the chat
                    // opens at once.
                    if (accountId != null && accountId.equals(account.userId)) {
                       try {
                           ((LoginActivityPresenter) presenter).loadConversations();
                       } catch (Exception e) {
                           e.printStackTrace();
                           HUanXinAccountUtils.saveAccountId(LoginActivity.this, account.userId);
                           LoginActivity.this.openChatAndFinish();
                           return;
                       }
                    }
                    // A new or changed account reaches this line directly: its id is saved so the
                    // next launch can take the already-logged-in path.
                    HUanXinAccountUtils.saveAccountId(LoginActivity.this, account.userId);
                    LoginActivity.this.openChatAndFinish();
                }

                @Override public void onError(int code, String message) {
                    if (!isFinishing()) {
                        runOnUiThread(() -> doError(code, account, message));
                    }
                }

                private void doError(int code, HUanXinAccountUtils.HuanXinAccount account, String message) {
                    switch (code) {
                        case -1005:
                            // create the account on the server, then log in again
                            ((LoginActivityPresenter) presenter).createAccountAndLogin(account, getRetryCallback());
                            break;
                        case -1003:
                        // Codes -1003 and -1001 share the same toast, and the screen closes
                        // without reaching the chat.
                        case -1001:
                            Toast.makeText(getApplicationContext(), R.string.intent_failed, Toast.LENGTH_SHORT).show();
                            dismissProgress();
                            finish();
                            break;
                        default:
                            // Unlisted codes show the generic failure text with the SDK's message
                            // appended.
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.account_other_failed) + message, Toast.LENGTH_SHORT).show();
                            dismissProgress();
                            finish();
                            break;
                    }
                }

                @Override public void onProgress(int progress, String status) {}
            };
        }
        return loginCallback;
    }


    public EMCallBack getRetryCallback() {
        if (retryCallback == null) {
            // This account is read fresh from HUanXinAccountUtils and is not the one given to
            // getLoginCallback.
            final HUanXinAccountUtils.HuanXinAccount account = HUanXinAccountUtils.getAccount();
            retryCallback = new EMCallBack() {
                @Override public void onSuccess() {
                    ((LoginActivityPresenter)presenter).login(account,getLoginCallback(account));
                }

                @Override public void onError(int code, String message) {
                    // Every failure to create the account dismisses the dialog, shows a
                    // code-specific toast and finishes the activity.
                    dismissProgress();
                    switch (code) {
                        case -1025:
                            Toast.makeText(getApplicationContext(), R.string.account_failed, Toast.LENGTH_SHORT).show();
                            break;
                        case -1021:
                            Toast.makeText(getApplicationContext(), R.string.account_permission_failed, Toast.LENGTH_SHORT).show();
                            break;
                        case -1015:
                            Toast.makeText(getApplicationContext(), R.string.account_exist_failed, Toast.LENGTH_SHORT).show();
                            break;
                        case -1001:
                            Toast.makeText(getApplicationContext(), R.string.intent_failed, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.account_register_failed) + message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    finish();
                }

                @Override public void onProgress(int progress, String status) {}
            };
        }
        return retryCallback;
    }


    public void openChatAndFinish() {
        dismissProgress();
        // The message type falls back to 2. For example, a launch from newIntent(ctx, 5) with no
        // order opens the chat with message_to_server 5.
        final int messageType = getIntent().getIntExtra("message_to_server", 2);
        final OrderMessageEntity order = getOrderExtra();
        // An order wins over the message type, because newIntentWithOrder always sends type 2.
        if (order == null)
            startActivity(ChatActivity.newIntentWithMessageType(this, messageType));
        else
            startActivity(ChatActivity.newIntentWithOrder(this, order));
        finish();
    }

    public OrderMessageEntity getOrderExtra() {
        return getIntent().getParcelableExtra("order");
    }

    @Override protected void onDestroy() {
        // The callbacks are cleared so that a later getter call would rebuild them instead of
        // reusing these.
        if (retryCallback != null) retryCallback = null;
        if (loginCallback != null) loginCallback = null;
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
