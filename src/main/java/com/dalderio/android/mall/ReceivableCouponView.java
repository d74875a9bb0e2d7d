/*
 * Shows a vertical list of coupon rows, with a divider between consecutive rows. The rows come
 * either from ReceivableCoupon objects or from a JSON object holding a coupons array. Each row
 * shows a title, a subtitle, a price and a status label. Tapping an unclaimed label sends a claim
 * request for its mall and code on the io scheduler, and the reply is handled on the main thread.
 * A successful reply turns that label into the claimed state. The detached flag, kept by the
 * attach and detach callbacks, stops replies that arrive after detachment from touching the view
 * or showing a toast.
 */
package com.dalderio.android.mall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ReceivableCouponView extends LinearLayout {

    private LayoutInflater inflater;
    private MallAPI mallApi;

    private static final String TAG = ReceivableCouponView.class.getSimpleName();

    /**
     * True between onDetachedFromWindow and the next onAttachedToWindow; claim replies check it
     * before updating the row or showing a toast.
     */
    private boolean detached;

    public ReceivableCouponView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.text_tips_bg);
        inflater = LayoutInflater.from(context);
        // Builds the API client once per view; every claim from every row goes through it.
        mallApi = MomosoApiService.createRepository(MallAPI.class, TAG).getWrapped();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    /**
     * A null list hides the view. An empty list clears the rows and leaves visibility as it was;
     * a non-empty list makes the view visible.
     */
    public void setup(List<ReceivableCoupon> coupons) {
        if (coupons == null) {
            setVisibility(GONE);
        } else {
            removeAllViews();
            final int size = coupons.size();
            if (size > 0) {
                setVisibility(VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    addDivider();
                }
                ReceivableCoupon info = coupons.get(i);
                // The claim's mall is the first entry of requiredMalls, or null when the list is
                // null or empty.
                String mode = null;
                if (info.requiredMalls != null && info.requiredMalls.size() > 0) {
                    mode = ((ArrayList<String>) info.requiredMalls).get(0);
                }
                // The title comes from desc and the subtitle from requiredMallDescription, so the
                // coupon's type and dates are not displayed.
                addCouponView(mode, info.code, info.value, info.desc, info.requiredMallDescription, info.received);
            }
        }
    }

    public void setup(JSONObject data) {
        // Unlike the list overload, a missing, null or empty coupons array hides the view; any
        // other array shows the view and replaces the existing rows.
        JSONArray coupons = data.optJSONArray("coupons");
        if (coupons != null && coupons.length() > 0) {
            setVisibility(VISIBLE);
            if (getChildCount() > 0) {
                removeAllViews();
            }
            removeAllViews();
            final int size = coupons.length();
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    addDivider();
                }
                JSONObject coupon = coupons.optJSONObject(i);
                // Missing keys fall back to an empty string, 0 or false, so each row gets non-null
                // text.
                addCouponView(
                        coupon.optString("mall", ""),
                        coupon.optString("code", ""),
                        coupon.optInt("value", 0),
                        coupon.optString("title", ""),
                        coupon.optString("desc", ""),
                        coupon.optBoolean("received", false)
                );
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void addDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(0x9fff3355);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.size1Dp));
    }

    private void addCouponView(@NonNull final String mall, @NonNull final String code, int value, @NonNull String title, @NonNull String desc, boolean received) {
        Resources res = getContext().getResources();
        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.coupon_row, this, false);
        ((TextView) row.findViewById(R.id.headlineText)).setText(title);
        ((TextView) row.findViewById(R.id.subtitleText)).setText(desc);
        SpannableString spannableString = new SpannableString(res.getString(R.string.x_yuan, value));
        // Draws only the first character of the formatted price at 12 dp; the true flag makes the
        // size device-independent.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) row.findViewById(R.id.priceText)).setText(spannableString);
        TextView statusText = ((TextView) row.findViewById(R.id.statusText));
        if (received) {
            markAsReceived(statusText);
        } else {
            statusText.setText(R.string.receive_coupon);
            statusText.setBackgroundResource(R.drawable.receive_coupon_btn_bg);
            // The lambda captures this row's mall and code, and passes the tapped label along so
            // the reply can update that same label.
            statusText.setOnClickListener(v -> receiveCoupon(mall, code, v));
        }
        addView(row);
    }

    void receiveCoupon(String mall, String code, View v) {
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // touching views is allowed.
        mallApi.receiveCoupon(mall, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> onReceiveResult(v, response),
                error -> onReceiveError(error));
    }

    private void onReceiveError(Throwable error) {
        if (!detached) {
            // Any error, whatever its cause, shows the same network-unavailable toast.
            ToastUtils.showShort(R.string.network_unavailable);
        }
    }

    void onReceiveResult(View v, BaseResponse response) {
        // A reply that is not ok, or that arrives after detachment, leaves the label claimable.
        if (response.isOk() && !detached) {
            markAsReceived((TextView) v);
        }
    }

    private void markAsReceived(TextView statusText) {
        statusText.setText(R.string.received_coupon);
        // Clearing clickable stops taps from reaching the claim listener.
        statusText.setBackgroundColor(Color.TRANSPARENT);
        statusText.setClickable(false);
    }
}
