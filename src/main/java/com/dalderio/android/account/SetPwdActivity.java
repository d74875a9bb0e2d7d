/*
 * Lets a user create a password or skip that step. onCreate builds a toolbar with a title and a
 * skip action into the injected container; skip logs an event and closes the screen. The confirm
 * button calls SetPwdPresenter.submitPassword, which reads validateInput and getPassword back from
 * this activity.
 */
package com.dalderio.android.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@Deprecated
@ILogElement
public class SetPwdActivity extends AbsSwipeBackActivity<SetPwdPresenter> {

    private iOSStyleToolbarInjector toolbarInjector;

    @InjectView(R.id.main_view)
    LinearLayout mainContainer;

    @InjectView(R.id.edt_input_pwd)
    EditText edtInputPwd;

    @InjectView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;

    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected SetPwdPresenter createPresenter() {
        return new SetPwdPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.create_password);
        builder.setActionTitleRes(R.id.action_settings, R.string.skip);
        builder.setActionClickListener(R.id.action_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPwdActivity.this.onSkipClick(v);
            }
        });
        // mainContainer is used right after super.onCreate, so the view injection must have
        // happened by then or createIn would get null.
        toolbarInjector = builder.createIn(mainContainer);
    }

    /**
     * Closes the screen without setting a password; only a "skip" analytics event is recorded.
     */
    private void onSkipClick(View v) {
        DaldeRioAnalytics.actionNamed("skip").send();
        finish();
    }


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set_pwd;
    }

    /**
     * The length bound is inclusive, so 6 to 20 characters pass. A password of 5 or 21 characters
     * fails with the rule toast before the match check runs. Text is not trimmed, so spaces count
     * toward the length.
     */
    boolean validateInput() {

        String pwd = edtInputPwd.getText().toString();
        String confirmPwd = edtConfirmPwd.getText().toString();

        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showShortCentered(R.string.toast_password_rule_error);
            return false;
        }

        if (!pwd.equals(confirmPwd)) {
            ToastUtils.showShortCentered(R.string.toast_password_not_match);
            return false;
        }

        return true;
    }

    String getPassword() {
        return edtInputPwd.getText().toString();
    }

    @OnClick
    public void onClick(View v) {
        presenter.submitPassword();
    }
}
