/*
 * Drives the ID-card submission for the activity. onCreate reads the address and builds a JSON
 * request body from it. submit shows a progress dialog and requests upload tokens, and that
 * callback starts the upload on both card views. Each finished upload arrives in onUploaded, which
 * writes the photo key and token URL into both the JSON body and the address. Once both sides are
 * present, it sends the address update, whose callback closes the activity. The tokens, dialog,
 * address and JSON body are fields shared with the two callback classes, so submit must run before
 * any upload callback reads them.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.widget.UploadIdCardView$OnIdCardPhotoProcessListener;
import com.dalderio.android.widget.UploadIdCardView$IdCard;
import com.dalderio.android.widget.UploadIdCardView$EncryptPhoto;
import android.os.Bundle;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.AddressAPI;
import com.dalderio.android.address.data.CardInfo;
import com.dalderio.android.address.data.IdCard;
import com.dalderio.android.address.data.TokenKey;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.android.widget.UploadIdCardView;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadIdCardPresenter extends ActivityPresenter<UploadIdCardActivity, RetrofitRepoWrapper<AddressAPI>>
        implements UploadIdCardView$OnIdCardPhotoProcessListener {

    public UploadIdCardPresenter(UploadIdCardActivity activity) {
        super(activity);
        repository = MomosoApiService.createRepository(AddressAPI.class, UploadIdCardPresenter.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The address from the intent is dereferenced straight away by buildRequestJson, so the
        // activity must be started with one.
        address = display.getAddress();
        cardJson = buildRequestJson();
        display.showAddress(address);
    }

    /**
     * A null district is sent as an empty string, and card_no is added only when a card exists. A
     * JSONException is printed and the partly filled object is still returned.
     */
    private JSONObject buildRequestJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("customer", this.address.receiver);
            o.put("phoneNumber", this.address.mobile_number);
            if (null != address.receiverIdCard) {
                o.put("card_no", address.receiverIdCard.cardNo);
            }
            JSONObject addressJson = new JSONObject();
            addressJson.put("province", this.address.province);
            addressJson.put("city", this.address.city);
            addressJson.put("district", (null == this.address.district) ? "" : this.address.district);
            addressJson.put("street", this.address.street);
            o.put("address", addressJson);

            // Existing card photos are copied in; submit clears a side that is uploaded again, so
            // the both-sides check in onUploaded waits for the new upload.
            if (null != this.address.receiverIdCard && null != this.address.receiverIdCard.cardFront) {
                JSONObject card = new JSONObject();
                card.put("url", this.address.receiverIdCard.cardFront.url);
                card.put("key", this.address.receiverIdCard.cardFront.key);
                o.put("card_front", card);
            }

            if (null != this.address.receiverIdCard && null != this.address.receiverIdCard.cardback) {
                JSONObject card = new JSONObject();
                card.put("url", this.address.receiverIdCard.cardback.url);
                card.put("key", this.address.receiverIdCard.cardback.key);
                o.put("card_back", card);
            }

        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        return o;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This presenter receives upload events from the views only between onStart and onStop.
        display.idCardFront.setIdCardPhotoProcessListener(this);
        display.idCardBack.setIdCardPhotoProcessListener(this);
    }

    @Override
    protected void onStop() {
        display.idCardFront.setIdCardPhotoProcessListener(null);
        display.idCardBack.setIdCardPhotoProcessListener(null);
        super.onStop();
    }

    @Override
    public void onEncrypted(UploadIdCardView view, UploadIdCardView$IdCard which,
                            UploadIdCardView$EncryptPhoto encrypted) {
        // do nothing
    }

    /**
     * This adds half of every percent reported by either view.
     */
    private volatile int progress = 0;

    @Override
    public void onProgress(UploadIdCardView view, UploadIdCardView$IdCard which, int percent) {
        // each of the two cards counts for half of the overall progress
        progress += (percent / 2);
    }


    void requestUploadToken() {
        // The callback keeps this presenter so it can store tokens and start the uploads.
        repository.getWrapped().getIdCardUploadToken(new UploadIdCardPresenter$1(this));
    }

    @Override
    public void onUploaded(UploadIdCardView view, UploadIdCardView$IdCard which, Throwable thr,
                           boolean success, UploadIdCardView$EncryptPhoto encrypted) {

        // Uploads that finish after destroy are dropped without touching the dialog or the
        // display.
        if (isDestroyed()) {
            return;
        }

        if (null == thr && success) {
            try {
                JSONObject photo;
                // Any side other than Front is treated as the back.
                if (UploadIdCardView$IdCard.Front == which) {
                    photo = new JSONObject();
                    photo.put("key", encrypted.getKey());
                    // The key comes from the encrypted photo and the URL from the token issued for
                    // that side.
                    photo.put("url", frontToken.url);

                    CardInfo info = new CardInfo();
                    info.key = encrypted.getKey();
                    info.url = frontToken.url;

                    // This replaces any card_front copied from the stored address.
                    cardJson.put("card_front", photo);

                    if (null == address.receiverIdCard) {
                        address.receiverIdCard = new IdCard();
                    }
                    address.receiverIdCard.cardFront = info;
                } else {
                    photo = new JSONObject();
                    photo.put("key", encrypted.getKey());
                    photo.put("url", backToken.url);
                    cardJson.put("card_back", photo);

                    CardInfo info = new CardInfo();
                    info.key = encrypted.getKey();
                    info.url = backToken.url;

                    if (null == address.receiverIdCard) {
                        address.receiverIdCard = new IdCard();
                    }
                    address.receiverIdCard.cardback = info;
                }
                // the address is updated only once both sides are uploaded
                if (cardJson.has("card_front") && cardJson.has("card_back")) {
                    // For example, when both sides were picked anew, the first upload finds one
                    // key missing and waits, and the second upload triggers the update.
                    updateAddress(cardJson);
                }
            } catch (Exception e) {
                ToastUtils.showShort(R.string.error_unknown);
                progressDialog.dismiss();
            }
        } else {
            // A failure on either side closes the dialog and shows the upload error.
            progressDialog.dismiss();
            display.showMessage(display.getString(R.string.error_upload));
        }
    }



    /**
     * The address id and the serialized body go to the API, and the result is handled by the
     * second callback class.
     */
    private void updateAddress(JSONObject addr) {
        UploadIdCardPresenter$2 cb = new UploadIdCardPresenter$2(this);

        repository.getWrapped().updateAddress(address.id, addr.toString(), cb);
    }


    /**
     * Without an image on both views only a toast is shown. Otherwise the dialog created here is
     * stored so that the callbacks can dismiss it.
     */
    public void submit() {
        if (!hasBothCards()) {
            ToastUtils.showLong(R.string.id_card_missing);
        } else {
            progressDialog = MomosoProgressDialog.createAndShow(display);
            if (display.idCardFront.hasEncryptedFile()) cardJson.remove("card_front");
            if (display.idCardBack.hasEncryptedFile()) cardJson.remove("card_back");
            requestUploadToken();
        }
    }

    /**
     * Both views must hold an image, whether newly picked or loaded from the stored address.
     */
    private boolean hasBothCards() {
        return display.idCardFront.hasImage() && display.idCardBack.hasImage();
    }

    /**
     * The token callback sets these before starting uploads, and onUploaded reads their URLs.
     */
    TokenKey frontToken;
    TokenKey backToken;
    MomosoProgressDialog progressDialog;
    Address address;
    /**
     * The body is built once in onCreate and then changed in place by submit and onUploaded across
     * repeated submissions.
     */
    private JSONObject cardJson;
}
