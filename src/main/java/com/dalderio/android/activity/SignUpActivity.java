/*
 * Collects phone, nickname and password for a sign-up that starts from third-party metadata passed
 * in the intent extra "parcelable", whose nickname pre-fills the form. Every edit in the three
 * fields re-checks whether the finish button may be enabled. Pressing it sends a phone sign-up
 * request through the shared Volley request queue. On a success body the metadata gets a platform
 * name, the phone and the password, and is passed with the phone and type 11 to FragmentActivity
 * before this screen finishes. Error bodies and transport failures each end in a toast and keep
 * the screen open.
 */
package com.dalderio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ThirdPartMetadata;

import org.json.JSONObject;

public class SignUpActivity extends MomosoActivity implements TextWatcher {
    public static final String TAG = SignUpActivity.class.getSimpleName();

    @InjectView(R.id.phone)
    EditText mPhone;
    @InjectView(R.id.nick)
    EditText mNick;
    @InjectView(R.id.password)
    EditText mPassword;
    @InjectView(R.id.finish)
    Button mFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.inject(this);

        getSupportActionBar().setTitle(R.string.title_activity_signup);
        // The nickname is filled before the watchers are attached, so this setText does not run
        // afterTextChanged.
        ThirdPartMetadata metadata = getIntent().getParcelableExtra("parcelable");
        mNick.setText( metadata.nickname );

        mPhone.addTextChangedListener(this);
        mNick.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        mPhone.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are checked whatever field changed: with an 11-character phone and a
        // non-empty nickname, a 5-character password keeps the button disabled and a 6-character
        // one enables it.
        mFinish.setEnabled( mPhone.length() == 11 && mPassword.length() >= 6 && mNick.length() > 0 );
    }

    @OnClick(R.id.finish)
    void fetchCode() {
        // The phone is captured at click time and reused for the metadata and the extra, while the
        // password is read only when the response arrives.
        final String ph = mPhone.getText().toString();

        Log.i(TAG, "fetch code");
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest( this, UserAPI.startPhoneSignup( ph ), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "third part fetch code response: " + response);
                if( !CommonHelper.hasError(response) ) {
                    final ThirdPartMetadata metadata = getIntent().getParcelableExtra("parcelable");
                    metadata.platform = getPlatformName(metadata.platformType);
                    metadata.phone = ph;
                    metadata.password = mPassword.getText().toString();

                    Intent intent = new Intent( SignUpActivity.this, FragmentActivity.class ).putExtra( "type", 11 )
                            .putExtra( "phone_number", ph ).putExtra( "parcelable", metadata );
                    startActivity(intent);
                    finish();
                }
                else
                    Toast.makeText(SignUpActivity.this, CommonHelper.getErrorMessage(response, getString(R.string.toast_deliver_code_error)), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(SignUpActivity.this, error);
            }
        } ));
    }

    /**
     * Maps platform type 1, 2 or 3 to a name string; any other type yields null, which is then
     * stored as the metadata platform.
     */
    public static String getPlatformName( int type ) {
        String name = null;
        switch( type ) {
            case 1:
                name = "qq";
                break;
            case 2:
                name = "weibo";
                break;
            case 3:
                name = "wechat";
                break;
        }
        return name;
    }
}
