/*
 * Lets the user type feedback and an optional contact and sends both, with the app version, OS
 * release and device name, to the server from an action bar item. sendFeedback collects the
 * values, refuses empty feedback with a toast, and queues a Volley request whose callbacks report
 * success, a failed body or a network error as toasts.
 */
package com.dalderio.android.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

public class FeedBackActivity extends MomosoActivity {

    EditText content;
    EditText contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_legacy);
        ButterKnife.inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_feedback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's id is android.R.id.icon, which onOptionsItemSelected matches to send; all
        // other items go to the superclass.
        MenuItem item = menu.add(Menu.NONE, android.R.id.icon, 0, getString(R.string.send_feedback));
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.icon:
                sendFeedback();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void sendFeedback() {

        String content_ = content.getText().toString();
        String contact_ = contact.getText().toString();
        // Stays an empty string when the package info lookup fails, and the request is still sent.
        String client_version_ = "";
        try {
            client_version_ = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String device_os = "android";


        int os_version_ = Build.VERSION.SDK_INT;
        // Combines release name and API level, so release "5.1" on SDK 22 gives "5.1(22)".
        String os_version = Build.VERSION.RELEASE + "(" + String.valueOf(os_version_) + ")";


        String device_model = Build.DEVICE;

        // Only the feedback text is required; an empty contact is sent as is.
        if (TextUtils.isEmpty(content_)) {
            Toast.makeText(this, getString(R.string.error_feedback_empty), Toast.LENGTH_SHORT).show();
        } else {
            VolleyRequest request = new VolleyRequest(this, UserAPI.submitFeedback(content_, contact_, device_os, client_version_, device_model, os_version),
                    null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    showResult((JSONObject) response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showError(error);
                }
            });
            // Tagging the request with the activity lets a cancelAll with this activity drop it.
            DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
        }
    }

    private void showResult(JSONObject response) {
        // A response can arrive normally yet carry an error in its body, which
        // CommonHelper.hasError detects and which is shown as a failure rather than success.
        if (CommonHelper.hasError(response)) {
            Toast.makeText(this, getString(R.string.send_feedback_failed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.send_feedback_success), Toast.LENGTH_SHORT).show();
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(this, error);
    }
}
