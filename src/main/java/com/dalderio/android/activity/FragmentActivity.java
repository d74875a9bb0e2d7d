package com.dalderio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalderio.android.fragment.account.CreditsChangeFragment;
import com.dalderio.android.fragment.account.InputPhoneNumber;
import com.dalderio.android.fragment.account.InputValidationCode;
import com.dalderio.android.fragment.featrue.ItemShowFragment;
import com.dalderio.android.fragment.order.OrderDetailFragment;
import com.dalderio.android.fragment.order.PayTaxFragment;

/**
 * Hosts one fragment. The fragment is named either by its class in the "which" extra, with its
 * arguments in the "args" extra (see createIntent), or by a "type" code, in which case the
 * intent's extras are its arguments.
 */
public class FragmentActivity extends MomosoActivity {

    public static Intent createIntent(Context context, Class<?> fragment, Bundle args) {
        return new Intent(context, FragmentActivity.class)
                .putExtra("which", fragment)
                .putExtra("args", args);
    }

    public static Intent getIntent(Context context, Class<?> fragment, Bundle args) {
        return createIntent(context, fragment, args);
    }

    private com.dalderio.android.helper.OnBackListener backListener;

    public void setBackListener(com.dalderio.android.helper.OnBackListener listener) {
        backListener = listener;
    }

    public void clearBackListener() {
        backListener = null;
    }

    @Override
    public void onBackPressed() {
        if (backListener == null || !backListener.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Results of requests that the hosted fragment's views started with this activity (the
     * support library routes only the fragment's own requests to it) go to the fragment too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the fragment.
        if (savedInstanceState != null) {
            return;
        }
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra("which");
        Bundle args = getIntent().getBundleExtra("args");
        if (cls == null) {
            args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            cls = fragmentForType(getIntent().getIntExtra("type", 0), args);
        }
        if (cls == null) {
            finish();
            return;
        }
        try {
            Object fragment = cls.newInstance();
            if (fragment instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) fragment).setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, (android.support.v4.app.Fragment) fragment)
                        .commit();
            } else {
                ((android.app.Fragment) fragment).setArguments(args);
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, (android.app.Fragment) fragment)
                        .commit();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * The screens that callers open by "type": 1 password reset and 2 sign-up (phone number
     * input), 7 my coins, 11 phone validation, 14 an item show ("data"), 15 an order ("data",
     * "extras") and 16 a tax payment ("logistic").
     */
    private static Class<?> fragmentForType(int type, Bundle args) {
        switch (type) {
            case 1:
            case 2:
                return InputPhoneNumber.class;
            case 7:
                return CreditsChangeFragment.class;
            case 11:
                // sign-up with the third-party account in the "parcelable" extra
                args.putInt("type", 4);
                return InputValidationCode.class;
            case 14:
                return ItemShowFragment.class;
            case 15:
                // OrderDetailFragment reads the order status ordinal as its "type" argument.
                args.putInt("type", args.getInt("extras"));
                return OrderDetailFragment.class;
            case 16:
                args.putString("data", args.getString("logistic"));
                return PayTaxFragment.class;
            default:
                return null;
        }
    }
}
