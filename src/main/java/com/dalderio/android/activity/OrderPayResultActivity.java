/*
 * Screen shown after an order is paid. It reads the order id from the intent, shows a wait dialog
 * that a main-thread handler closes after three seconds, and records the payment as an analytics
 * event. The share view opens a HongbaoFragment for the order and is listened to only between
 * onResume and onPause. onDestroy drops the pending dismiss and closes the dialog before
 * ButterKnife clears the injected view.
 */
package com.dalderio.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.fragment.featrue.HongbaoFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.log.DaldeRioAnalytics;

import java.util.Map;

public class OrderPayResultActivity extends MomosoActivity implements View.OnClickListener {

    TextView mHongBaoShare;

    ProgressDialog progressDialog;

    private Handler handler;
    private String orderId;

    @Override public String getAnalyticID() {
        return "order_pay_success";
    }

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        if (getIntent() == null || !getIntent().hasExtra("order_id")) {
            finish();
        }

        setContentView(R.layout.activity_order_pay_result_new);
        ButterKnife.inject(this);

        orderId = getIntent().getStringExtra("order_id");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The last two arguments make the dialog indeterminate and not cancelable by the user, so
        // only the delayed runnable or onDestroy closes it.
        progressDialog = ProgressDialog.show(this,
                null,
                getResources().getString(R.string.please_wait_seconds),
                true,
                false
        );
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 3000);
        // begin page visit analytics.
        pageParams.put("oid", orderId);
        // begin order pay success analytics.
        Map<String, String> p = AnalyticsProxy.newParams();
        p.put("order_id", orderId);
        AnalyticsProxy.trackEvent(this, "pay_pay_success", null, p);
    }

    @Override protected void onDestroy() {
        // Removes the pending dismiss so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        mHongBaoShare.setOnClickListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        mHongBaoShare.setOnClickListener(null);
    }

    @Override public void onClick(View v) {
        if (v == mHongBaoShare) {
            AnalyticsProxy.logEvent(this, "order_show_hongbao", null, pageParams);
            // The tag check stops repeated taps from adding a second fragment;
            // commitAllowingStateLoss lets the add go through even after the state has been saved.
            if (getSupportFragmentManager().findFragmentByTag("action_show_hongba") == null) {
                HongbaoFragment fragment = HongbaoFragment.newInstance(orderId);
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, "action_show_hongba")
                        .commitAllowingStateLoss();
            }
        }
    }
}
