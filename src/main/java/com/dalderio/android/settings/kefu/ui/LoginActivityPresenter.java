/*
 * Runs the chat SDK work for LoginActivity on the io scheduler and reports back to it on the main
 * thread. It loads conversations and then opens the chat, creates a server account and relays the
 * result to an EMCallBack, and logs in with a cap on attempts. Each RxJava subscription is kept in
 * a list and unsubscribed in release(), so results stop reaching the activity after teardown.
 */
package com.dalderio.android.settings.kefu.ui;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.settings.kefu.utils.HUanXinAccountUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginActivityPresenter extends ActivityPresenter<LoginActivity, BaseRepository> {
    String tag = LoginActivityPresenter.class.getName();

    /**
     * Counts login requests handed to the SDK by this presenter instance; nothing resets it.
     */
    private int loginAttempts = 0;

    public LoginActivityPresenter(LoginActivity display, BaseRepository repository) {
        super(display, repository);
    }

    public void loadConversations() {
        // A failure is emitted as an onNext value instead of onError, so the single subscriber
        // gets null on success and the exception on failure.
        addSubscription(Observable.create((Observable.OnSubscribe<Exception>) (subscriber -> {
            try {
                EMChatManager.getInstance().loadAllConversations();
                subscriber.onNext(null);
            } catch (Exception e) {
                subscriber.onNext(e);
            }
        }))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(e -> handleLoadError(e)));
    }

    private void handleLoadError(Exception e) {
        // Null means the conversations loaded; either way the flow continues to the chat screen.
        if (e != null) e.printStackTrace();
        // open the chat whether or not loading the conversations worked
        display.openChatAndFinish();
    }

    public void login(HUanXinAccountUtils.HuanXinAccount account, EMCallBack callBack) {
        Timber.d(tag,"loginAccount");
        // Calls made with the counter at 0 to 3 go through and increment it, so the SDK receives
        // at most four logins. The fifth call, with the counter at 4, shows a timeout toast and
        // closes the activity.
        if (loginAttempts > 3) {
            Timber.d(tag, "login huanxin server more than 3 times exit login!");
            ToastUtils.showShort(R.string.login_customer_time_out);
            display.dismissProgress();
            display.finish();
        } else {
            display.showProgress(R.string.is_contact_customer);
            loginAttempts++;
            // The account's hashedUserId is passed as the password that goes with userId.
            EMChatManager.getInstance().login(account.userId, account.hashedUserId, callBack);
        }
    }

    public void createAccountAndLogin(HUanXinAccountUtils.HuanXinAccount account, @NonNull EMCallBack callback) {
        // Success completes without emitting a value, and an EaseMobException is emitted as a
        // value. For each run, either notifySuccess or notifyError is called, never both.
        addSubscription(Observable.create((Observable.OnSubscribe<EaseMobException>) s -> {
            try {
                EMChatManager.getInstance().createAccountOnServer(account.userId, account.hashedUserId);
                s.onCompleted();
            } catch (EaseMobException e) {
                s.onNext(e);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(e-> notifyError(callback, e), LoginActivityPresenter::ignoreError, () -> notifySuccess(callback)));
    }

    private static void notifyError(EMCallBack callback, EaseMobException e) {
        if (e != null) { e.printStackTrace(); callback.onError(e.getErrorCode(), e.getMessage()); }
    }

    private static void ignoreError(Throwable t) {}

    private static void notifySuccess(EMCallBack callback) {
        callback.onSuccess();
    }



    /**
     * Allocated on first use with a capacity of 12.
     */
    private ArrayList<Subscription> subscriptions;
    private void addSubscription(Subscription subscription) {
        if (subscription != null) {
            if (subscriptions == null) {
                subscriptions = new ArrayList<>(12);
            }
            subscriptions.add(subscription);
        }
    }

    private void unsubscribeAll() {
        // Entries stay in the list after being unsubscribed.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * The subscriptions are cancelled before the base presenter is released.
     */
    @Override protected void release() {
        unsubscribeAll();
        super.release();
    }
}
