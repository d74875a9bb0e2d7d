package com.dalderio.android.activity;

import android.view.View;
import android.widget.Button;

import com.dalderio.android.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds SignUpActivity's fields and sends finish clicks to fetchCode.
 */
public class SignUpActivity$$ViewInjector implements ButterKnife.Injector<SignUpActivity> {
    @Override public void inject(ButterKnife.Finder finder, final SignUpActivity target, Object source)
    {
        target.mPhone = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
        target.mNick = finder.findRequiredView(source, R.id.nick, "field 'mNick'");
        target.mPassword = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        View v = finder.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'fetchCode'");
        target.mFinish = (Button) v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.fetchCode();
            }
        });
    }

    @Override public void reset(SignUpActivity target)
    {
        target.mPhone = null;
        target.mNick = null;
        target.mPassword = null;
        target.mFinish = null;
    }
}
