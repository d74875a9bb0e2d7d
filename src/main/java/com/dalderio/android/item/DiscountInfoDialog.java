/*
 * A bottom-anchored dialog that fetches discount information and lists it. showSlidingIn shows it
 * with slide animations. onCreateView inflates the layout and binds views, and onViewCreated
 * styles the dialog window and starts the API request with a DiscountInfoDialog$1 callback. That
 * callback later calls showDiscountInfo or dismissIfAdded, which fill or close the dialog.
 * onDestroyView clears the bound views, so the callback paths rely on isAdded before touching
 * them.
 */
package com.dalderio.android.item;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.data.DiscountInfoResponse;
import com.dalderio.android.item.data.ItemAPI;

import retrofit.client.Response;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class DiscountInfoDialog extends DialogFragment {
    private static final String TAG = DiscountInfoDialog.class.getSimpleName();

    /**
     * show(ft, TAG) commits the transaction itself, which is why the lint warning about an
     * uncommitted transaction is suppressed.
     */
    @SuppressLint("CommitTransaction")
    public static void showSlidingIn(final FragmentManager fm) {
        final FragmentTransaction ft = fm.beginTransaction();
        // Animations must be set on the transaction before show commits it, or they are not
        // applied.
        ft.setCustomAnimations(R.anim.dialog_slide_in_bottom, R.anim.dialog_slide_out_bottom);
        new DiscountInfoDialog().show(ft, TAG);
    }

    @InjectView(R.id.content) LinearLayout mContentView;
    @InjectView(R.id.title) TextView titleView;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_dialog_discount_info, container,
                                        false);
        // Fills mContentView and titleView; this must run before onViewCreated starts the request,
        // because the callback writes into these fields.
        ButterKnife.inject(this, content);
        return content;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title feature has to be requested before the dialog receives its content view, which
        // DialogFragment sets after onViewCreated returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The transparent window background lets the layout's own background show, and with BOTTOM
        // gravity the dialog sits against the bottom edge.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A new request is sent each time the view is created, for example again after recreation,
        // and results go through the callback, not a return value.
        final ItemAPI api = MomosoApiService.createRepository(ItemAPI.class, TAG).getWrapped();
        api.discountInfo(new DiscountInfoDialog$1(this));
    }

    public void showDiscountInfo(@NonNull final DiscountInfoResponse response,
                                 final Response retrofitResponse) {
        if (isAdded()) {
            // A response with no text object closes the dialog instead of showing an empty one.
            if (response.text == null) dismiss();
            else {
                titleView.setText(response.text.title);
                showDiscounts(response.text.lines);
            }
        }
    }

    public void dismissIfAdded(@NonNull final DiscountInfoResponse response,
                               final Response retrofitResponse) {
        if (isAdded()) dismiss();
    }

    /**
     * Appends two TextViews per discount to mContentView and never clears it, so a second call
     * adds its rows after the existing ones. For two discounts the container gets four rows in
     * order: title, description, title, description.
     */
    private void showDiscounts(final DiscountInfoResponse.DiscountInfo[] discounts) {
        for (DiscountInfoResponse.DiscountInfo discount : discounts) {
            // This local titleView shadows the bound header field, so the header text set in
            // showDiscountInfo is left untouched.
            final TextView titleView = new TextView(getActivity());
            titleView.setTextColor(0xff4d4d4d);
            // setTextSize with a plain number uses scaled pixels, so 16 follows the user's font
            // scale.
            titleView.setTextSize(16);
            titleView.setText(discount.title);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // The title gets size16Dp on left, right and top and size8Dp below, so it sits closer
            // to its own description than to the previous entry.
            params.leftMargin = params.rightMargin = DeviceInfo.size16Dp;
            params.topMargin = DeviceInfo.size16Dp;
            params.bottomMargin = DeviceInfo.size8Dp;
            mContentView.addView(titleView, params);

            final TextView descView = new TextView(getActivity());
            descView.setTextColor(0xff999999);
            descView.setText(discount.desc);
            final LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            descParams.leftMargin = descParams.rightMargin = DeviceInfo.size16Dp;
            mContentView.addView(descView, descParams);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is applied after super.onStart, which shows the dialog, so the full-width,
        // content-high layout is set on the window actually in use.
        getDialog().getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields before the view goes away, so a late callback that passed
        // isAdded cannot reach a destroyed view through them.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @OnClick public void onFinish(final View view) {
        dismiss();
    }
}
