/*
 * Runs the checkout screen, which has a list of order rows with coupon, logistic and address
 * choices, a price summary with a slide-up detail panel, agreement text with tappable links, and
 * one reusable phone-binding dialog. The apply and show methods take results to display. User
 * actions go to a CheckOutPresenter from onClick, onActivityResult and the dialog listener.
 * initViews must run before any method that uses the adapter. The Integer tag on submitButton
 * records the current dialog step and decides both what confirm does and how afterTextChanged
 * validates input.
 */
package com.dalderio.android.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.address.AddressSelectedEvent;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.CheckoutHelper;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.order.data.AutoSelectResponse;
import com.dalderio.android.order.data.CalPriceResponse;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.Logistic;
import com.dalderio.android.widget.PopupDetail;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import timber.log.Timber;

@Deprecated
public class CheckOutActivity extends AbsSwipeBackActivity implements TextWatcher {

    /**
     * Injected fields are package-private because the view injector assigns them directly; they
     * are null before injection and after its reset.
     */
    @InjectView(R.id.main_container)
    LinearLayout mainContainer;
    @InjectView(android.R.id.list)
    RecyclerView mList;
    @InjectView(R.id.total_price)
    TextView mTotalPrice;
    @InjectView(R.id.checkout)
    TextView mCheckout;
    @InjectView(R.id.show_detail)
    ImageView mShowDetail;
    @InjectView(R.id.detail_grid_layout)
    GridLayout mDetailGridLayout;
    @InjectView(R.id.popup_layout)
    FrameLayout mPopupLayout;
    @InjectView(R.id.total_saving)
    TextView mTotalSaving;
    @InjectView(R.id.detail_layout)
    LinearLayout mDetailLayout;
    @InjectView(R.id.agreement)
    TextView mAgreement;
    @InjectView(R.id.agreement_check)
    CheckBox mAgreementCheck;

    private LinearLayoutManager layoutManager;
    private CheckOutAdapter adapter;
    private iOSStyleToolbarInjector toolbarInjector;
    private Dialog dialog;

    /**
     * The dialog widgets stay null until initDialog runs; the three EditTexts are package-private
     * so the dialog click listener can read them.
     */
    EditText phoneEdit;
    EditText codeEdit;
    private TextView sendCodeButton;
    private TextView submitButton;
    private TextView dialogTitle;
    EditText passwordEdit;

    private TextView retryText;

    /**
     * Delegates to createCheckOutPresenter; every presenter cast in this class assumes the result
     * is a CheckOutPresenter.
     */
    @Override
    protected ActivityPresenter createPresenter() {
        return createCheckOutPresenter();
    }

    /**
     * The adapter acts as both color and size provider, so each row's divider comes from the
     * adapter; item change animations are switched off.
     */
    void initViews() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        adapter = new CheckOutAdapter(this);
        mList.setItemAnimator(null);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
        mList.addItemDecoration(createDividerDecoration(adapter, adapter));
        initAgreement();
    }

    void updateItems(ArrayList<Parcelable> parcelables) {
        adapter.setParcelables(parcelables);
    }

    /**
     * Each label is replaced wherever it occurs in privacy_note by an HTML link, then the whole
     * text is parsed by Html.fromHtml. LinkMovementMethod makes the links respond to taps. A label
     * missing from privacy_note leaves the text without that link.
     */
    void initAgreement() {
        String source = getString(R.string.privacy_note);
        String privacy = getString(R.string.note_privacy_policy);
        String disclaimer = getString(R.string.note_disclaimer);
        String refund = getString(R.string.note_refund);
        source = source.replace(privacy, buildLink(privacy, "http://m.shop.example/#privacy"));
        source = source.replace(disclaimer, buildLink(disclaimer,
                "http://m.shop.example/#disclaimer"));
        source = source.replace(refund,
                buildLink(refund, "http://m.shop.example/#exchange_instruction"));
        mAgreement.setText(Html.fromHtml(source));
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns HTML for initAgreement: an anchor to url showing label, underlined and coloured.
     */
    private CharSequence buildLink(String label, String url) {
        return String.format("<font color='#396bfd'><u><a href=\"%s\">%s</a></u></font>",
                url, label);
    }

    /**
     * Keeps the injector so onDestroy can unbind the toolbar it created in mainContainer.
     */
    void initToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.check_out);
        toolbarInjector = builder.createIn(mainContainer);
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId(Bundle savedState) {
        return R.layout.activity_checkout;
    }

    private RecyclerView.ItemDecoration createDividerDecoration(FlexibleDividerDecoration
            .ColorProvider colorProvider, FlexibleDividerDecoration.SizeProvider sizeProvider) {
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider(colorProvider).sizeProvider(sizeProvider).build();
    }

    /**
     * Unlike applyLogistic and applyCoupon, this method does not call notifyDataSetChanged itself
     * after setting both values.
     */
    void applyAutoSelect(AutoSelectResponse autoSelect) {
        adapter.setCoupon(autoSelect.coupon);
        adapter.setLogistic(autoSelect.logistic);
    }

    void applyLogistic(Logistic logistic) {
        adapter.setLogistic(logistic);
        adapter.notifyDataSetChanged();
    }

    void applyCoupon(Coupon coupon) {
        adapter.setCoupon(coupon);
        adapter.notifyDataSetChanged();
    }

    void applyAddress(Address address) {
        adapter.setAddress(address);
        adapter.notifyDataSetChanged();
    }

    void showPrice(CalPriceResponse price) {
        // A price can arrive before initViews creates the adapter. Only the adapter updates
        // are skipped then; the summary below still updates.
        if (adapter != null) {
            adapter.setPolicyHints(price.afterSalePolicy);
            if (price.price != null)
                adapter.setNoLogistic(price.price.isAllDirectShipping);
        }

        // The saving text shows totalSaving cut to an int, so 12.9 becomes 12. With a saving,
        // mTotalPrice gets a one-row span starting at row 0. Without one, spec(0, 0) gives it a
        // zero-row span and the saving line is set to GONE.
        if (price.totalSaving > 0) {
            mTotalSaving.setText(getString(R.string.total_saving, ((int) price.totalSaving)));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.rowSpec = GridLayout.spec(0, 1);
            mTotalPrice.setLayoutParams(params);
            mTotalSaving.setVisibility(View.VISIBLE);
        } else {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.rowSpec = GridLayout.spec(0, 0);
            mTotalPrice.setLayoutParams(params);
            mTotalSaving.setVisibility(View.GONE);
        }

        // Without price.price, the saving part above still applies but the total text keeps its
        // old value.
        if (price.price == null)
            return;
        String content = getString(R.string.total_price, price.price.finalPrice);
        SpannableString reChange = new SpannableString(content);
        // Enlarges the characters from index 3 to the end by 1.3 times, for example indices 3 to 9
        // of a 10-character string. Content shorter than 3 characters makes setSpan throw.
        reChange.setSpan(new RelativeSizeSpan(1.3f), 3, content.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalPrice.setText(reChange);

    }

    void showDetail(PopupDetail detail) {
        // A null detail leaves the grid as it was last filled.
        if (detail != null) {
            CheckoutHelper.populateDetailLayout(mDetailGridLayout, detail);
        }
    }

    /**
     * Needs initViews to have run, and does not notify the adapter.
     */
    public void setSavingRatio(float ratio) {
        adapter.setCoin(ratio);
    }

    void showAddress(Address address) {
        Timber.d("set address ,address  = %s", address);
        adapter.setAddress(address);
        adapter.notifyDataSetChanged();
    }

    /**
     * The intent is not read. The items come from TemporaryCrossActivityCache with this class as
     * key, cast unchecked to SparseArray<Parcelable>.
     */
    public static SparseArray<Parcelable> takeCachedItems(Intent intent) {
        return (SparseArray<Parcelable>) TemporaryCrossActivityCache.take(CheckOutActivity
                .class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("on activity result = %d", requestCode);
        // Each request code maps to one sticky EventBus event type. removeStickyEvent returns the
        // event and removes it, so each result is handled once; it returns null when none is
        // posted, and that case is skipped. resultCode is not checked.
        switch (requestCode) {
            // logistic selected
            case 5000: {
                LogisticSelectedEvent event = EventBus.getDefault().removeStickyEvent(LogisticSelectedEvent.class);
                if (event != null)
                    ((CheckOutPresenter) presenter).onLogisticSelected(event);
                break;
            }
            // coupon selected
            case 5001: {
                CouponSelectedEvent event = EventBus.getDefault().removeStickyEvent(CouponSelectedEvent.class);
                if (event != null)
                    ((CheckOutPresenter) presenter).onCouponSelected(event);
                break;
            }
            // address selected
            case 5002: {
                AddressSelectedEvent event = EventBus.getDefault().removeStickyEvent(AddressSelectedEvent.class);
                if (event != null) {
                    ((CheckOutPresenter) presenter).onAddressSelected(event);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    protected CheckOutPresenter createCheckOutPresenter() {
        return new CheckOutPresenter(this);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_detail:
                // GONE means the panel is closed. On open, the panel is made visible first, then
                // it fades in and slides to translationY 0 over 500 ms while the arrow turns to
                // 180 degrees.
                if (mPopupLayout.getVisibility() == View.GONE) {
                    mPopupLayout.setVisibility(View.VISIBLE);
                    ViewCompat.animate(mShowDetail)
                            .rotation(180).setDuration(500).setInterpolator(new DecelerateInterpolator())
                            .start();
                    ViewCompat.animate(mPopupLayout).alpha(1.0f).setDuration(500).setInterpolator(
                            new AccelerateDecelerateInterpolator()).translationY(0).start();
                } else {
                    // Rotation targets are absolute, so the arrow goes from 180 to 360 on close
                    // and back from 360 to 180 on the next open. The panel fades out, slides down
                    // by its height, and is set to GONE at once.
                    ViewCompat.animate(mShowDetail)
                            .rotation(360).setDuration(500).setInterpolator(new DecelerateInterpolator())
                            .start();
                    ViewCompat.animate(mPopupLayout).alpha(0.0f).setDuration(500)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).translationY(mPopupLayout
                            .getHeight()).start();
                    mPopupLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.checkout:
                // ViewDuplicatedClickHelper screens out repeat taps, on top of the injector's
                // debouncing, before checkPhoneBound is called.
                if (!ViewDuplicatedClickHelper.isDuplicatedClick(view))
                    ((CheckOutPresenter) presenter).checkPhoneBound();
                break;
        }
    }

    /**
     * The null check is needed because sendCodeButton exists only after initDialog, and callers
     * may update it before any dialog exists.
     */
    public void setSendCodeText(String text) {
        if (sendCodeButton != null) {
            sendCodeButton.setText(text);
        }
    }

    public void setSendCodeEnabled(boolean enabled) {
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(enabled);
        }
    }

    /**
     * Builds the single Dialog and caches its widgets. mainContainer serves only as the parent for
     * layout parameters; attachToRoot false keeps the view out of it so setContentView can own it.
     * The retry text gets its listener later, in showRetryDialog.
     */
    private void initDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.item_verify_phone_dialog, mainContainer,
                false);
        dialog.setContentView(view);
        phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
        codeEdit = (EditText) view.findViewById(R.id.code_edit);
        sendCodeButton = (TextView) view.findViewById(R.id.verify_code_send_button);
        submitButton = (TextView) view.findViewById(R.id.confirm_button);
        dialogTitle = (TextView) view.findViewById(R.id.title);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        retryText = (TextView) view.findViewById(R.id.already_has_account_login);

        submitButton.setOnClickListener(dialogClickListener);
        sendCodeButton.setOnClickListener(dialogClickListener);
    }

    /**
     * Code step, tag 0: clears both fields and disables confirm until afterTextChanged sees valid
     * lengths. The watchers move to phone and code so that typing in them revalidates. The one
     * dialog is reused across steps and shown only when it is hidden.
     */
    public void showCodeDialog() {
        if (dialog == null)
            initDialog();
        dialogTitle.setText(getString(R.string.modify_phone));
        phoneEdit.setVisibility(View.VISIBLE);
        codeEdit.setVisibility(View.VISIBLE);
        phoneEdit.setText("");
        codeEdit.setText("");

        passwordEdit.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.VISIBLE);
        sendCodeButton.setText(getString(R.string.send_code));
        submitButton.setText(getString(R.string.confirm));
        submitButton.setEnabled(false);
        submitButton.setTag(0);

        passwordEdit.removeTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Error step, tag 1: hides every input and detaches the phone and code watchers.
     */
    public void showErrorDialog(String error) {
        if (dialog == null)
            initDialog();
        dialogTitle.setText(getString(R.string.login_error, error));
        phoneEdit.setVisibility(View.GONE);
        codeEdit.setVisibility(View.GONE);
        passwordEdit.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.GONE);
        submitButton.setText(getString(R.string.login_exit));
        submitButton.setTag(1);

        phoneEdit.removeTextChangedListener(this);
        codeEdit.removeTextChangedListener(this);

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Password step, tag 2: confirm stays disabled until the watcher added here sees at least six
     * characters.
     */
    public void showPasswordDialog() {
        if (dialog == null)
            initDialog();
        dialogTitle.setText(getString(R.string.input_password));
        phoneEdit.setVisibility(View.GONE);
        codeEdit.setVisibility(View.GONE);
        passwordEdit.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.GONE);
        submitButton.setText(getString(R.string.login_exit));
        submitButton.setEnabled(false);
        submitButton.setTag(2);

        phoneEdit.removeTextChangedListener(this);
        codeEdit.removeTextChangedListener(this);

        passwordEdit.addTextChangedListener(this);

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Retry step, tag 3. It neither builds nor shows the dialog, so it must follow another show
     * method. The title uses the phone text currently in phoneEdit.
     */
    public void showRetryDialog() {
        dialogTitle.setText(getString(R.string.conflict_idea, phoneEdit.getText().toString()));
        phoneEdit.setVisibility(View.GONE);
        codeEdit.setVisibility(View.GONE);
        passwordEdit.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
        sendCodeButton.setVisibility(View.GONE);
        submitButton.setText(getString(R.string.change_phone));
        submitButton.setTag(3);

        phoneEdit.removeTextChangedListener(this);
        codeEdit.removeTextChangedListener(this);

        // The retry text gets the dialog listener only once this step is reached.
        retryText.setOnClickListener(dialogClickListener);
    }

    /**
     * Only hides the dialog; the dialog and its widgets are kept for the next show call.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Field initializers run when the activity is constructed, so this listener exists before
     * initDialog attaches it.
     */
    private View.OnClickListener dialogClickListener = new CheckOutActivity$1(this);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null tag means no dialog step has been set up yet.
        if (submitButton.getTag() == null)
            return;

        // One watcher serves every EditText, so the whole dialog state is checked instead of the
        // changed text s. Tags 1 and 3 change nothing.
        switch ((Integer) submitButton.getTag()) {
            case 0: {
                // Confirm is enabled only for an 11-character phone and a 6-character code; a
                // 10-character phone or a 5-character code disables it. The length counts
                // untrimmed text, while the submit path trims the phone.
                if (phoneEdit.getText().toString().length() != 11) {
                    submitButton.setEnabled(false);
                } else if (codeEdit.getText().toString().length() != 6) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
            break;
            case 2: {
                // Six or more password characters enable confirm; five disable it.
                if (passwordEdit.getText().length() < 6) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
            break;
        }
    }
}
