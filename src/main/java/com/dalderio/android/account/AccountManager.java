/*
 * Tracks the signed-in account for the whole process through a lazily built singleton, with login
 * state held in the private "user_pref" shared preferences and the account row held in the local
 * database. Each sign-in or sign-up method records analytics, then calls the user API. On success
 * it hands off to onSignInResult, which saves the account row on a background thread. Back on the
 * main thread it stores cookies, rebuilds the API headers, saves the user id, starts messaging,
 * refreshes the cart, and requests user info; that callback posts the account-changed event.
 * Sign-out reverses this through clearAccountData, but only after the server accepts the request.
 * Every static preference helper reads the preferences field, so init must run before any of them.
 */
package com.dalderio.android.account;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.account.event.SignInType;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoCookies;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.message.MessageManager;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.AccountTable;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.UserResponse;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Account Management
 */
public final class AccountManager {

    /**
     * Created on the first getUserApi call and then reused. The check-then-create is not
     * synchronized.
     */
    private UserAPI userApi;
    /**
     * Assigned only in init. Every static helper below dereferences it, so calling one of them
     * before init throws a NullPointerException.
     */
    private SharedPreferences preferences;

    /**
     * The nested holder class is only initialised on the first getInstance call. The JVM's class
     * initialisation rules then guarantee that exactly one instance is built, even if several
     * threads call it at once.
     */
    private static class SingletonHelper {
        static final AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return SingletonHelper.instance;
    }

    /**
     * Leaves preferences null until init is called.
     */
    AccountManager() {}

    /**
     * Repeated calls keep the first preferences object. The database is read only when isLoggedIn
     * finds both credentials stored and unexpired.
     */
    public void init(@NonNull Application ctx) {
        if (preferences == null) {
            preferences = ctx.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        }

        // Do not read database if user not sign in
        if (!isLoggedIn()) return;

        // Loads the first account row off the main thread. onPostExecute runs on the main thread,
        // so the field is written there.
        new AsyncTask<Void, Void, Account>() {
            @Override
            protected Account doInBackground(Void... args) {
                List<Account> accounts = MomosoDbManager.getInstance().getList(Account.class, AccountTable.firstRowQuery);
                if (!CollectionUtils.isNullOrEmpty(accounts)) {
                    return accounts.get(0);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Account account) {
                super.onPostExecute(account);
                // Assigns even when the table was empty, which leaves the field null.
                // getCurrentAccount will then try the same query again synchronously.
                AccountManager.this.currentAccount = account;
            }
        }.execute();
    }

    @NonNull
    public UserAPI getUserApi() {
        // The repository is created once, with the tag "AccountManager", and its wrapped API is
        // cached in userApi.
        if (userApi == null) {
            userApi = MomosoApiService.createRepository(UserAPI.class, "AccountManager").getWrapped();
        }
        return userApi;
    }

    /**
     * Records the attempt in both analytics sinks before the request, then sends the same action
     * again marked succeed or fail. Success goes to onSignInResult with "action.sign_in" and the
     * ValidatePhone type. A server rejection shows the server's message, a network error shows a
     * fixed string resource, and both post the sign-in-failed event.
     */
    public void signInByPhoneCode(@NonNull final String phone, @NonNull final String validateCode) {
        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("SignInByPhone")
                .addLabel(phone)
                .track();

        DaldeRioAnalytics.actionNamed("SignInByPhone")
                .put("u_id", phone)
                .send();

        // Send request
        getUserApi().signInByValidationCode(phone, validateCode, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignInByPhone")
                        .put("u_id", phone)
                        .succeed()
                        .send();

                onSignInResult(user, response, "action.sign_in", SignInType.ValidatePhone);
            }

            @Override
            public void onFailed(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignInByPhone")
                        .put("u_id", phone)
                        .fail()
                        .send();

                // onFailed receives a parsed body, so its error text or message can be shown as it
                // stands.
                ToastUtils.showLong(user.getErrorOrMessage());
                OnAccountChangedEvent.postSignInFailed();
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                DaldeRioAnalytics.actionNamed("SignInByPhone")
                        .put("u_id", phone)
                        .fail()
                        .send();

                Timber.e(error, "Signing in by phone failed.");
                ToastUtils.showLongRes(R.string.nw_sign_in_by_phone);
                OnAccountChangedEvent.postSignInFailed();
            }
        });
    }

    /**
     * Follows the same pattern as signInByPhoneCode, but sends userId and password to the
     * signInByPhone endpoint and reports SignInType.Account on success. Only userId reaches
     * analytics; the password is passed to the request alone.
     */
    public void signInByAccount(@NonNull final String userId, @NonNull String password) {
        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("SignInByAccount")
                .addLabel(userId)
                .track();

        DaldeRioAnalytics.actionNamed("SignInByAccount")
                .put("u_id", userId)
                .send();

        getUserApi().signInByPhone(userId, password, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignInByAccount")
                        .put("u_id", userId)
                        .succeed()
                        .send();

                onSignInResult(user, response, "action.sign_in", SignInType.Account);
            }

            @Override
            public void onFailed(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignInByAccount")
                        .put("u_id", userId)
                        .fail()
                        .send();

                ToastUtils.showLong(user.getErrorOrMessage());
                OnAccountChangedEvent.postSignInFailed();
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                DaldeRioAnalytics.actionNamed("SignInByAccount")
                        .put("u_id", userId)
                        .fail()
                        .send();

                Timber.e(error, "Signing in by phone failed.");
                ToastUtils.showLongRes(R.string.nw_sign_in_by_phone);
                OnAccountChangedEvent.postSignInFailed();
            }
        });
    }

    /**
     * Every argument is forwarded unchanged and in the same order to signInByOpenId. Analytics
     * carries only wxId and wxName, which are final because the callbacks read them.
     */
    public void signInBySocial(@NonNull String wxAppId, @NonNull String openCode, @NonNull String accessToken,
                               @NonNull final String wxId, long expiresIn, @NonNull String openToken,
                               boolean userFollowed, @NonNull final String wxName, @NonNull String deviceId) {
        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("SignInBySocial")
                .addLabel(wxId)
                .addLabel(wxName)
                .track();

        DaldeRioAnalytics.actionNamed("SignInBySocial")
                .put("wx_id", wxId)
                .put("wx_name", wxName)
                .send();

        getUserApi().signInByOpenId(wxAppId, openCode, accessToken, wxId, expiresIn, openToken, userFollowed, wxName, deviceId, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignInBySocial")
                        .put("wx_id", wxId)
                        .put("wx_name", wxName)
                        .succeed()
                        .send();

                onSignInResult(user, response, "action.sign_in", SignInType.WeChat);
            }

            @Override
            public void onFailed(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignInBySocial")
                        .put("wx_id", wxId)
                        .put("wx_name", wxName)
                        .fail()
                        .send();

                ToastUtils.showLong(user.getErrorOrMessage());
                OnAccountChangedEvent.postSignInFailed();
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                DaldeRioAnalytics.actionNamed("SignInBySocial")
                        .put("wx_id", wxId)
                        .put("wx_name", wxName)
                        .fail()
                        .send();

                Timber.e(error, "Sign in by phone failed.");
                ToastUtils.showLongRes(R.string.nw_sign_in_by_phone);
                OnAccountChangedEvent.postSignInFailed();
            }
        });
    }

    /**
     * Uses "action.sign_up" with a null sign-in type, so notifyAccountChanged takes the sign-up
     * branch. Failures post the sign-up-failed event rather than the sign-in one, and every
     * analytics call is tagged with the ref "register".
     */
    public void signUpByPhone(@NonNull final String phone, @NonNull String password, @NonNull String token) {
        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("SignUp")
                .addLabel(phone)
                .track();

        DaldeRioAnalytics.actionNamed("SignUp")
                .put("u_id", phone)
                .setRef("register")
                .send();

        getUserApi().signUpByPhone(phone, password, token, new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignUp")
                        .put("u_id", phone)
                        .succeed()
                        .setRef("register")
                        .send();

                // A null type causes no trouble here, because the sign-up branch of
                // notifyAccountChanged never passes the type on.
                onSignInResult(user, response, "action.sign_up", null);
            }

            @Override
            public void onFailed(@NonNull UserResponse user, Response response) {
                DaldeRioAnalytics.actionNamed("SignUp")
                        .put("u_id", phone)
                        .fail()
                        .setRef("register")
                        .send();

                ToastUtils.showLong(user.getErrorOrMessage());
                OnAccountChangedEvent.postSignUpFailed();
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                DaldeRioAnalytics.actionNamed("SignUp")
                        .put("u_id", phone)
                        .fail()
                        .setRef("register")
                        .send();

                Timber.e(error, "Sign up by phone failed.");
                ToastUtils.showLongRes(R.string.nw_sign_up_by_phone);
                OnAccountChangedEvent.postSignUpFailed();
            }
        });
    }

    /**
     * Handles a successful sign in or sign up response.
     *
     * @param userResponse Result of sign in
     * @param response http Response
     */
    final void onSignInResult(@NonNull final UserResponse userResponse, final Response response, @NonNull final String action, final SignInType signInType) {
        // Update user data in db > save cookies > invalidate api service

        new AsyncTask<Account, Void, PutResult>() {
            // Inserts or updates the account built from userResponse.user, away from the main
            // thread.
            @Override
            protected PutResult doInBackground(Account... accounts) {
                return MomosoDbManager.getInstance().putObject(accounts[0]);
            }

            @Override
            protected void onPostExecute(PutResult putResult) {
                super.onPostExecute(putResult);

                // Stops only when the put neither inserted nor updated. In that case no cookies,
                // headers, user id or account-changed event follow, so listeners are never told
                // about the sign-in.
                if (putResult.wasNotInserted() && putResult.wasNotUpdated()) {
                    Timber.w("Account data was not inserted or updated successfully.");
                    return;
                }

                // Set cookies
                MomosoCookies.saveCookies(response.getHeaders());

                // refresh the headers
                MomosoApiService.initFromAppContext();
                // Runs after the cookies are saved and the API service is reinitialised, the same
                // pair of calls that clearAccountData makes after sign-out.
                DynamicAPIService.initHeaders();

                // Empty ids are ignored by saveUserId. The user-info callback may later overwrite
                // this value with the id returned by /user_info.
                saveUserId(userResponse.user.uId);

                // Start Messaging Module
                MessageManager.getInstance().startThread();

                // Runs after the stored credentials and headers have been rebuilt for the new
                // account.
                ShoppingCart.getInstance().refresh();

                // call user_info to get account info
                getUserApi().getUserInfo(createUserInfoCallback(userResponse, action, signInType));

            }
        }.execute(Account.fromUser(userResponse.user));
    }

    // Listeners are notified even if /user_info fails, using the sign in result instead
    private Callback<UserResponse> createUserInfoCallback(final UserResponse userResponse, final String action, final SignInType signInType) {
        // On success, the event fires only when hasSignIn is true. In that case currentAccount is
        // replaced, the id is saved and a profile change is posted first. If hasSignIn is false,
        // nothing at all is posted. Both failure paths still post the account-changed event, using
        // an Account built from the original sign-in response.
        return new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull UserResponse user, Response response) {
                if (user.hasSignIn) {
                    currentAccount = Account.updateFromUser(user.user);
                    saveUserId(user.user.uId);
                    ProfileChangeEvent.postIdChanged();
                    notifyAccountChanged(currentAccount, action, signInType);
                }
            }

            @Override
            public void onFailed(@NonNull UserResponse user, Response response) {
                Timber.i("can't get user info");
                // This fallback Account is passed to listeners only; currentAccount is left as it
                // was.
                notifyAccountChanged(Account.fromUser(userResponse.user), action, signInType);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                Timber.e(error, "/user_info api failed.");
                notifyAccountChanged(Account.fromUser(userResponse.user), action, signInType);
            }
        };
    }

    /**
     * The parameter shadows the field of the same name. Any action string other than the two cases
     * posts nothing.
     */
    private void notifyAccountChanged(Account currentAccount, @NonNull String event, SignInType signInType) {
        switch (event) {
            case "action.sign_in":
                OnAccountChangedEvent.postSignInSucceeded(currentAccount, signInType);
                break;
            case "action.sign_up":
                OnAccountChangedEvent.postSignUpSucceeded(currentAccount);
                break;
        }
    }

    /**
     * Written from main-thread callbacks and read from getCurrentAccount on any thread. volatile
     * makes each write visible to other threads. Only getCurrentAccount and fetchUserInfo are
     * synchronized; the other writes happen outside that lock.
     */
    volatile Account currentAccount;

    @Nullable
    public synchronized Account getCurrentAccount() {
        // Falls back to a database query on the calling thread when the field is still empty but
        // credentials are valid. For example, if init's background read has not finished yet, this
        // call fills the field itself from the same first row.
        if (currentAccount == null && isLoggedIn()) {
            List<Account> accounts = MomosoDbManager.getInstance()
                    .getList(Account.class, AccountTable.firstRowQuery);
            if (!CollectionUtils.isNullOrEmpty(accounts)) {
                currentAccount = accounts.get(0);
            }
        }
        return currentAccount;
    }

    /**
     * The lock covers only starting the request, because the callback runs later outside it. On
     * success with hasSignIn, the field is replaced at once and then persisted. Failures are only
     * logged; no event or toast follows.
     */
    public synchronized void fetchUserInfo() {
        getUserApi().getUserInfo(new MomosoApiCallback<UserResponse>() {
            @Override
            public void onSuccess(@NonNull final UserResponse user, Response response) {
                if (user.hasSignIn) {
                    currentAccount = Account.updateFromUser(user.user);

                    new AsyncTask<Account, Void, PutResult>() {
                        @Override
                        protected PutResult doInBackground(Account... accounts) {
                            return MomosoDbManager.getInstance().putObject(accounts[0]);
                        }
                        @Override
                        protected void onPostExecute(PutResult putResult) {
                            super.onPostExecute(putResult);
                            // Returns before saving the id or posting the profile change unless
                            // the put updated an existing row.
                            if (putResult.wasNotUpdated()) {
                                Timber.w("Account data was not updated successfully.");
                                return;
                            }

                            saveUserId(user.user.uId);
                            ProfileChangeEvent.postIdChanged();

                        }
                    }.execute(currentAccount);
                }
            }

            @Override
            public void onFailed(@NonNull UserResponse user, Response response) {
                Timber.i("can't get user info");
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                Timber.e(error, "/user_info api failed.");
            }
        });
    }

    /**
     * Captures the id before the request, because clearAccountData later nulls the field; with no
     * current account the id is null. Local data is cleared only after the server reports success.
     * A network failure posts the sign-out-failed event without a toast.
     */
    public void signOut() {
        final String uId = currentAccount == null ? null : currentAccount.uId;
        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("SignOut")
                .addLabel(uId)
                .track();

        DaldeRioAnalytics.actionNamed("SignOut")
                .put("u_id", uId)
                .send();

        getUserApi().signOut(new MomosoApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse r, Response response) {
                DaldeRioAnalytics.actionNamed("SignOut")
                        .put("u_id", uId)
                        .succeed()
                        .send();

                clearAccountData();
            }

            @Override
            public void onFailed(@NonNull BaseResponse r, Response response) {
                DaldeRioAnalytics.actionNamed("SignOut")
                        .put("u_id", uId)
                        .fail()
                        .send();


                ToastUtils.showLong(r.getErrorOrMessage());
                OnAccountChangedEvent.postSignOutFailed();
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                DaldeRioAnalytics.actionNamed("SignOut")
                        .put("u_id", uId)
                        .fail()
                        .send();

                OnAccountChangedEvent.postSignOutFailed();
            }
        });
    }

    /**
     * Method used by sign out
     */
    final void clearAccountData() {
        // Deletes every row of the accounts table in the background. The session key and session
        // expiry are left in place, but clearRememberToken removes the remember token, so
        // isLoggedIn returns false afterwards.
        new AsyncTask<Void, Void, DeleteResult>() {

            @Override
            protected DeleteResult doInBackground(Void... params) {
                DeleteQuery query = DeleteQuery.builder()
                        .table("accounts")
                        .build();

                return MomosoDbManager
                        .getInstance()
                        .deleteByQuery(query);
            }

            @Override
            protected void onPostExecute(DeleteResult result) {
                super.onPostExecute(result);

                // If no table was affected, the method returns before anything is cleared or
                // posted, and the stored credentials stay as they were.
                if (CollectionUtils.isNullOrEmpty(result.affectedTables())) {
                    Timber.w("Account Table delete not success.");
                    return;
                }

                // Nulled before the stored credentials are cleared, and only after the row
                // deletion succeeded.
                currentAccount = null;
                // Clear stored credentials, re-init API service
                clearUserId();
                clearRememberToken();

                MomosoApiService.initFromAppContext();
                DynamicAPIService.initHeaders();

                // Clear Cookies
                clearCookies();

                MessageManager.getInstance().stopThread();

                ShoppingCart.getInstance().refresh();

                // Post event
                OnAccountChangedEvent.postSignOutSucceeded();
            }
        }.execute();
    }

    /**
     * Removes both session and persistent cookies from the WebView cookie store, then syncs.
     * createInstance must be called before the CookieSyncManager can be used.
     */
    static void clearCookies() {
        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(DaldeRio.instance);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    //<editor-fold desc="User Account data preference management">
    /*
     * Logged in requires a session key and a remember token, both unexpired.
     */
    public static boolean isLoggedIn() {
        // All four conditions must hold. A missing expiry reads as 0, which is never greater than
        // the current time, so absent keys count as logged out. For example, a session expiring in
        // one hour alongside a remember token that expired yesterday gives false.
        boolean hasSessionKey = !TextUtils.isEmpty(getInstance().preferences.getString("session_key", ""));
        boolean hasRememberToken = !TextUtils.isEmpty(getInstance().preferences.getString("remember_token", ""));
        long current = System.currentTimeMillis();
        boolean sessionValid = getInstance().preferences.getLong("session_expires", 0) > current;
        boolean rememberTokenValid = getInstance().preferences.getLong("remember_token_expire", 0) > current;
        return hasSessionKey && hasRememberToken && sessionValid && rememberTokenValid;
    }

    //<editor-fold desc="UserID preference management">
    public static void saveUserId(String userId) {
        // Null or empty ids are ignored and leave the old value in place, so removing the id
        // requires clearUserId.
        if (TextUtils.isEmpty(userId)) return;

        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.putString("user_id", userId);
        editor.apply();
    }

    /**
     * Returns defaultValue when no id has been saved or after clearUserId.
     */
    public static String getUserId(String defaultValue) {
        return getInstance().preferences.getString("user_id", defaultValue);
    }

    public static void clearUserId() {
        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.remove("user_id");
        editor.apply();
    }
    //</editor-fold>

    //<editor-fold desc="Session related methods">
    public static void saveSessionKey(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) return;

        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.putString("session_key", sessionKey);
        editor.apply();
    }

    public static String getSessionKey(String defaultValue) {
        return getInstance().preferences.getString("session_key", defaultValue);
    }

    public static void saveSessionExpires(Date expires) {
        // An expiry that is null, or not strictly later than now, is dropped and the previous
        // value is kept. For example, an expiry equal to the current millisecond is ignored.
        if (expires == null || expires.getTime() <= System.currentTimeMillis()) return;

        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.putLong("session_expires", expires.getTime());
        editor.apply();
    }

    /**
     * Checks only the session half of isLoggedIn; the remember token and its expiry are not
     * consulted.
     */
    public static boolean isSessionValid() {
        String sessionKey = getInstance().preferences.getString("session_key", "");
        long sessionExpires = getInstance().preferences.getLong("session_expires", 0);

        return !TextUtils.isEmpty(sessionKey) && sessionExpires > System.currentTimeMillis();
    }
    //</editor-fold>

    //<editor-fold desc="Remember Token related methods">
    public static void saveRememberToken(String rememberToken) {
        // Empty tokens are ignored, in the same way as saveSessionKey.
        if (TextUtils.isEmpty(rememberToken)) return;

        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.putString("remember_token", rememberToken);
        editor.apply();
    }

    public static void saveRememberTokenExpire(Date expire) {
        // Applies the same future-only rule as saveSessionExpires.
        if (expire == null || expire.getTime() <= System.currentTimeMillis()) return;

        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.putLong("remember_token_expire", expire.getTime());
        editor.apply();
    }

    /**
     * Removes the token together with its expiry, so both remember-token conditions of isLoggedIn
     * fail afterwards.
     */
    public static void clearRememberToken() {
        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.remove("remember_token");
        editor.remove("remember_token_expire");
        editor.apply();
    }
    //</editor-fold>

    public static void clearPreferences() {
        // Wipes every key in "user_pref", including the user id, session key, remember token and
        // both expiries.
        SharedPreferences.Editor editor = getInstance().preferences.edit();
        editor.clear();
        editor.apply();
    }
    //</editor-fold>

    public static String getCookieHeader() {
        // With remember token "abc" and session "xyz", the result is "remember_token=abc;
        // session=xyz". With an empty token it is just "session=xyz". The session is not checked,
        // so an empty session yields "session=".
        String rememberToken = getInstance().preferences.getString("remember_token", "");
        String session = getInstance().preferences.getString("session_key", "");
        return TextUtils.isEmpty(rememberToken) ? String.format("session=%s", session) :
                String.format("remember_token=%s; session=%s", rememberToken, session);
    }

}
