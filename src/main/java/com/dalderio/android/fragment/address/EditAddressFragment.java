/*
 * Edits an existing delivery address, or creates a new one when no "address" argument is given,
 * together with photos of both sides of an ID card. Province, city and district spinners cascade
 * from a JSON hierarchy that is read from preferences or fetched once and cached. Saving runs
 * validateInput, then buildAddressJson, then saveAddress. If either card photo changed, upload
 * tokens are requested and both cards are uploaded. onUploaded puts each card entry back into the
 * shared cardJson and calls submitAddress once both entries are present. The fields selectCount,
 * province, city and district are shared by the spinner listeners and the request builder.
 */
package com.dalderio.android.fragment.address;

import com.dalderio.android.widget.UploadIdCardView$IdChangeStatus;

import com.dalderio.android.widget.UploadIdCardView$OnIdCardPhotoProcessListener;

import com.dalderio.android.widget.UploadIdCardView$IdCard;

import com.dalderio.android.widget.UploadIdCardView$EncryptPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.AddressAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.OnBackListener;
import com.dalderio.android.metadata.Address;
import com.dalderio.android.widget.UploadIdCardView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Registers as the host's back listener and as the listener for both card views' photo processing,
 * so the back button and the upload callbacks both lead back into this fragment.
 */
public class EditAddressFragment extends MomosoFragment implements OnBackListener, UploadIdCardView$OnIdCardPhotoProcessListener {
    public final static String TAG = EditAddressFragment.class.getSimpleName();
    @InjectView(R.id.et_receiver)EditText mReceiver;
    @InjectView(R.id.et_id)EditText mIdCode;
    @InjectView(R.id.et_phone)EditText mMobileNumber;
    @InjectView(R.id.et_code)EditText mPostCode;
    @InjectView(R.id.sp_province)Spinner mProvinces;
    @InjectView(R.id.sp_city)Spinner mCities;
    @InjectView(R.id.sp_district)Spinner mDistricts;
    @InjectView(R.id.et_address)EditText mStreet;

    @InjectView(R.id.upload_id_card_container)LinearLayout idContainer;

    /**
     * Created in code in onViewCreated rather than injected, because their size is computed from
     * the screen width.
     */
    UploadIdCardView backCardView,frontCardView;

    /**
     * Null means a new address is being created. That choice decides the delete-or-discard
     * behaviour, add versus update in submitAddress, and whether the spinners are preselected.
     */
    Address address;
    /**
     * Keys are province names, each mapping to an object keyed by city name, each mapping to an
     * object keyed by district name. The spinner listeners walk it with optJSONObject and names().
     */
    JSONObject hierarchy;
    /**
     * Current spinner choices that buildAddressJson sends. They may hold a spinner's placeholder
     * text, or null, instead of a real name.
     */
    String province,city,district;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a FragmentActivity host can forward back presses here; onDetach clears the
        // registration again.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).setBackListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof FragmentActivity) {
            ((FragmentActivity)getActivity()).clearBackListener();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to add the delete and update actions.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The Address comes in as a Parcelable under the key "address"; when no arguments
            // exist it stays null.
            address = getArguments().getParcelable("address");
        }
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cance);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_address, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backCardView = new UploadIdCardView(getActivity());
        frontCardView = new UploadIdCardView(getActivity());

        // Margin placed between the two card views.
        int i = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        int w = getResources().getDisplayMetrics().widthPixels;

        int minWidth = getResources().getDimensionPixelSize(R.dimen.id_min_width);
        int minHeight = getResources().getDimensionPixelSize(R.dimen.id_min_height);
        // The card width is screen width / 3.5 and the height is three quarters of that. On a
        // 1080-pixel-wide screen that gives w = 308 and h = 231.
        w = (int) (w / 3.5);
        int h = (int) (w * 0.75);
        // 计算出的尺寸不够时,宽高都使用最小尺寸
        boolean fits = h >= minHeight && w >= minWidth;
        // If either computed dimension is under its minimum, both are replaced, so w and h come
        // from the same source.
        w = fits ? w : minWidth;
        h = fits ? h : minHeight;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        // The front card gets a right margin and the back card a left margin, so the gap between
        // them is 2 × i.
        params.setMargins(0,0,i,0);
        idContainer.addView(frontCardView,params);

        LinearLayout.LayoutParams backCardParams = new LinearLayout.LayoutParams(w, h);
        backCardParams.setMargins(i,0,0,0);
        idContainer.addView(backCardView,backCardParams);

        backCardView.setInvoker(getActivity());
        frontCardView.setInvoker(getActivity());
        backCardView.setIdCard(UploadIdCardView$IdCard.Back);
        frontCardView.setIdCard(UploadIdCardView$IdCard.Front);
        // These request codes come back in onActivityResult, where 256 routes the camera result to
        // the front view and 512 to the back view.
        backCardView.setRequestCode(512);
        frontCardView.setRequestCode(256);

        if (address != null) {
            mReceiver.setText(address.customer);
            mIdCode.setText(address.cardNo);
            mMobileNumber.setText(address.phoneNumber);
            mStreet.setText(address.street);
            mPostCode.setText(address.postcode);
            // These flags decide whether buildAddressJson copies the saved card entries into the
            // request, so an unchanged card keeps its stored key and url.
            hasFrontCard = address.cardFrontKey != null && address.cardFrontUrl != null;
            hasBackCard = address.cardBackKey != null && address.cardBackUrl != null;
            if (address.cardBackKey != null && address.cardBackUrl != null) {
                frontCardView.loadImage(address.cardFrontKey, address.cardFrontUrl);
                backCardView.loadImage(address.cardBackKey, address.cardBackUrl);
            }
        }
        // Cached copy of the hierarchy JSON, written after a successful fetch below.
        String hierarchyStr = DaldeRio.getInstance().getPreferences().getString("address_hierarchy",null);

        // hierarchy 为空,说明之前请求没成功过,此时需要一个dialog提示用户loading
        if (hierarchyStr == null) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
            // Tagged with this fragment, so the cancelAll in onDestroyView drops it if the view
            // goes away first.
            DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                    AddressAPI.addressHierarchy().uri,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            if (!CommonHelper.hasError(response)) {
                                hierarchy = response.optJSONObject("hierarchy");
                                // Storing the string lets later opens skip both the network
                                // request and the loading dialog.
                                DaldeRio.getInstance().getPreferences().edit().putString("address_hierarchy",hierarchy.toString()).commit();
                                setupProvinces();
                            } else {
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyHelper.errorToast(getActivity(), error);
                            dialog.dismiss();
                        }
                    })).setTag(this);
        } else {
            try {
                // If the cached string cannot be parsed, hierarchy stays null and the spinners are
                // left unfilled.
                hierarchy = new JSONObject(hierarchyStr);
                setupProvinces();
            } catch (JSONException e) {
                // ignore
            }
        }
        // Keeps the soft keyboard hidden when the form first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * In create mode it builds the province list with the placeholder at index 0, so spinner
     * position p corresponds to hierarchy.names() index p - 1. In edit mode it hands off to
     * populateAddressFields. Any exception leaves the spinners as they were.
     */
    final void setupProvinces() {
        try {
            if (address != null) {
                populateAddressFields();
            } else {
                JSONArray provinces = new JSONArray();
                JSONArray provinceObject = hierarchy.names();
                provinces.put(getString(R.string.select_province));
                for (int i = 0 ; i < provinceObject.length() ; ++i) {
                    provinces.put(provinceObject.optString(i));
                }
                AddressAdapter adapter = new AddressAdapter(getActivity() , provinces);
                mProvinces.setAdapter(adapter);
                mProvinces.setOnItemSelectedListener(provinceListener);
            }

        } catch (Exception e){
            // ignore
        }
    }

    /**
     * Fills all three spinners for the saved address and selects the saved names. It sets the
     * province, city and district fields directly because the first two listener callbacks in edit
     * mode are skipped (see selectCount).
     */
    private void populateAddressFields() {
        // address指定了省市区 直接显示省市区
        Log.d(TAG, "" + address.province + ", " + address.city + ", " + address.district);
        JSONArray provinces = new JSONArray();
        provinces.put(getString(R.string.select_province));
        JSONArray provinceNames = hierarchy.names();

        for (int i = 0 ; i < provinceNames.length() ; ++i) {
            provinces.put(provinceNames.optString(i));
        }

        AddressAdapter adapter = new AddressAdapter(getActivity() ,provinces);
        // Each list again starts with a placeholder, which keeps the position - 1 mapping the
        // listeners rely on.
        mProvinces.setOnItemSelectedListener(provinceListener);
        mProvinces.setAdapter(adapter);

        // If no entry matches the saved province, no selection is set here and the spinner shows
        // whatever it selects by default.
        for (int i = 0 ; i < provinces.length(); ++i) {
            String provinceName = provinces.optString(i);
            if (provinceName.equals(address.province)) {
                mProvinces.setSelection(i);
                break;
            }
        }

        province = address.province;
        // This local shadows the field; the line above assigns the field through its plain name,
        // and this.province reads it.
        JSONObject province = hierarchy.optJSONObject(this.province);
        JSONArray cities = new JSONArray();

        cities.put(getString(R.string.select_city));
        // An unknown saved province leaves only the "select city" placeholder in the city list.
        if (province != null) {
            JSONArray cityNames = province.names();
            for (int i = 0 ; i < cityNames.length() ; ++i) {
                cities.put(cityNames.optString(i));
            }
        }

        AddressAdapter cityAdapter = new AddressAdapter(getActivity(), cities);
        mCities.setOnItemSelectedListener(cityListener);
        mCities.setAdapter(cityAdapter);

        for (int i = 0 ; i < cities.length(); ++i) {
            String city = cities.optString(i);
            // Compared from address.city, so the placeholder entry at index 0 is also tested but
            // can only match if the saved city equals its text.
            if (address.city.equals(city)) {
                mCities.setSelection(i);
                break;
            }
        }

        city = address.city;
        JSONArray districts = new JSONArray();
        districts.put(getString(R.string.select_district));
        JSONObject cityObject = province.optJSONObject(city);
        // A city missing from the hierarchy leaves only the "select district" placeholder.
        if (cityObject != null) {
            JSONArray districtNames = cityObject.names();
            for (int i = 0 ; i < districtNames.length(); ++i) {
                districts.put(districtNames.optString(i));
            }
        }

        AddressAdapter districtAdpater = new AddressAdapter(getActivity(), districts);
        mDistricts.setOnItemSelectedListener(districtListener);
        mDistricts.setAdapter(districtAdpater);

        for (int i = 0 ; i < districts.length(); ++i) {
            String district = districts.optString(i);
            if (district.equals(address.district)) {
                mDistricts.setSelection(i);
                break;
            }
        }
        // Set last so it holds the saved district even if no spinner entry matched it.
        district = address.district;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.manage_addresses));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is the listener for both card views only between onResume and onStop.
        frontCardView.setIdCardPhotoProcessListener(this);
        backCardView.setIdCardPhotoProcessListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        frontCardView.setIdCardPhotoProcessListener(null);
        backCardView.setIdCardPhotoProcessListener(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 增加一个保存按钮,一个删除按钮
        MenuItem del = menu.add(Menu.NONE, android.R.id.button1, 0, R.string.delete);
        del.setIcon(R.drawable.ic_action_delete_address);
        del.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem update = menu.add(Menu.NONE, android.R.id.button2, 0, R.string.update);
        update.setIcon(R.drawable.ic_action_accept);
        update.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // With a saved address this asks to delete it on the server. Without one it only asks
            // to discard the form and finish.
            case android.R.id.button1:
                // delete
                if (address != null ) {
                    new  AlertDialog.Builder(getActivity()).setMessage(address != null ? R.string.delete_confirmation: R.string.discard_confirmation)
                            .setNegativeButton(android.R.string.no, null)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDeleteConfirmed(dialog, which);
                                }
                            }).show();
                } else {
                    showConfirmDialog(getString(R.string.discard_confirmation));
                }
                return true;
            case android.R.id.button2:

                // update
                if (validateInput()) {
                    try {
                        cardJson = buildAddressJson();
                        saveAddress(cardJson);
                    } catch (JSONException e) {
                        Log.wtf(TAG , e);
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs when the delete confirmation is accepted; the dialog arguments are not used for the
     * deletion.
     */
    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteAddress();
    }

    private void deleteAddress() {
        // Deletes by the saved address id. The response is cast to JSONObject before the result is
        // inspected.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(), AddressAPI.deleteAddress(address.id),
                null,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        onDeleteResult((JSONObject) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showErrorToast(error);
                    }
                }
        )).setTag(this);
    }

    final void onDeleteResult(JSONObject response) {
        Activity act = getActivity();

        // A detached fragment has no activity to show a toast or a result on.
        if (act == null) return;

        // act is non-null at this point, so only the response's error state chooses between the
        // two outcomes.
        if (!CommonHelper.hasError(response) || act == null) {
            Toast.makeText(act, act.getString(R.string.address_deleted), Toast.LENGTH_SHORT).show();
            // The host finishes with RESULT_OK and no data, which reports the deletion to its
            // caller.
            act.setResult(Activity.RESULT_OK, null);
            act.finish();
            return;
        }

        // The server's error message is appended directly to the "delete failed" text.
        Toast.makeText(act, getActivity().getString(R.string.delete_failed) + CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
    }

    private void showErrorToast(VolleyError error) {
        VolleyHelper.errorToast(getActivity(),error);
    }

    /**
     * Posts the address as a new one when address is null, otherwise as an update of address.id.
     * The given dialog is dismissed on every outcome: detached, error response, success and
     * network failure.
     */
    private void submitAddress(JSONObject json,final ProgressDialog dialog) {
        VolleyAPI api = address == null ? AddressAPI.addAddress(json) : AddressAPI.updateAddress(address.id, json);
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                api,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Timber.v("submit address, result = %s", response.toString());
                        if (getActivity() == null) {
                            dialog.dismiss();
                            return;
                        }
                        if (CommonHelper.hasError(response)) {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        dialog.dismiss();
                        Toast.makeText(getActivity(), getString(R.string.address_updated_succeed), Toast.LENGTH_SHORT).show();

                        // The analytics event is sent only when a new address was created.
                        if (address == null) {
                            AnalyticsProxy.onEvent(getActivity(), "add_address", null, AnalyticsProxy.buildUserParams());
                        }

                        if (getActivity() != null) {
                            Intent data = new Intent();
                            // The result carries the Address passed in the arguments, not one
                            // rebuilt from the submitted JSON, so it is null for a new address.
                            data.putExtra("addr", address);
                            getActivity().setResult(Activity.RESULT_OK, data);
                            getActivity().finish();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Timber.v("submit address, err = %s", error.toString());
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                }
        )).setTag(this);
    }

    /**
     * Set in onViewCreated from the saved address; both false for a new address.
     */
    private boolean hasFrontCard, hasBackCard;
    /**
     * The tokens persist after a token fetch so that a later save can retry the uploads without
     * fetching again. cardJson is the request body shared with onUploaded.
     */
    private JSONObject frontToken,backToken,cardJson;
    /**
     * Shared by saveAddress, onTokensReceived, onProgress, onUploaded and dismissAndShowError, so
     * it must be created before any of those callbacks run.
     */
    private ProgressDialog progressDialog;

    /**
     * With no card change, the body is submitted at once. With a card change, it checks the two
     * cards' states, then either submits with both cards removed or uploads the changed photos,
     * leaving submission to onUploaded.
     */
    private void saveAddress(JSONObject json) {
        if(isIdCardChanged()) {
            Timber.v("id card changed");
            // Rejects mixed states where one side lacks an image. For example, front deleted (Del)
            // while the back is unchanged, so the front has no image and the statuses differ; this
            // shows the toast and saves nothing.
            if(frontCardView.getChangeStatus() != backCardView.getChangeStatus() && (!frontCardView.hasImage() || !backCardView.hasImage())) {
                Toast.makeText(getActivity(),R.string.id_card_partial_required,Toast.LENGTH_SHORT).show();
                return;
            }

            // When both cards are deleted, both entries are removed and the address is submitted
            // with no card data.
            if (frontCardView.getChangeStatus() == UploadIdCardView$IdChangeStatus.Del && backCardView.getChangeStatus() == UploadIdCardView$IdChangeStatus.Del) {
                json.remove("card_back");
                json.remove("card_front");
                // The non-progress dialog is already shown by createProgressDialog.
                progressDialog = createProgressDialog(false);
                submitAddress(json, progressDialog);
                Timber.v("id card deleted");
                return;
            }

            // The entry of each card that uploads is added back by onUploaded when it finishes.
            // An unchanged card has no file to upload and keeps its saved entry.
            if (backCardView.hasEncryptedFile()) {
                json.remove("card_back");
            }
            if (frontCardView.hasEncryptedFile()) {
                json.remove("card_front");
            }
            // The progress-style dialog is not shown by createProgressDialog, hence the explicit
            // show.
            progressDialog = createProgressDialog(true);
            progressDialog.show();

            // Both tokens are set only by an earlier successful onTokensReceived in this fragment.
            if (frontToken != null && backToken != null) {
                // 前面已经保存过token,说明之前upload出错,此时尝试重新upload
                Timber.v("id card mod");
                try {
                    frontCardView.upload(frontToken.getString("key"), frontToken.getString("token"));
                    backCardView.upload(backToken.getString("key"), backToken.getString("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            Timber.v("id card added");

            // This request has no tag, so the cancelAll(this) in onDestroyView does not cancel it.
            DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                    getActivity(),
                    AddressAPI.idCardUploadToken(),
                    null,
                    new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            onTokensReceived((JSONObject)response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissAndShowError(error);
                        }
                    }
            ));
        } else  {
            Timber.v("submit directly");
            // The card entries from buildAddressJson are sent unchanged.
            progressDialog = createProgressDialog(false);
            submitAddress(json, progressDialog);
        }
    }

    /**
     * The reply's "token_keys" array holds the front token at index 0 and the back token at index
     * 1. Each has "key" and "token" used for the upload, and "url", which onUploaded later stores
     * in the card entry.
     */
    private void onTokensReceived(JSONObject response) {
        // The progress dialog stays up through the uploads; an error reply dismisses it.
        if (CommonHelper.hasError(response) && getActivity() != null) {
            // When the activity is gone, this branch is skipped and the else branch tries to read
            // the tokens instead.
            progressDialog.dismiss();
            Toast.makeText(getActivity(),CommonHelper.getErrorMessage(response),Toast.LENGTH_SHORT).show();
        } else {
            try {

                JSONArray tokens = response.getJSONArray("token_keys");
                frontToken = tokens.getJSONObject(0);
                backToken = tokens.getJSONObject(1);
                frontCardView.upload(frontToken.getString("key"), frontToken.getString("token"));
                backCardView.upload(backToken.getString("key"),backToken.getString("token"));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void dismissAndShowError(VolleyError error) {
        progressDialog.dismiss();
        VolleyHelper.errorToast(getActivity(),error);
    }

    /**
     * When max is true it builds a horizontal 0–100 bar for upload progress and leaves showing it
     * to the caller. Otherwise it builds an indeterminate "loading" dialog and shows it
     * immediately. Neither can be cancelled by the user.
     */
    private ProgressDialog createProgressDialog(boolean max) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        if (max) {
            dialog.setMax(100);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(false);
        } else {
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Builds the request body from the form fields and current spinner choices. It copies the
     * saved card url and key only for cards the saved address already had, and saveAddress later
     * removes or replaces these entries.
     */
    private JSONObject buildAddressJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("customer", mReceiver.getText().toString());
        json.put("phoneNumber", mMobileNumber.getText().toString());
        json.put("card_no", mIdCode.getText().toString());
        JSONObject addr = new JSONObject();
        addr.put("province", province);
        addr.put("city", city);
        // A null district is sent as an empty string; province and city are sent as they stand,
        // which can be null or placeholder text.
        addr.put("district", district == null ? "" : district);
        addr.put("street", mStreet.getText().toString());
        addr.put("postcode", mPostCode.getText().toString());

        json.put("address", addr);
        if (hasFrontCard) {
            JSONObject front = new JSONObject();
            front.put("url",address.cardFrontUrl);
            front.put("key",address.cardFrontKey);
            json.put("card_front",front);
        }

        if (hasBackCard) {
            JSONObject back = new JSONObject();
            back.put("url",address.cardBackUrl);
            back.put("key",address.cardBackKey);
            json.put("card_back",back);
        }
        return json;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the injected views and cancels every request tagged with this fragment.
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Checks run in order and only the first failure shows its toast. The ID must be 18
     * characters, the name at least 2, the mobile number 11, the street at least 3 and the
     * postcode 6. The district must not be the placeholder, and the name must be all CJK
     * characters.
     */
    private boolean validateInput() {
        boolean ret = false;

        if (mIdCode.length() != 18) {
            Toast.makeText(getActivity(), getString(R.string.id_card_error), Toast.LENGTH_SHORT).show();
        } else if (mReceiver.length() <= 1) {
            Toast.makeText(getActivity(), getString(R.string.receiver_name_required), Toast.LENGTH_SHORT).show();
        } else if (mMobileNumber.length() != 11) {
            Toast.makeText(getActivity(), getString(R.string.mobile_number_error), Toast.LENGTH_SHORT).show();
        } else if (mStreet.length() <= 2) {
            Toast.makeText(getActivity(), getString(R.string.address_too_short), Toast.LENGTH_SHORT).show();
        } else if (mPostCode.length() != 6) {
            Toast.makeText(getActivity(), getString(R.string.postcode_error), Toast.LENGTH_SHORT).show();
        } else if (district != null && district.equals(getString(R.string.select_district))) {
            Toast.makeText(getActivity(), getString(R.string.please_select_district), Toast.LENGTH_SHORT).show();
        } else if (!isChineseName(mReceiver.getText().toString())) {
            Toast.makeText(getActivity(), getString(R.string.receiver_name_error), Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Rebuilds the city list for the chosen province. In edit mode, the first two callbacks shared
     * with cityListener are skipped. For example, the initial province callback makes the count 1
     * and the initial city callback makes it 2, both ignored; the next province pick makes it 3
     * and rebuilds.
     */
    private AdapterView.OnItemSelectedListener provinceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectCount++;
            // selectCount > 2 说明初始的省市选择已经完成,或者没有指定初始address,此时需要重置城市数据
            if (selectCount > 2 || address == null) {
                JSONArray citiesArray = new JSONArray();
                citiesArray.put(EditAddressFragment.this.getString(R.string.select_city));
                JSONArray cities = null;
                if (position == 0) {
                    // Choosing the placeholder resets the city list to just its own placeholder
                    // and stores the placeholder text as the province.
                    province = EditAddressFragment.this.getString(R.string.select_province);
                } else {
                    // Relies on names() returning the same order as when the spinner list was
                    // built, because position - 1 indexes back into it.
                    province = hierarchy.names().optString(position - 1);
                    cities = hierarchy.optJSONObject(province).names();
                    for (int i = 0; cities != null && i < cities.length(); ++i) {
                        String city = cities.optString(i);
                        citiesArray.put(city);
                    }

                }
                if (position == 0 || cities != null) {
                    AddressAdapter cityAdapter = new AddressAdapter(EditAddressFragment.this.getActivity(), citiesArray);
                    mCities.setAdapter(cityAdapter);
                    mCities.setOnItemSelectedListener(cityListener);
                } else {
                    mCities.setAdapter(null);
                    city = null;
                    mDistricts.setAdapter(null);
                    district = getString(R.string.select_district);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.d(TAG, "no provinces selected.");
        }
    };

    /**
     * Same pattern one level down: it rebuilds the district list for the chosen city and shares
     * selectCount with provinceListener.
     */
    AdapterView.OnItemSelectedListener cityListener = new  AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectCount++;
            if (selectCount > 2 || address == null) {
                JSONArray districtArray = new JSONArray();
                districtArray.put(EditAddressFragment.this.getString(R.string.select_district));
                JSONArray districts = null;

                if (position == 0) {
                    city = EditAddressFragment.this.getString(R.string.select_city);
                } else {
                    // As with provinces, position - 1 indexes the city object's names() in the
                    // same order used to build the list.
                    city = hierarchy.optJSONObject(province).names().optString(position - 1);
                    districts = hierarchy.optJSONObject(province).optJSONObject(city).names();
                    if (districts != null) {
                        for (int i = 0; i < districts.length(); i++) {
                            districtArray.put(districts.optString(i));
                        }
                    }
                }

                if (position == 0 || districts != null) {
                    AddressAdapter districtAdapter = new AddressAdapter(EditAddressFragment.this.getActivity(), districtArray);
                    mDistricts.setAdapter(districtAdapter);
                    mDistricts.setOnItemSelectedListener(districtListener);
                } else {
                    mDistricts.setAdapter(null);
                    district = "";
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.d(TAG, "no cities selected.");
        }
    };

    /**
     * Not gated by selectCount, so every selection, including the initial one in edit mode,
     * overwrites district. Position 0 stores the placeholder text, which validateInput rejects.
     */
    AdapterView.OnItemSelectedListener districtListener = new  AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                district = EditAddressFragment.this.getString(R.string.select_district);

            } else {
                district = hierarchy.optJSONObject(province).optJSONObject(city).names().optString(position - 1);
            }
            Log.d(TAG, "selected district: " + district);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.d(TAG, "no district selected.");
        }
    };
    /**
     * Counts selection callbacks from the province and city listeners; it is never reset.
     */
    int selectCount = 0;


    @Override
    public void onBackRequested() {
        showConfirmDialog(getString(R.string.discard_confirmation));
    }

    private void showConfirmDialog(String message) {
        new  AlertDialog.Builder(getActivity()).setMessage(message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishOnConfirm(dialog,which);
                    }
                }).show();
    }

    /**
     * Accepting the discard finishes the whole host activity, not just this fragment.
     */
    private void finishOnConfirm(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        showConfirmDialog(getString(R.string.discard_confirmation));
        // Returns true after showing the dialog, rather than letting the default back handling
        // run.
        return true;
    }

    /**
     * Combined progress of both uploads. Each onProgress call adds half its percent, with integer
     * division, so a report of 37 adds 18.
     */
    private volatile int uploadProgress = 0;
    @Override
    public void onEncrypted(UploadIdCardView invoker, UploadIdCardView$IdCard card, UploadIdCardView$EncryptPhoto encryptPhoto) {
    }

    @Override
    public void onProgress(UploadIdCardView invoker, UploadIdCardView$IdCard card, int percent) {
        uploadProgress += percent/2;
        Timber.v("id %s progress is %d",String.valueOf(card),uploadProgress);
        progressDialog.setProgress(uploadProgress);
    }

    @Override
    public void onUploaded(UploadIdCardView invoker, UploadIdCardView$IdCard card, Throwable ex, boolean success, UploadIdCardView$EncryptPhoto encryptPhoto) {
        // A successful upload stores the card entry using the photo's key and the matching token's
        // url. Any failure dismisses the dialog and stops the save; the tokens stay set for a
        // retry.
        if (ex == null && success) {
            try {
                if (UploadIdCardView$IdCard.Front == card) {
                    JSONObject front = new JSONObject();
                    front.put("key",encryptPhoto.getKey());
                    front.put("url",frontToken.getString("url"));
                    cardJson.put("card_front",front);
                } else {
                    JSONObject front = new JSONObject();
                    front.put("key",encryptPhoto.getKey());
                    front.put("url",backToken.getString("url"));
                    cardJson.put("card_back",front);
                }

                // Submits only when both entries exist. This includes an entry kept from
                // buildAddressJson for a card that had no encrypted file and so was never removed.
                if (cardJson.has("card_front") && cardJson.has("card_back")) {
                    submitAddress(cardJson,progressDialog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(),R.string.id_card_upload_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isIdCardChanged() {
        // A change to either side counts, so one edited card sends the save through the upload
        // path.
        return frontCardView.getChangeStatus() != UploadIdCardView$IdChangeStatus.Same || backCardView.getChangeStatus() != UploadIdCardView$IdChangeStatus.Same;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.v("onActivityResult nav_camera_default result! result code = %d",resultCode);
        // Only the two card request codes are handled; any other result is ignored.
        switch (requestCode) {
            case 256:
            case 512:
                handleCameraResult(requestCode,resultCode,data);
                break;
        }
    }

    private void handleCameraResult(int reqCode,int resultCode,Intent data) {
        Timber.v("deal nav_camera_default result! result code = %d",resultCode);
        // Cancelled or failed captures leave both card views unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (256 == reqCode) {
                frontCardView.loadFromIntent(data);
            } else {
                backCardView.loadFromIntent(data);
            }
        }
    }

    /**
     * Returns false at the first character outside U+4E00–U+9FA5; "张三" passes and "Li" fails. An
     * empty name returns true, though validateInput rejects short names first.
     */
    public boolean isChineseName(String name) {
        boolean temp = false;
        for (int i = 0; i < name.length(); i++) {
            if (!(name.substring(i, i + 1).matches("[\u4E00-\u9FA5]"))) {
                return false;
            }
        }
        temp = true;
        return temp;
    }

    /**
     * A spinner adapter backed by a JSONArray rather than ArrayAdapter's own list. getCount and
     * getItem both read the array, so entries appear exactly in the array's order, with the
     * placeholder at 0.
     */
    static class AddressAdapter extends ArrayAdapter {
        JSONArray addresses;
        LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        public AddressAdapter(Context context, JSONArray array) {
            super(context, android.R.layout.simple_list_item_1);
            addresses = array;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return addresses.length();
        }

        public String getAddress(int index) {
            return addresses.optString(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressAdapter.ViewHolder holder;
            if (convertView == null) {
                // Inflates the app's own layout, which must contain a view with android.R.id.text1
                // for the holder to bind.
                convertView = this.inflater.inflate(R.layout.simple_list_item_1, parent, false);
                holder = new AddressAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AddressAdapter.ViewHolder)convertView.getTag();
            }

            // Recycled rows reuse their holder and only have their text replaced.
            holder.title.setText(this.getAddress(position));
            return convertView;
        }

        static class ViewHolder {
            @InjectView(android.R.id.text1)TextView title;

            ViewHolder(View view) {
                ButterKnife.inject(this , view);
            }
        }
    }
}
