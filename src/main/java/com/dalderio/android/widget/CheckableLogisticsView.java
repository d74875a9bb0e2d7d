/*
 * A radio-style logistics option that inflates its layout into itself and keeps its own checked
 * flag. Getters hand out the inner views for callers to fill; setChecked swaps the radio image and
 * logs the choice.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.log.DaldeRioAnalytics;

public class CheckableLogisticsView extends RelativeLayout implements Checkable {
    public static final String TAG = CheckableOfferView.class.getSimpleName();
    @InjectView(android.R.id.checkbox) ImageView mToggleCheck;
    @InjectView(R.id.logo) ImageView mLogo;
    @InjectView(R.id.title) TextView mTitle;
    @InjectView(R.id.logistics_price) TextView mLogisticPrice;
    @InjectView(R.id.rating) TextView mRating;
    @InjectView(R.id.total_price) TextView mTotalPrice;
    @InjectView(R.id.service_detail) TextView mServiceDetail;
    /**
     * The source of truth for isChecked; the image only mirrors it.
     */
    private boolean checked;

    public ImageView getLogo() {
        return mLogo;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getLogisticPrice() {
        return mLogisticPrice;
    }

    public TextView getRating() {
        return mRating;
    }

    public TextView getTotalPrice() {
        return mTotalPrice;
    }

    public TextView getServiceDetail() {
        return mServiceDetail;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        mToggleCheck.setImageResource(this.checked ? R.drawable.btn_radio_on_selected_focus
                                                   : R.drawable.btn_radio_off_selected_focus);
        // Every call logs a "choose" event with the title text as it is at that moment, including
        // unchecking and calls made through toggle.
        DaldeRioAnalytics.actionNamed("choose").put("logistics", getTitle().getText().toString()).send();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public CheckableLogisticsView(Context context) {
        super(context);
        // The layout must be inflated into this view before inject, since inject finds the fields
        // among its children.
        inflate(context, R.layout.view_checkable_logistics, this);
        ButterKnife.inject(this);
    }

    protected CheckableLogisticsView() {
        super(null);
    }
}
