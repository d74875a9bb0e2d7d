/*
 * Presents one mall coupon in a borderless dialog and lets the user share it to WeChat moments or
 * to a WeChat chat. A static show method sets the mall, coupon and mode, plus a value override and
 * continue listener for modes 1 and 2, before calling show. onCreate inflates the layout and
 * injects the views; onStart then fills the texts from that state. A share button requests share
 * info, and the matching callback runs the share command and dismisses; dismiss drops the
 * references.
 */
package com.dalderio.android.mall.preferential;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallExtraCoupon;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;

import java.text.DecimalFormat;

/**
 * 「立即解锁」抵用券
 */
public final class PreferentialUnlockDialog extends Dialog {

    /**
     * Drops trailing zeros and keeps at most two decimals. For example, 12.0 becomes "12" and
     * 3.456 becomes "3.46" under the default half-even rounding.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");
    /**
     * Groups thousands, so 12345 is shown as "12,345" in a locale that uses commas.
     */
    private static final DecimalFormat COUNT_FORMAT = new DecimalFormat("#,###");

    /**
     * -1 means no override, so onStart shows coupon.value instead. A caller passing -1 to the mode
     * 1 or mode 2 methods also falls back to coupon.value.
     */
    private int valueOverride = -1;
    /**
     * In mode 0 the coupon's own title and description are shown and the continue button is
     * hidden. Modes 1 and 2 show unlock texts and the continue button. Any other value skips the
     * switch entirely.
     */
    private int mode = 0;
    private Mall mall;
    private MallExtraCoupon coupon;
    /**
     * Attached to the continue button in onStart; it stays null in mode 0, where that button is
     * hidden.
     */
    private View.OnClickListener clickListener;

    /**
     * Assigned directly by the injector during onCreate, which requires package access, and nulled
     * only by the injector's reset.
     */
    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.value)
    TextView valueView;
    @InjectView(R.id.desc)
    TextView descView;
    @InjectView(R.id.hint)
    TextView hintView;
    @InjectView(R.id.moment)
    TextView momentView;
    @InjectView(R.id.wechat)
    TextView wechatView;
    @InjectView(R.id.btn_continue)
    TextView continueView;
    @InjectView(R.id.requirement_stub)
    ViewStub requirementStub;
    @InjectView(R.id.unlock_count)
    TextView unlockCountView;

    /**
     * Shows the coupon with its own title, description and value.
     */
    public static void showCoupon(
            @NonNull Context context, @NonNull Mall mall, @NonNull MallExtraCoupon coupon) {
        PreferentialUnlockDialog dialog =
                new PreferentialUnlockDialog(context, R.style.Dialog_No_Border);
        dialog.setMall(mall);
        dialog.setCoupon(coupon);
        dialog.setMode(0);

        dialog.show();
    }

    /**
     * Shows the coupon with the given value and a continue button (mode 1).
     */
    public static void showCouponWithMoment(
            @NonNull Context context, @NonNull Mall mall, @NonNull MallExtraCoupon coupon, int value,
            @NonNull View.OnClickListener listener) {
        PreferentialUnlockDialog dialog =
                new PreferentialUnlockDialog(context, R.style.Dialog_No_Border);
        dialog.setMall(mall);
        dialog.setCoupon(coupon);
        dialog.setValueOverride(value);
        dialog.setMode(1);
        dialog.setClickListener(listener);

        dialog.show();
    }

    /**
     * Shows the coupon with the given value and a continue button (mode 2).
     */
    public static void showCouponWithWechat(
            @NonNull Context context, @NonNull Mall mall, @NonNull MallExtraCoupon coupon, int value,
            @NonNull View.OnClickListener listener) {
        PreferentialUnlockDialog dialog =
                new PreferentialUnlockDialog(context, R.style.Dialog_No_Border);
        dialog.setMall(mall);
        dialog.setCoupon(coupon);
        dialog.setValueOverride(value);
        dialog.setMode(2);
        dialog.setClickListener(listener);

        dialog.show();
    }

    public PreferentialUnlockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pref_unlock_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must follow setContentView, because injection looks up ids in the content view, and
        // onStart uses every injected field.
        ButterKnife.inject(this, this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onStart() {
        super.onStart();

        switch (mode) {
            case 0:
                titleView.setText(coupon.title);

                // Example: with effectiveMins of 30, pref_usable is formatted with 30. That text
                // is placed on a new line after a non-empty coupon desc, or stands alone when desc
                // is empty.
                String requirement = getContext().getString(R.string.pref_usable, coupon.effectiveMins);
                if (TextUtils.isEmpty(coupon.desc)) {
                    descView.setText(requirement);
                } else {
                    descView.setText(coupon.desc + "\n" + requirement);
                }
                hintView.setText(R.string.pref_available);
                continueView.setVisibility(View.GONE);

                break;
            case 1:
                titleView.setText(R.string.pref_unlock_coupon);
                descView.setText(R.string.pref_moments_hint);
                hintView.setText(R.string.pref_moments_reward);
                continueView.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleView.setText(R.string.pref_unlock_coupon);
                descView.setText(R.string.pref_not_moments_hint);
                hintView.setText(R.string.pref_unlock_reward);
                continueView.setVisibility(View.VISIBLE);
                break;
        }

        // Example: an override of 5 shows "￥5"; with no override and a coupon.value of 20, it
        // shows "￥20".
        valueView.setText(formatValue(valueOverride != -1 ? valueOverride : coupon.value));

        // When isWechatInstalled returns false, both share buttons are hidden and the requirement
        // stub is inflated in their place.
        if (!ShareProvider.getInstance().isWechatInstalled(getContext())) {
            requirementStub.setVisibility(View.VISIBLE);

            momentView.setVisibility(View.GONE);
            wechatView.setVisibility(View.GONE);
        }

        continueView.setOnClickListener(clickListener);

        // Example: 1234 unlocked users become "1,234" before being inserted into the
        // pref_unlock_count text.
        String unlockCount = COUNT_FORMAT.format(coupon.unlockedUsers);
        unlockCountView.setText(getContext().getString(R.string.pref_unlock_count, unlockCount));
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the mall, coupon and caller's listener are released. A
        // share reply that arrives later sees isShowing false and does nothing.
        super.dismiss();

        mall = null;
        coupon = null;
        clickListener = null;
    }

    @OnClick(R.id.close)
    public void onClose(View view) {
        dismiss();
    }

    @OnClick(R.id.moment)
    public void toMoment(View view) {

        // Reads mall.codeName, so setMall must have run. The code is sent as the share item,
        // passed on to the share command, and logged to both analytics systems.
        final String code = mall.codeName;
        ShareProvider.getInstance().getShareApi().getShareInfo(
                ShareTarget.mall_coupon.name(), code,
                new PreferentialUnlockDialog$1(this, this, code));

        DaldeRioAnalytics.actionNamed("Share")
                .put("mall", code)
                .put("is_wechat_moment", true).send();

        AnalyticsProxy.newEvent()
                .setCategory("mall")
                .setAction("Share")
                .addLabel(code)
                .addLabel("wechat_moment")
                .track();
    }

    @OnClick(R.id.wechat)
    public void toWechat(View view) {

        // Same flow as toMoment, except the callback runs the WeChat chat share, and the analytics
        // flag and label are is_wechat and wechat.
        final String code = mall.codeName;
        ShareProvider.getInstance().getShareApi().getShareInfo(
                ShareTarget.mall_coupon.name(), code,
                new PreferentialUnlockDialog$2(this, this, code));

        DaldeRioAnalytics.actionNamed("Share")
                .put("mall", code)
                .put("is_wechat", true).send();

        AnalyticsProxy.newEvent()
                .setCategory("mall")
                .setAction("Share")
                .addLabel(code)
                .addLabel("wechat")
                .track();
    }

    void setMall(@NonNull Mall mall) {
        this.mall = mall;
    }

    void setCoupon(@NonNull MallExtraCoupon coupon) {
        this.coupon = coupon;
    }

    void setValueOverride(int valueOverride) {
        this.valueOverride = valueOverride;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns "￥" followed by the number, with only the currency sign (range 0 to 1) sized to 30
     * dip; for example, 12.5 gives "￥12.5".
     */
    private CharSequence formatValue(double value) {
        String number = DECIMAL_FORMAT.format(value);
        SpannableString spannableString = new SpannableString("￥" + number);
        spannableString.setSpan(new AbsoluteSizeSpan(30, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
