/*
 * Drives the address form: it picks create, edit or from-order mode, fills cascading province,
 * city and district spinners from a hierarchy fetched over the network, validates the input and
 * saves through the address API. Two UploadIdCardView instances handle the ID-card photos: changed
 * cards first get upload tokens, then upload, and the save runs from onUploaded once the JSON
 * holds both card entries. Selection state lives in the selected fields and the three name lists,
 * whose entry 0 is a placeholder. Form text and image paths survive recreation through saveState
 * and restoreState.
 */
package com.dalderio.android.address;

import com.dalderio.android.widget.UploadIdCardView$OnIdCardPhotoProcessListener;
import com.dalderio.android.widget.UploadIdCardView$IdChangeStatus;
import com.dalderio.android.widget.UploadIdCardView$IdCard;
import com.dalderio.android.widget.UploadIdCardView$EncryptPhoto;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.AddressAPI;
import com.dalderio.android.address.data.AddressEditEvent;
import com.dalderio.android.address.data.City;
import com.dalderio.android.address.data.HierarchyAddressResponse;
import com.dalderio.android.address.data.Province;
import com.dalderio.android.address.data.TokenKey;
import com.dalderio.android.address.data.TokenKeysResponse;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.UploadIdCardView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as photo-process listener for both card views; the same callbacks handle front and back,
 * told apart by the IdCard argument.
 */
public class EditAddressPresenter extends ActivityPresenter<EditAddressActivity, RetrofitRepoWrapper<AddressAPI>> implements UploadIdCardView$OnIdCardPhotoProcessListener {

    /**
     * Mode values kept in addressMode and returned by getMode; CREATE and FROM_ORDER both save
     * through addAddress, and only EDIT updates an existing id.
     */
    private static final int MODE_CREATE = 0;

    private static final int MODE_EDIT = 1;
    private static final int MODE_FROM_ORDER = 2;

    private int addressMode;

    /**
     * Current spinner choices, set to the placeholders in setupAddress and replaced as selection
     * callbacks arrive, so a placeholder value means nothing real is chosen.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    /**
     * Built by submitAddress and completed by onUploaded with card_front and card_back entries
     * before it is saved.
     */
    private JSONObject idCardJson;
    private ProgressDialog progressDialog;

    /**
     * Card image paths written by saveState or read by restoreState; restoreFrontImage and
     * restoreBackImage re-encrypt them into the card views.
     */
    private String frontImagePath;
    private String backImagePath;

    public EditAddressPresenter(EditAddressActivity display) {
        super(display, MomosoApiService.createRepository(AddressAPI.class, EditAddressPresenter.class.getSimpleName()));
    }

    /**
     * Read from display during field initialization, which Java runs after the super constructor
     * returns; equals checks against these detect that no real choice was made.
     */
    public final String defaultProvince = display.getString(R.string.province_hint);
    public final String defaultCity = display.getString(R.string.city_hint);
    public final String defaultDistrict = display.getString(R.string.district_hint);

    /**
     * Index 0 of each list is the placeholder and the rest follow the order of provinces and its
     * nested lists, so spinner position p maps to model index p - 1.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();

    /**
     * Hierarchy from getHierarchy; null until that request succeeds.
     */
    List<Province> provinces;


    UploadIdCardView backCardView;
    UploadIdCardView frontCardView;

    /**
     * Percent total shown in the progress dialog while cards upload.
     */
    private volatile int uploadProgress = 0;

    /**
     * Set by fetchUploadToken; their url values go into the card entries onUploaded writes.
     */
    TokenKey frontTokenKey;
    TokenKey backTokenKey;

    /**
     * Creates the card views that onResume, onPause and the upload methods dereference, seeds the
     * placeholders and starts the asynchronous hierarchy load.
     */
    public void setupAddress(final Address address, boolean fromOrder) {
        // A null address means a new entry; a non-null address from an order is still saved as a
        // new record by saveAddress.
        if (address == null) {
            addressMode = MODE_CREATE;
        } else if (fromOrder) {
            addressMode = MODE_FROM_ORDER;
        } else {
            addressMode = MODE_EDIT;
        }

        backCardView = new UploadIdCardView(display);
        frontCardView = new UploadIdCardView(display);

        backCardView.setInvoker(display);
        frontCardView.setInvoker(display);

        backCardView.setIdCard(UploadIdCardView$IdCard.Back);
        frontCardView.setIdCard(UploadIdCardView$IdCard.Front);

        // These codes tie activity results to a card: handleActivityResult treats 256 as front and
        // any other code as back.
        backCardView.setRequestCode(512);
        frontCardView.setRequestCode(256);
        // Placeholders go in first so index 0 of each list is the nothing-chosen entry.
        provinceNames.add(defaultProvince);
        cityNames.add(defaultCity);
        districtNames.add(defaultDistrict);

        selectedProvince = defaultProvince;
        selectedCity = defaultCity;
        selectedDistrict = defaultDistrict;


        // The form shows placeholder-only lists until the hierarchy arrives.
        display.populateForm(backCardView, frontCardView, provinceNames, cityNames, districtNames);

        repository.getWrapped().getHierarchy(new MomosoApiCallback<HierarchyAddressResponse>() {
            @Override
            public void onFailed(@NonNull HierarchyAddressResponse response, Response raw) {
                onHierarchyError(response, raw);
            }

            @Override
            public void onSuccess(@NonNull HierarchyAddressResponse response, Response raw) {
                onHierarchyLoaded(response, raw);
            }

            public void onHierarchyLoaded(@NonNull HierarchyAddressResponse result, Response raw) {
                // Skips the work if the presenter was destroyed while the request was in flight,
                // the same guard every callback here uses.
                if (!isDestroyed()) {
                    provinces = result.provinces;
                    // address is null in create mode; selectProvinceOf reads it only in edit or
                    // from-order mode.
                    loadProvinces(address);
                }
            }

            public void onHierarchyError(@NonNull HierarchyAddressResponse result, Response raw) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(result.getErrorOrMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.error);
                }
            }

        });
    }

    /**
     * The presenter is the cards' listener only between onResume and onPause.
     */
    @Override protected void onResume() {
        backCardView.setIdCardPhotoProcessListener(this);
        frontCardView.setIdCardPhotoProcessListener(this);
    }

    @Override protected void onPause() {
        backCardView.setIdCardPhotoProcessListener(null);
        frontCardView.setIdCardPhotoProcessListener(null);
    }

    /**
     * Appends names after the placeholder in hierarchy order, then preselects the saved province.
     */
    private void loadProvinces(Address address) {
        for (int i = 0; i < provinces.size(); i++) {
            Province province = provinces.get(i);
            provinceNames.add(province.name);
        }
        display.setProvinces(provinceNames);
        selectProvinceOf(address);
    }


    /**
     * When the saved province is not in the list nothing is selected here, leaving the current
     * selection as it is.
     */
    public void selectProvinceOf(Address address) {

        if (addressMode == MODE_EDIT || addressMode == MODE_FROM_ORDER) {
            if (provinceNames.contains(address.province)) {
                int index = provinceNames.indexOf(address.province);
                display.selectProvince(index);
            }
        }
    }

    /**
     * Rebuilds the city list for the chosen position; in edit or from-order mode the saved city is
     * picked, falling back to index 0, the placeholder, when absent. Choosing the placeholder
     * province leaves only the city placeholder.
     */
    public void onProvinceSelected(Address address, int position) {
        selectedProvince = provinceNames.get(position);
        cityNames.clear();
        cityNames.add(defaultCity);
        if (selectedProvince.equals(defaultProvince)) {
            display.setCities(cityNames);
            display.selectCity(0);
        } else {
            // position 0 is the placeholder entry, so the province list is offset by one
            List<City> cities = provinces.get(position - 1).cities;
            for (int i = 0; i < cities.size(); i++) {
                City city = cities.get(i);
                cityNames.add(city.name);
            }
            display.setCities(cityNames);
            if(addressMode == MODE_EDIT || addressMode == MODE_FROM_ORDER){
                if(cityNames.contains(address.city)){

                    int index  = cityNames.indexOf(address.city);
                    display.selectCity(index);
                }else{
                    display.selectCity(0);
                }
            }else{
                display.selectCity(0);
            }

        }
    }

    public void onCitySelected(Address address, int position) {
        selectedCity = cityNames.get(position);
        districtNames.clear();
        districtNames.add(defaultDistrict);

        if (selectedCity.equals(defaultCity)) {
            display.setDistricts(districtNames);
            display.selectDistrict(0);
        } else {
            // The province index comes from the stored name, not an argument: with provinceNames
            // [placeholder, A, B], choosing B gives 2 - 1 = 1, and city position 3 reads
            // cities.get(2).
            int provinceIndex = provinceNames.indexOf(selectedProvince) - 1;
            int cityIndex = position - 1;
            List<String> districts = provinces.get(provinceIndex).cities.get(cityIndex).districts;
            for (int i = 0; i < districts.size(); i++) {
                districtNames.add(districts.get(i));
            }
            display.setDistricts(districtNames);
            if(addressMode == MODE_EDIT || addressMode == MODE_FROM_ORDER){
                if(districtNames.contains(address.district)){

                    int index = districtNames.indexOf(address.district);
                    display.selectDistrict(index);
                }else{
                    display.selectDistrict(0);
                }
            }else{
                display.selectDistrict(0);
            }


        }
    }

    /**
     * Takes any position, including 0, so selectedDistrict can hold the placeholder that
     * submitAddress rejects.
     */
    void onDistrictSelected(int position) {
        selectedDistrict = districtNames.get(position);
    }


    /**
     * Requires display.address; on success a sticky AddressDeleteEvent is posted before finishing,
     * so a subscriber registering later still receives it.
     */
    void deleteAddress() {

        DaldeRioAnalytics.actionNamed("Delete").put("address_id",
                display.address.id).send();

        repository.getWrapped().deleteAddress(display.address.id, new MomosoApiCallback<BaseResponse>() {
            @Override public void onSuccess(@NonNull BaseResponse result, Response raw) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.delete_address_ok);
                    EventBus.getDefault().postSticky(new AddressDeleteEvent());
                    display.finish();
                }
            }

            @Override public void onFailed(@NonNull BaseResponse result, Response raw) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(result.getErrorOrMessage());
                }
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.delete_address_fail);
                }
            }
        });
    }


    /**
     * Checks run in order and only the first failure is shown: receiver longer than one character,
     * mobile exactly 11 characters, street longer than two, a real district, receiver wholly
     * ideographs, then a non-empty ID number that isValidIdCard accepts. The flags decide whether
     * the existing card entries of display.address are copied into the JSON.
     */
    void submitAddress(boolean frontCardChange, boolean backCardChange) {
        if (display.mReceiver.length() <= 1) {
            ToastUtils.showShort(R.string.receiver_ruler);
        } else if (display.mMobileNumber.length() != 11) {
            ToastUtils.showShort(R.string.phone_ruler);
        } else if (display.mStreet.length() <= 2) {
            ToastUtils.showShort(R.string.street_ruler);

        } else if (selectedDistrict != null && selectedDistrict
                .equals(display.getString(R.string.district_hint))) {
            ToastUtils.showShort(R.string.address_ruler);
        } else if (!isChineseText(display.mReceiver.getText().toString())) {
            ToastUtils.showShort(R.string.receiver_ruler2);
        } else {
            String idCode = display.mIdCode.getText().toString().trim();
            if (TextUtils.isEmpty(idCode) || !CommonHelper.isValidIdCard(idCode)) {
                ToastUtils.showLong(R.string.id_card_num_error);
            } else {
                idCardJson = buildAddressJson(frontCardChange, backCardChange);
                submitWithIdCards(idCardJson);
            }
        }
    }

    /**
     * Tests each UTF-16 unit against the range U+4E00 to U+9FA5 and returns false at the first
     * miss; an empty string returns true.
     */
    boolean isChineseText(String text) {
        boolean result = true;
        for (int i = 0; i < text.length(); ++i) {
            String s = text.substring(i, i + 1);
            result = s.matches("[\u4e00-\u9fa5]");
            if (!result) {
                return result;
            }
        }
        return result;
    }

    /**
     * A JSONException is only logged, so a partly filled object can be returned. When a card flag
     * is set, its url and key come from display.address.receiverIdCard, which must then be
     * non-null.
     */
    private JSONObject buildAddressJson(boolean frontCardChange, boolean backCardChange) {
        JSONObject json = new JSONObject();
        try {
            json.put("customer", display.mReceiver.getText().toString());
            json.put("phoneNumber", display.mMobileNumber.getText().toString());
            json.put("card_no", display.mIdCode.getText().toString());

            JSONObject jsonAddress = new JSONObject();
            jsonAddress.put("province", selectedProvince);
            jsonAddress.put("city", selectedCity);
            jsonAddress.put("district", selectedDistrict == null ? "" : selectedDistrict);
            jsonAddress.put("street", display.mStreet.getText().toString());
            json.put("address", jsonAddress);

            if (frontCardChange) {
                JSONObject idCard = new JSONObject();
                idCard.put("url", display.address.receiverIdCard.cardFront.url);
                idCard.put("key", display.address.receiverIdCard.cardFront.key);
                json.put("card_front", idCard);
            }
            if (backCardChange) {
                JSONObject idCard = new JSONObject();
                idCard.put("url", display.address.receiverIdCard.cardback.url);
                idCard.put("key", display.address.receiverIdCard.cardback.key);
                json.put("card_back", idCard);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return json;
    }


    /**
     * Shows an indeterminate, cancelable progress dialog, then either saves at once or goes
     * through token fetch and upload; each early rejection below dismisses the dialog itself.
     */
    void submitWithIdCards(final JSONObject json) {

        this.progressDialog = ProgressDialog.show(display, null,
                display.getString(R.string.loading), true, true);
        if (hasIdCardChanges()) {

            // Differing statuses: deleting just one card is refused, otherwise the single changed
            // card must already hold an encrypted file before its token is fetched.
            if (frontCardView.getChangeStatus() != backCardView.getChangeStatus()) {
                if ((frontCardView.getChangeStatus() == UploadIdCardView$IdChangeStatus.Del)
                        || (backCardView.getChangeStatus() == UploadIdCardView$IdChangeStatus.Del)) {
                    progressDialog.dismiss();
                    ToastUtils.showShort(R.string.id_card_is_not_valid);
                } else {
                    // Front counts as the changed card only when its status is Mod; otherwise the
                    // back card is uploaded.
                    if (frontCardView.getChangeStatus() == UploadIdCardView$IdChangeStatus.Mod) {
                        if (!frontCardView.hasEncryptedFile()) {
                            progressDialog.dismiss();
                            ToastUtils.showShort(R.string.id_card_is_not_valid);
                        } else {
                            fetchUploadToken(false, true);
                        }
                    } else {

                        if (!backCardView.hasEncryptedFile()) {
                            progressDialog.dismiss();
                            ToastUtils.showShort(R.string.id_card_is_not_valid);
                        } else {
                            fetchUploadToken(false, false);
                        }
                    }

                }
            } else {
                // Equal statuses: both Del strips any card entries and saves without uploading,
                // while any other shared status uploads both cards.
                if (frontCardView.getChangeStatus() == UploadIdCardView$IdChangeStatus.Del) {
                    json.remove("card_back");
                    json.remove("card_front");
                    saveAddress(json, progressDialog);
                } else {
                    fetchUploadToken(true, true);
                }
            }
        } else {
            // No card changed, so the JSON from buildAddressJson is saved as it is.
            saveAddress(json, progressDialog);
        }

    }


    /**
     * With fetchBoth, front takes token index 0 and back index 1; a single-card request uses index
     * 0 for the card frontCard names. Upload results arrive through onProgress and onUploaded.
     */
    private void fetchUploadToken(final boolean fetchBoth, final boolean frontCard) {

        repository.getWrapped().getIdCardUploadToken(new Callback<TokenKeysResponse>() {
            @Override
            public void success(TokenKeysResponse tokenKeysResponse, Response response) {
                onTokensLoaded(tokenKeysResponse, response);
            }

            public void onTokensLoaded(TokenKeysResponse result, Response raw) {
                if (!isDestroyed() && result != null && raw != null) {
                    // A result that is not ok shows the server error when present, else a generic
                    // one, and starts no upload.
                    if (!result.isOk()) {
                        if (result.hasError()) {
                            display.showToast(result.getError());
                        } else {
                            display.showToast(display.getString(R.string.error));
                        }
                    } else {
                        if (fetchBoth) {
                            frontTokenKey = result.tokenKey.get(0);
                            backTokenKey = result.tokenKey.get(1);
                            frontCardView.upload(frontTokenKey.key, frontTokenKey.token);
                            backCardView.upload(backTokenKey.key, backTokenKey.token);
                        } else if (frontCard) {
                            frontTokenKey = result.tokenKey.get(0);
                            frontCardView.upload(frontTokenKey.key, frontTokenKey.token);
                        } else {
                            backTokenKey = result.tokenKey.get(0);
                            backCardView.upload(backTokenKey.key, backTokenKey.token);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDestroyed()) {
                    ToastUtils.showShort(R.string.network_error);
                }
            }
        });

    }


    /**
     * True when either card's status is anything but Same.
     */
    private boolean hasIdCardChanges() {
        return frontCardView.getChangeStatus() != UploadIdCardView$IdChangeStatus.Same
                || backCardView.getChangeStatus() != UploadIdCardView$IdChangeStatus.Same;
    }


    /**
     * Each callback dismisses the dialog, but only while the presenter is still alive.
     */
    private void saveAddress(final JSONObject json, final ProgressDialog progressDialog) {

        MomosoApiCallback<BaseResponse> callback = new MomosoApiCallback<BaseResponse>() {


            @Override public void onSuccess(@NonNull BaseResponse result, Response raw) {
                if (!isDestroyed()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    display.showToast(display.getString(R.string.ok));

                    // The sticky AddressEditEvent carries the saved JSON to subscribers, including
                    // ones that register after this screen finishes.
                    EventBus.getDefault().postSticky(new AddressEditEvent(json));
                    display.finish();
                }
            }

            @Override public void onFailed(@NonNull BaseResponse result, Response raw) {
                if (!isDestroyed()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showLong(result.getErrorOrMessage());
                }
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showLong(R.string.network_exception);
                }
            }
        };

        // From-order addresses are added as new records rather than updating an existing id.
        if (addressMode == MODE_CREATE || addressMode == MODE_FROM_ORDER) {
            repository.getWrapped().addAddress(json.toString(), callback);
        } else {
            repository.getWrapped()
                    .updateAddress(display.address.id, json.toString(), callback);
        }
    }

    @Override public void onEncrypted(UploadIdCardView target, UploadIdCardView$IdCard id,
            UploadIdCardView$EncryptPhoto file) {

    }

    @Override public void onProgress(UploadIdCardView target, UploadIdCardView$IdCard id,
            int percent) {
        // each of the two cards accounts for half of the overall progress
        uploadProgress += (percent / 2);
        progressDialog.setProgress(uploadProgress);
    }

    @Override
    public void onUploaded(UploadIdCardView target, UploadIdCardView$IdCard id, Throwable error,
            boolean completed, UploadIdCardView$EncryptPhoto file) {
        // A failed or incomplete upload of either card dismisses the dialog and shows a failure
        // toast; no save follows.
        if (error != null || !completed) {
            if (!isDestroyed()) {
                progressDialog.dismiss();
                display.showToast(display.getString(R.string.id_card_upload_failed));
            }
        } else {
            try {
                // Each card entry pairs the uploaded file key with the url that came with that
                // card's token.
                if (UploadIdCardView$IdCard.Front == id) {
                    JSONObject json = new JSONObject();
                    json.put("key", file.getKey());
                    json.put("url", frontTokenKey.url);
                    idCardJson.put("card_front", json);
                } else {
                    JSONObject json = new JSONObject();
                    json.put("key", file.getKey());
                    json.put("url", backTokenKey.url);
                    idCardJson.put("card_back", json);
                }

                // Saving waits for both entries: after a two-card upload that is the second
                // callback, while a one-card upload saves only if buildAddressJson already added
                // the other entry.
                if (idCardJson.has("card_front") && idCardJson.has("card_back")) {
                    saveAddress(idCardJson, progressDialog);
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Only RESULT_OK is handled; code 256 loads the front card and any other code the back. After
     * one card loads, the other card's stored path is re-applied when it differs from what that
     * view now holds.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (256 == requestCode) {
                frontCardView.loadFromIntent(data);
                restoreBackImage();
            } else {
                backCardView.loadFromIntent(data);
                restoreFrontImage();
            }
        }
    }

    /**
     * Cancels card-view tasks before the base release; the null checks cover a release before
     * setupAddress created the views.
     */
    @Override protected void release() {

        if (backCardView != null) {
            backCardView.cancelTasks();
        }

        if (frontCardView != null) {
            frontCardView.cancelTasks();
        }

        super.release();
    }

    /**
     * Returns 0 for create, 1 for edit and 2 for from-order.
     */
    public int getMode() {
        return addressMode;
    }

    /**
     * Also keeps the image paths in fields; province, city and district are stored only when not
     * placeholders, so restoreState reads null for them. Relies on setupAddress having set the
     * selected fields.
     */
    void saveState(Bundle outState) {

        if (outState != null) {

            frontImagePath = frontCardView.getIdCardPath();
            outState.putString("front_image_path", frontImagePath);
            backImagePath = backCardView.getIdCardPath();
            outState.putString("back_image_path", backImagePath);
            if (display.mReceiver.getText() != null) {
                outState.putString("address_receiver", display.mReceiver.getText().toString());
            }
            if (display.mMobileNumber.getText() != null) {
                outState.putString("address_mobile",
                        display.mMobileNumber.getText().toString());
            }

            if (display.mIdCode.getText() != null) {
                outState.putString("address_id_number", display.mIdCode.getText().toString());
            }

            if (display.mStreet.getText() != null) {
                outState.putString("address_street", display.mStreet.getText().toString());
            }
            if (!selectedProvince.equals(defaultProvince)) {
                outState.putString("address_province", selectedProvince);
            }
            if (!selectedCity.equals(defaultCity)) {
                outState.putString("address_city", selectedCity);
            }

            if (!selectedDistrict.equals(defaultDistrict)) {
                outState.putString("address_district", selectedDistrict);
            }
        }
    }

    /**
     * Puts saved text back into the fields and passes province, city and district, each possibly
     * null, to onAddressRestored; image paths are only stored here and applied later by the
     * restore image methods.
     */
    void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("front_image_path")) {
                frontImagePath = savedInstanceState.getString("front_image_path");
            }
            if (savedInstanceState.containsKey("back_image_path")) {
                backImagePath = savedInstanceState.getString("back_image_path");
            }

            String receiver = savedInstanceState.getString("address_receiver");
            if (receiver != null) {
                display.mReceiver.setText(receiver);
            }
            String mobile = savedInstanceState.getString("address_mobile");
            if (mobile != null) {
                display.mMobileNumber.setText(mobile);
            }
            String idNumber = savedInstanceState.getString("address_id_number");
            if (idNumber != null) {
                display.mIdCode.setText(idNumber);
            }

            String street = savedInstanceState.getString("address_street");
            if (street != null) {
                display.mStreet.setText(street);
            }

            String province = savedInstanceState.getString("address_province");
            String city = savedInstanceState.getString("address_city");
            String district = savedInstanceState.getString("address_district");
            display.onAddressRestored(province, city, district);

        }
    }

    /**
     * Re-encrypts the saved path only when it is non-empty and differs from the card's current
     * path, so the same file is not encrypted twice.
     */
    void restoreFrontImage() {
        if (!TextUtils.isEmpty(frontImagePath) && !frontImagePath
                .equals(frontCardView.getIdCardPath())) {
            frontCardView.encryptPath(frontImagePath);
        }
    }


    void restoreBackImage() {

        if (!TextUtils.isEmpty(backImagePath) && !backImagePath
                .equals(backCardView.getIdCardPath())) {
            backCardView.encryptPath(backImagePath);
        }
    }

}
