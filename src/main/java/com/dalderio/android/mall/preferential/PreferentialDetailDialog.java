/*
 * Shows a bottom sheet with one mall's icon, name and coupons, loaded by mall code, plus links
 * that open a search filtered to that mall. showDetail sets the code and shows the dialog.
 * onCreate lays out the window and binds the views, then onStart requests the mall. A loaded mall
 * is stored and drawn by showMall; a null mall, a failed reply or a network error shows a toast
 * and dismisses the dialog. Replies that arrive after the dialog has stopped showing are ignored.
 */
package com.dalderio.android.mall.preferential;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallAPI;
import com.dalderio.android.mall.MallResponse;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public final class PreferentialDetailDialog extends android.app.Dialog {

    private static final String TAG = PreferentialDetailDialog.class.getSimpleName();

    private String mallCode;
    /**
     * Null until the mall loads; toMall does nothing while it is null.
     */
    Mall mall;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.mall_icon)
    CircleImageView mMallIconView;
    @InjectView(R.id.mall_name)
    TextView mMallNameView;
    @InjectView(R.id.preferential_view)
    PreferentialView mPreferentialView;

    public static void showDetail(@NonNull Context context, @NonNull String mallCode) {
        // The mall code is set before show, because show leads to onStart, which reads the code
        // for the request.
        PreferentialDetailDialog dialog = new PreferentialDetailDialog(context, R.style.bottom_dialog);
        dialog.setMallCode(mallCode);
        dialog.show();
    }

    public PreferentialDetailDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mall_preferential);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // A transparent window background, bottom gravity and full width with wrapped height give
        // the dialog its bottom-sheet layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Runs after setContentView so the views exist when the fields are bound.
        ButterKnife.inject(this, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the mall is fetched again each time the dialog starts again.
        loadMall();
    }

    @OnClick({R.id.mall_link, R.id.action_bar_action_text})
    public void toMall(View view) {
        // Checked first so a repeated tap cannot open the search twice.
        if (ViewDuplicatedClickHelper.isDuplicatedClick(view)) {
            return;
        }
        if (mall != null) {
            SearchOptions options = new SearchOptions();
            options.addMall(mall.getCodeOrEnName());
            // The search options hold only this mall, taken from getCodeOrEnName, with the source
            // tag mall_coupon; the dialog is dismissed right after startActivity is called.
            getContext().startActivity(SearchFilterActivity.createIntentForOptions(getContext(), options, "mall_coupon"));
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels image loads tagged TAG, the tag showMall uses, so none completes into a detached
        // view.
        Picasso.with(getContext()).cancelTag((Object) TAG);
    }

    void setMallCode(@NonNull String mallCode) {
        this.mallCode = mallCode;
    }

    private void loadMall() {
        MallAPI mallAPI = MomosoApiService.createRepository(MallAPI.class, TAG).getWrapped();
        mallAPI.getMall(this.mallCode, new MomosoApiCallback<MallResponse>() {

            @Override
            public void onSuccess(@NonNull MallResponse mallResponse, Response response) {
                onMallLoaded(mallResponse, response);
            }

            @Override
            public void onFailed(@NonNull MallResponse mallResponse, Response response) {
                onMallFailed(mallResponse, response);
            }

            public void onMallLoaded(@NonNull MallResponse response, Response rawResponse) {
                // Every reply handler checks isShowing, so a reply after dismissal neither touches
                // views nor shows a toast.
                if (isShowing()) {
                    if (response.mall == null) {
                        ToastUtils.showShort(R.string.mall_unavailble);
                        dismiss();
                    } else {
                        mall = response.mall;
                        showMall();
                    }
                }
            }

            public void onMallFailed(@NonNull MallResponse response, Response rawResponse) {
                if (isShowing()) {
                    ToastUtils.showShort(R.string.mall_unavailble);
                    dismiss();
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isShowing()) {
                    ToastUtils.showShort(R.string.network_unavailable);
                    dismiss();
                }
            }
        });
    }

    final void showMall() {
        mProgressBar.setVisibility(View.GONE);
        mPreferentialView.setVisibility(View.VISIBLE);
        Picasso.with(getContext())
                .load(TextUtils.isEmpty(mall.countryLogo) ? null : mall.countryLogo)
                .fit()
                .centerCrop()
                .tag(TAG)
                .into(mMallIconView);
        mMallNameView.setText(getContext().getString(R.string.mall_name_with_separator, mall.enName));

        // The coupon list comes from the loaded mall and is rendered by PreferentialView.
        mPreferentialView.bindPreferential(mall, mall.getMallCoupons());
    }
}
