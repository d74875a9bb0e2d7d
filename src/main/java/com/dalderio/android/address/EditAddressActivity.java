/*
 * A form screen for creating or editing a delivery address: receiver name, ID number, mobile
 * number, province/city/district spinners, street and optional ID card photos. onCreate reads the
 * address and flags from the intent and passes them to EditAddressPresenter.setupAddress.
 * populateForm then builds the toolbar, the spinner adapters and the card views. Spinner
 * selections go to the presenter, and the presenter can push new lists and selections back through
 * setProvinces/setCities/setDistricts and the select methods. Listeners are attached in onResume
 * and removed in onPause. Save, delete, back, activity results and instance state are all passed
 * on to the presenter.
 */
package com.dalderio.android.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.CardInfo;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;
import com.dalderio.android.user.Account;
import com.dalderio.android.widget.DialogHintView;
import com.dalderio.android.widget.UploadIdCardView;

import java.util.List;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Implements OnScrollChangedListener so that scrolling the form dismisses the receiver-name hint
 * popup.
 */
@ILogElement
public class EditAddressActivity extends BaseActivity implements
  ViewTreeObserver.OnScrollChangedListener {
  /**
   * These view fields are assigned by EditAddressActivity$$ViewInjector and set back to null by
   * its reset.
   */
  @InjectView(R.id.main_container) LinearLayout mMainContainer;
  @InjectView(R.id.hint_real_name) TextView mHintRealName;
  @InjectView(R.id.receiver_name) EditText mReceiver;
  @InjectView(R.id.id_code) EditText mIdCode;
  @InjectView(R.id.mobile_number) EditText mMobileNumber;
  @InjectView(R.id.province_spinner) Spinner mProvinceSpinner;
  @InjectView(R.id.city_spinner) Spinner mCitySpinner;
  @InjectView(R.id.district_spinner) Spinner mDistrictSpinner;
  @InjectView(R.id.address_street) EditText mStreet;
  @InjectView(R.id.id_container) LinearLayout idContainer;
  @InjectView(R.id.scroll_view) ScrollView mScrollView;
  @InjectView(R.id.place_title) TextView mPlaceTitle;
  @InjectView(R.id.up_id_card_view) LinearLayout mUpIdCardView;

  /**
   * Assigned only in buildToolbar. onDestroy calls unbind on it.
   */
  private iOSStyleToolbarInjector toolbar;
  /**
   * Built once by createDeleteDialog the first time showDeleteDialog needs it, then reused.
   */
  private AlertDialog deleteDialog;
  /**
   * Created lazily in showHintPopup. It is dismissed when the receiver field loses focus, when the
   * scroll view scrolls, and in onPause.
   */
  private PopupWindow hintPopup;
  private AlertDialog exitDialog;
  /**
   * The three adapters are created in populateForm. The set and select methods below use them, so
   * they depend on populateForm having run.
   */
  private EditAddressAdapter provinceAdapter;
  private EditAddressAdapter cityAdapter;
  private EditAddressAdapter districtAdapter;
  /**
   * Each flag becomes true only when the incoming address already holds both a key and a url for
   * that side of the card. Both flags are handed to submitAddress.
   */
  private boolean frontIdUploaded = false;
  private boolean backIdUploaded = false;
  /**
   * Null when creating a new address. onAddressRestored can create one when restored state carries
   * a province.
   */
  public Address address;

  /**
   * Taken from the hide_delete extra; when true, buildToolbar adds no delete action.
   */
  private boolean hideDelete = false;
  private boolean fillInPhone = false;

  @Override
  protected ActivityPresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_edit_address;
  }

  /**
   * Every later use of presenter casts it to EditAddressPresenter, which this return type
   * guarantees.
   */
  protected EditAddressPresenter newPresenter() {
    return new EditAddressPresenter(this);
  }

  /**
   * Creates an Intent for creating or editing an address.
   */
  public static Intent createIntent(final Context context,@Nullable Address address) {
    // Records an analytics source element made of this class and the caller's simple class name.
    // addr_id is added only when an existing address is being edited.
    DaldeRioAnalytics$Element element = DaldeRioAnalytics.sourceFor(EditAddressActivity.class, context.getClass().getSimpleName());
    if (address != null) {
      element.put("addr_id", address.id);
    }
    Intent intent = new Intent(context, EditAddressActivity.class);
    // A null address is stored as well; onCreate then reads null and the form starts empty.
    intent.putExtra("address", address);
    return intent;
  }

  /**
   * Creates an Intent that pre-fills the mobile number of the logged-in account.
   */
  public static Intent createFillInPhoneIntent(final Context context, boolean fillInPhone) {
    // No address extra is set, so the form opens empty. order_address defaults to false in
    // onCreate.
    DaldeRioAnalytics.sourceFor(EditAddressActivity.class, context.getClass().getSimpleName());
    Intent intent = new Intent(context, EditAddressActivity.class);
    intent.putExtra("fill_in_phone", fillInPhone);
    return intent;
  }

  /**
   * Sets order_address to true for setupAddress. hideDelete lets the caller suppress the toolbar's
   * delete action.
   */
  public static Intent createOrderAddressIntent(final Context context, Address address,
    boolean hideDelete) {
    DaldeRioAnalytics$Element element = DaldeRioAnalytics.sourceFor(EditAddressActivity.class, context.getClass().getSimpleName());
    if (address != null) {
      element.put("addr_id", address.id);
    }
    Intent intent = new Intent(context, EditAddressActivity.class);
    intent.putExtra("address", address);
    intent.putExtra("order_address", true);
    intent.putExtra("hide_delete", hideDelete);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing boolean extras read as false.
    address = getIntent().getParcelableExtra("address");
    hideDelete = getIntent().getBooleanExtra("hide_delete", false);
    fillInPhone = getIntent().getBooleanExtra("fill_in_phone", false);

    ((EditAddressPresenter) presenter).setupAddress(address,
      getIntent().getBooleanExtra("order_address", false));
  }

  /**
   * backCardView1 is added after frontCardView2 in the ID row and receives the back-side image,
   * while frontCardView2 receives the front.
   */
  public void populateForm(UploadIdCardView backCardView1, UploadIdCardView frontCardView2,
    List<String> provinces, List<String> cities, List<String> districts) {
    buildToolbar();

    provinceAdapter = new EditAddressAdapter(this, provinces);
    mProvinceSpinner.setAdapter(provinceAdapter);
    cityAdapter = new EditAddressAdapter(this, cities);
    mCitySpinner.setAdapter(cityAdapter);
    districtAdapter = new EditAddressAdapter(this, districts);
    mDistrictSpinner.setAdapter(districtAdapter);

    /**
     *  init id card width and height to a specific size
     */
    int idCardWidth;
    int idCardHeight;
    int marginWidth;
    marginWidth =
      getResources().getDimensionPixelSize(R.dimen.edit_address_scroll_width);

    // Card size example: with widthPixels 1080, width is 1080 / 3.5 = 308.57, truncated to 308,
    // and height is 308 * 0.75 = 231. If either value is below its minimum dimension, both are
    // replaced by the minimums together.
    int width = getResources().getDisplayMetrics().widthPixels;
    int minWidth = getResources().getDimensionPixelSize(R.dimen.id_card_min_width);
    int minHeight = getResources().getDimensionPixelSize(R.dimen.id_card_min_height);

    idCardWidth = (int) (width / 3.5);
    idCardHeight = (int) (idCardWidth * 0.75);
    if (idCardHeight < minHeight || idCardWidth < minWidth) {
      idCardHeight = minHeight;
      idCardWidth = minWidth;
    }
    // In mode 0 the upload section is hidden and neither card view is added. In any other mode the
    // front card gets a right margin and the back card a left margin, giving a gap of twice
    // marginWidth between them.
    if (((EditAddressPresenter) presenter).getMode() == 0) {
      mUpIdCardView.setVisibility(View.GONE);
    } else {
      LinearLayout.LayoutParams frontCardParam = new LinearLayout.LayoutParams(idCardWidth, idCardHeight);
      frontCardParam.setMargins(0, 0, marginWidth, 0);
      idContainer.addView(frontCardView2, frontCardParam);

      LinearLayout.LayoutParams backCardParam = new LinearLayout.LayoutParams(idCardWidth, idCardHeight);
      backCardParam.setMargins(marginWidth, 0, 0, 0);
      idContainer.addView(backCardView1, backCardParam);
      mUpIdCardView.setVisibility(View.VISIBLE);
    }

    if (fillInPhone && AccountManager.isLoggedIn()) {
      Account account = AccountManager.getInstance().getCurrentAccount();
      if (account != null) {
        mMobileNumber.setText(account.mobileNumber);
      }
    }

    mReceiver.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Pattern.matches must match the whole text, so it is true only for exactly one character
        // outside U+4E00–U+9FA5. "A" gives true and the hint shows, while "AB" or "张" give false
        // and the hint hides. Empty text always shows the hint. The watcher is registered before
        // setText below, so prefilled text updates the hint too.
        boolean matches = Pattern.matches("[^\\u4E00-\\u9FA5]", s);
        mHintRealName.setVisibility(!TextUtils.isEmpty(s) && !matches ? View.GONE : View.VISIBLE);
      }
    });
    //Init data
    if (address != null) {
      mReceiver.setText(address.receiver);
      mMobileNumber.setText(address.mobile_number);
      mStreet.setText(address.street);
    }

    // An image is loaded for a side only when that side has both key and url. The matching
    // uploaded flag is set at the same time, so saving does not treat that side as missing.
    if (address != null && address.receiverIdCard != null) {
      mIdCode.setText(address.receiverIdCard.cardNo);
      CardInfo cardFront = address.receiverIdCard.cardFront;
      CardInfo cardBack = address.receiverIdCard.cardback;

      if (cardFront != null){
        if (cardFront.key != null && cardFront.url != null){
          frontIdUploaded = true;

          frontCardView2.loadImage(address.receiverIdCard.cardFront.key,
            address.receiverIdCard.cardFront.url);
        }
      }

      if (cardBack != null){
        if (cardBack.key != null && cardBack.url != null){
          backIdUploaded = true;
          backCardView1.loadImage(address.receiverIdCard.cardback.key,
            address.receiverIdCard.cardback.url);
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Listeners are attached here and removed in onPause, so selections made while paused never
    // reach the presenter. The province and city handlers pass the current address along; the
    // district handler passes only the position.
    mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position,
        long id) {
        ((EditAddressPresenter) presenter).onProvinceSelected(address, position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position,
        long id) {
        ((EditAddressPresenter) presenter).onCitySelected(address, position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    mDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position,
        long id) {
        ((EditAddressPresenter) presenter).onDistrictSelected(position);

        // District position 0 shows the place title and any other position hides it.
        // selectDistrict repeats this logic for selections made in code.
        if (position == 0){
          mPlaceTitle.setVisibility(View.VISIBLE);
        } else {
          mPlaceTitle.setVisibility(View.GONE);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // Gaining focus shows the name hint popup; losing focus dismisses it.
    mReceiver.setOnFocusChangeListener((view, hasFocus) -> onReceiverFocusChanged(view, hasFocus));
    // Registered on every resume and removed in onPause, so only one registration is active at a
    // time.
    mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
  }

  private void onReceiverFocusChanged(View view, boolean hasFocus) {
      if (hasFocus){
        showHintPopup();
      } else {
        if (hintPopup != null && hintPopup.isShowing()) {
          hintPopup.dismiss();
        }
      }
  }

  @Override
  public void onScrollChanged() {
    if (hintPopup != null && hintPopup.isShowing()){
      hintPopup.dismiss();
    }
  }

  @Override
  protected void onPause() {
    // Removes everything onResume added and closes the popup before the activity pauses.
    mProvinceSpinner.setOnItemSelectedListener(null);
    mCitySpinner.setOnItemSelectedListener(null);
    mDistrictSpinner.setOnItemSelectedListener(null);
    mReceiver.setOnFocusChangeListener(null);
    mScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
    if (hintPopup != null && hintPopup.isShowing()) {
      hintPopup.dismiss();
    }
    super.onPause();
  }

  /**
   * The title is set twice on the same builder with the same string. The text1 delete action
   * exists only when editing an address without hideDelete. The text2 finish action always
   * triggers a save. createIn places the toolbar into mMainContainer.
   */
  public void buildToolbar() {
    iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();

    builder.setTitle(getString(R.string.action_create_address));
    if (address != null && !hideDelete){
      builder.setActionTitleRes(R.id.text1, R.string.delete_address)
        .setActionClickListener(R.id.text1,view -> showDeleteDialog(view));
    }

    toolbar = builder.setTitle(getString(R.string.action_create_address))
      .setActionTitleRes(R.id.text2, R.string.finish)
      .setActionClickListener(R.id.text2,view -> onSaveClicked(view))
      .createIn(mMainContainer);
  }

  /**
   * Does nothing for a new address. Otherwise it builds the dialog on first use and shows the same
   * instance each time.
   */
  private void showDeleteDialog(View view) {
    if (address != null){
      if (deleteDialog == null){
        createDeleteDialog();
      }
      deleteDialog.show();
    }
  }

  /**
   * Sends the flags for card sides that were already uploaded when the address was loaded.
   */
  private void onSaveClicked(View view) {
    ((EditAddressPresenter) presenter).submitAddress(frontIdUploaded, backIdUploaded);
  }

  /**
   * The popup is built once and reused on each focus gain. It is created with focusable false, so
   * the receiver EditText keeps input focus while it is shown.
   */
  public void showHintPopup(){
    if (hintPopup == null){
      DialogHintView popupView = new DialogHintView(this);
      popupView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      popupView.setText(getString(R.string.hint_receiver_name));
      popupView.setBackgroundColor(ContextCompat.getColor(this,R.color.hint_popup_background));
      popupView.setTextColor(ContextCompat.getColor(this,R.color.text_color_1));
      int dp12 = DeviceInfo.size12Dp;
      int dp4 = DeviceInfo.size4Dp;
      popupView.setPadding(dp12, dp4, dp12, dp4);
      hintPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }
    // The y offset of -50 pixels moves the popup up so it overlaps the bottom of the receiver
    // field.
    hintPopup.showAsDropDown(mReceiver, 0, -50);
  }

  /**
   * The confirm button sends the delete to the presenter, and cancel only dismisses the dialog.
   */
  public void createDeleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.message_delete_address))
      .setPositiveButton(R.string.confirm, (dialog, which) -> onDeleteConfirmed(dialog, which))
      .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDeleteDialog(dialog, which));
    deleteDialog = builder.create();
  }

  void onDeleteConfirmed(DialogInterface dialog, int which) {
    ((EditAddressPresenter)presenter).deleteAddress();
  }

  /**
   * Static because it uses only the dialog it is given.
   */
  static void dismissDeleteDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * These three setters replace the items of the adapters built in populateForm.
   */
  public void setProvinces(List<String> data) {
    provinceAdapter.setItems(data);
  }

  public void setCities(List<String> data) {
    cityAdapter.setItems(data);
  }

  public void setDistricts(List<String> data) {
    districtAdapter.setItems(data);
  }

  /**
   * Positions at or past the count are ignored; for example, 5 with five items changes nothing.
   */
  public void selectProvince(int position) {
    if (position < provinceAdapter.getCount()) {
      mProvinceSpinner.setSelection(position);
    }
  }

  public void selectCity(int position) {
    if (position < cityAdapter.getCount()) {
      mCitySpinner.setSelection(position);
    }
  }

  /**
   * Besides selecting, this updates the place title the same way the district listener does, so
   * the title stays correct even when the listener is not attached.
   */
  public void selectDistrict(int position) {
    if (position < districtAdapter.getCount()){
      mDistrictSpinner.setSelection(position);

      if (position == 0){
        mPlaceTitle.setVisibility(View.VISIBLE);
      } else {
        mPlaceTitle.setVisibility(View.GONE);
      }
    }
  }

  public void showToast(String msg) {
    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Back always asks for confirmation first. Only the confirm button leaves, by calling
   * onExitConfirmed.
   */
  @Override
  public void onBackPressed() {
    if (exitDialog == null){
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(getString(R.string.exit_prompt))
        .setPositiveButton(R.string.confirm, (dialog, which) -> onExitConfirmed(dialog, which))
        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissExitDialog(dialog, which));
      exitDialog = builder.create();
    }
    exitDialog.show();
  }

  /**
   * Calls super.onBackPressed directly, which skips this class's own confirmation override.
   */
  void onExitConfirmed(DialogInterface dialog, int which) {
    super.onBackPressed();
  }

  static void dismissExitDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Only request codes 256 and 512 reach the presenter. Any other code is ignored here, and super
   * is not called.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 256:
      case 512:
        ((EditAddressPresenter)presenter).handleActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Unbinds the toolbar built in buildToolbar before the activity is torn down.
    toolbar.unbind();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // The presenter adds its own state to the same bundle that restoreState later receives.
    if (outState != null){
      ((EditAddressPresenter)presenter).saveState(outState);
    }
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    ((EditAddressPresenter) presenter).restoreState(savedInstanceState);
  }

  /**
   * Nothing happens unless a province is present. A missing address is created, and city and
   * district overwrite the address only when they are non-empty. selectProvinceOf then lets the
   * presenter move the spinners to the restored values.
   */
  public void onAddressRestored(final String province, final String city,
                                final String district) {
    if (!TextUtils.isEmpty(province)) {
      if (address == null){
        address = new Address();
      }
      Timber.d("load restoreAddress " + province + " , " + city + " , " + district);
      address.province = province;
      if (!TextUtils.isEmpty(city)) {
        address.city = city;
      }
      if (!TextUtils.isEmpty(district)) {
        address.district = district;
      }

      ((EditAddressPresenter) presenter).selectProvinceOf(address);
    }
  }
}
