/*
 * A dialog without a title bar that offers share actions for one order and switches between a
 * content panel and an error panel. onCreate first sets the layout and binds the views against the
 * decor view. It then creates a HongBaoPresenter with this dialog as its display, gives both
 * panels rounded, outlined backgrounds, and starts loading. The presenter later calls back through
 * the HongBaoDisplay methods to show the invite code, the content or the error. Clicks arrive in
 * onViewClicked, which routes by view id to sharing, closing or reloading.
 */
package com.dalderio.android.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.drawable.DrawableBuilder;

public class HongBaoDialog extends Dialog implements HongBaoDisplay {

    private String orderId;
    HongBaoPresenter presenter;
    @InjectView(R.id.sectionListView)
    View contentView;
    @InjectView(R.id.error)
    View errorView;
    @InjectView(R.id.hint_image)
    View hintImage;
    @InjectView(R.id.invite_code)
    TextView inviteCode;

    protected HongBaoDialog(Context context, String orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView; Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hong_bao);
        // Binding against the decor view, which now contains the layout just set, makes the
        // injected fields usable from here on.
        ButterKnife.inject(this, getWindow().getDecorView());

        // The presenter is created after injection and before loadShareInfo, because its callbacks
        // write straight back into these views.
        presenter = new HongBaoPresenter(this);

        contentView.setBackgroundDrawable(new DrawableBuilder()
                .setColor(Color.WHITE)
                .setStroke(DeviceInfo.size1Dp, 0xFFE8E8E8)
                .setCornerRadius(DeviceInfo.size8Dp)
                .build());
        errorView.setBackgroundDrawable(new DrawableBuilder()
                .setColor(0xFFF1F2F6)
                .setStroke(DeviceInfo.size1Dp, 0xFFE8E8E8)
                .setCornerRadius(DeviceInfo.size8Dp)
                .build());
        presenter.loadShareInfo();
    }

    @Override
    public void setInviteCode(String code) {
        // Guards against the field being null, for example after the injector's reset has cleared
        // it.
        if (inviteCode != null) {
            inviteCode.setText(code);
        }
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void showContent() {
        // hintImage is changed only inside the contentView check, since the same inject call binds
        // both.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            hintImage.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        if (contentView != null) {
            // INVISIBLE keeps the content panel's space in the layout while the error panel shows;
            // GONE removes the hint image from the layout entirely.
            contentView.setVisibility(View.INVISIBLE);
            hintImage.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.share_container_a, R.id.share_container_b, R.id.hongbao_dialog_close, R.id.share_container_w})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_container_a:
                presenter.shareHongBao(orderId);
                break;
            case R.id.share_container_b:
                presenter.shareInvitation(orderId);
                break;
            case R.id.hongbao_dialog_close:
                dismiss();
                break;
            // Reloading shows the progress dialog again and repeats both requests.
            case R.id.share_container_w:
                presenter.loadShareInfo();
                break;
            default:
                break;
        }
    }
}
