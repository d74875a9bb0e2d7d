/*
 * Shows a coupon list screen: onCreate adds a toolbar titled from R.string.my_coupon, places a
 * CouponFragment in its default mode into the filter container and asks the presenter to load
 * coupons. updateCoupons forwards a coupon list to that fragment.
 */
package com.dalderio.android.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.Coupon;

import java.util.ArrayList;

@ILogElement
public class MyCouponActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;

    private iOSStyleToolbarInjector toolbarInjector;
    private CouponFragment couponFragment;

    @Override
    protected ActivityPresenter createPresenter() {
        return createMyCouponPresenter();
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        // Records the caller's simple class name as the source of this screen before starting it.
        DaldeRioAnalytics.sourceFor(MyCouponActivity.class, context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_savable_filter;
    }

    protected MyCouponPresenter createMyCouponPresenter() {
        return new MyCouponPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mMainContainer, so the view field must already be injected at this point.
        toolbarInjector = new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.my_coupon).createIn(mMainContainer);
        couponFragment = CouponFragment.newInstance();
        // The fragment comes from newInstance, so it starts empty until updateCoupons passes it
        // data.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_filter_container, couponFragment).commit();
        ((MyCouponPresenter) presenter).loadCoupons();
    }

    public void updateCoupons(ArrayList<Coupon> data) {
        couponFragment.updateCoupons(data);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the toolbar before the base class tears the activity down.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}
