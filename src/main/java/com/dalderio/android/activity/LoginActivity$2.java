/*
 * Failure path for the phone login. It closes the shared progress dialog, which the user cannot
 * cancel, shows an error toast, and leaves the login screen open for another try.
 */
package com.dalderio.android.activity;

import android.app.ProgressDialog;
import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginActivity$2 implements Response.ErrorListener {
        LoginActivity$2(final LoginActivity activity, ProgressDialog pd) {
            this.activity = activity;
            this.pd = pd;
        }

        final LoginActivity activity;

        final ProgressDialog pd;

        @Override
        public void onErrorResponse(VolleyError errorResponse) {
            pd.dismiss();
            VolleyHelper.errorToast(activity, errorResponse);
        }
    }
