/*
 * Screen for attaching front and back ID-card photos to a delivery address passed in the launching
 * intent. The presenter reads the address, and showAddress fills in any photos and card number
 * already stored. initData gives each upload view its own request code, and onActivityResult loads
 * the picked photo into the matching side. A click on save hands off to the presenter's submit.
 * Paths saved in the instance state are re-applied to the opposite side after a photo result, so a
 * side picked before a recreation is not lost.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.widget.UploadIdCardView$IdCard;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.UploadIdCardView;

@ILogElement
public class UploadIdCardActivity extends AbsSwipeBackActivity implements View.OnClickListener {

    /**
     * The address travels as a parcelable extra under ARG_ADDRESS, and getAddress reads it back
     * from the same key.
     */
    public static Intent newIntent(@NonNull Context caller, @NonNull Address address) {
        Intent intent = new Intent(caller, UploadIdCardActivity.class);
        intent.putExtra(ARG_ADDRESS, address);
        return intent;
    }

    public static void start(@NonNull Context caller, @NonNull Address address) {

        caller.startActivity(UploadIdCardActivity.newIntent(caller, address));
    }

    public Address getAddress() {

        // This returns null if the activity was started without the extra.
        return getIntent().getParcelableExtra(ARG_ADDRESS);
    }

    /**
     * The base class gets its presenter here, so overriding createPresenter is enough to supply
     * another UploadIdCardPresenter.
     */
    protected ActivityPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_upload_id_card;
    }

    protected UploadIdCardPresenter createPresenter() {
        return new UploadIdCardPresenter(this);
    }

    /**
     * Nothing is shown when no card is stored, and each side loads only if that side exists. The
     * number view shows the receiver name, a space, and the card number.
     */
    void showAddress(Address address) {
        if (null != address.receiverIdCard) {
            if (null != address.receiverIdCard.cardFront) {
                idCardFront.loadImage(address.receiverIdCard.cardFront.key, address.receiverIdCard.cardFront.url);
            }

            if (null != address.receiverIdCard.cardback) {
                idCardBack.loadImage(address.receiverIdCard.cardback.key, address.receiverIdCard.cardback.url);
            }

            idNumberView.setText(address.receiver + " " + address.receiverIdCard.cardNo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click listener is attached only while resumed and removed in onPause, so taps while
        // paused do not submit.
        saveAndContinue.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        saveAndContinue.setOnClickListener(null);
        super.onPause();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The request codes set here are the ones onActivityResult switches on to tell the two
        // sides apart.
        idCardFront.setInvoker(this);
        idCardFront.setIdCard(UploadIdCardView$IdCard.Front);
        idCardFront.setRequestCode(REQUEST_FRONT);

        idCardBack.setInvoker(this);
        idCardBack.setIdCard(UploadIdCardView$IdCard.Back);
        idCardBack.setRequestCode(REQUEST_BACK);

        new iOSStyleToolbarInjector.Builder()
                .setBackNavEnabled(true)
                .setTitleRes(R.string.real_name_verify)
                .createIn(mainContainer);
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data are ignored.
        if (RESULT_OK != resultCode || null == data) {
            return;
        }

        switch (requestCode) {

            case REQUEST_BACK:
                idCardBack.loadFromIntent(data);
                AnalyticsProxy.getInstance().logEvent("CheckOut", "PickIdCardPhoto", "back");
                DaldeRioAnalytics.newAction("CheckOut", "PickIdCardPhoto")
                        .put("PickIdCardPhoto", String.valueOf("back"))
                        .send();
                // After the back photo loads, the front is re-applied from a path restored in
                // onRestoreInstanceState, but only if that path differs from what the front view
                // holds.
                reloadFrontPhoto();
                break;
            case REQUEST_FRONT:
                idCardFront.loadFromIntent(data);
                AnalyticsProxy.getInstance().logEvent("CheckOut", "PickIdCardPhoto", "front");
                DaldeRioAnalytics.newAction("CheckOut", "PickIdCardPhoto")
                        .put("PickIdCardPhoto", String.valueOf("front"))
                        .send();
                reloadBackPhoto();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are filtered, so one submission is started per click.
        if (!ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
            ((UploadIdCardPresenter) presenter).submit();
        }
    }


    /**
     * These fields hold the paths from the last saved or restored instance state and are read by
     * the reload methods.
     */
    private String frontImagePath;
    private String backImagePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current path of each view is written under fixed keys so that onRestoreInstanceState
        // can read them back.
        if (null != outState) {
            frontImagePath = idCardFront.getIdCardPath();
            outState.putString("front_image_path", frontImagePath);

            backImagePath = idCardBack.getIdCardPath();
            outState.putString("back_image_path", backImagePath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // A missing key leaves the field unchanged.
            if (savedInstanceState.containsKey("front_image_path")) {
                frontImagePath = savedInstanceState.getString("front_image_path");
            }

            if (savedInstanceState.containsKey("back_image_path")) {
                backImagePath = savedInstanceState.getString("back_image_path");
            }

        }
    }

    /**
     * Nothing happens when no path was saved or when the view already shows it. Otherwise the
     * saved file is encrypted into the view again.
     */
    void reloadFrontPhoto() {
        if (!TextUtils.isEmpty(frontImagePath)) {
            if (!frontImagePath.equals(idCardFront.getIdCardPath())) {
                idCardFront.encryptPath(frontImagePath);
            }
        }
    }

    void reloadBackPhoto() {
        if (!TextUtils.isEmpty(backImagePath)) {
            if (!backImagePath.equals(idCardBack.getIdCardPath())) {
                idCardBack.encryptPath(backImagePath);
            }
        }

    }

    /**
     * The two codes differ, so one switch in onActivityResult can route results to each side.
     */
    private final static int REQUEST_FRONT = 0x00000100;
    private final static int REQUEST_BACK = 0x00000200;
    private static final String ARG_ADDRESS = "com.dalderio.android.upload.idcard.address";

    /**
     * The generated injector fills these fields and nulls them on reset.
     */
    @InjectView(R.id.id_card_front) UploadIdCardView idCardFront;
    @InjectView(R.id.id_card_back) UploadIdCardView idCardBack;

    @InjectView(R.id.img) ImageView preview;
    @InjectView(R.id.main_view) LinearLayout mainContainer;
    @InjectView(R.id.save_and_continue) TextView saveAndContinue;

    @InjectView(R.id.id_number_view) TextView idNumberView;
}
