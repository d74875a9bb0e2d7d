/*
 * Shows coupons in a RecyclerView through a CouponAdapter and switches between content and empty
 * views with an LceeController. A "type" argument set by the factory method fixes the mode: 0
 * shows an expired header at the position the presenter computes, 1 adds selection checkboxes, and
 * any other value shows a plain list. onActivityCreated builds the adapter from the "data"
 * argument, and updateCoupons later feeds new data into that same adapter, so it must run after
 * onActivityCreated.
 */
package com.dalderio.android.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.Coupon;
import com.dalderio.android.order.data.OrderAPI;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {

    private CouponAdapter adapter;
    private int type = 0;
    private LceeController lceeController;

    @InjectView(R.id.list_2)
    RecyclerView mRecyclerView;
    @InjectView(R.id.container)
    FrameLayout mMainContainer;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_recycler_layout, container, false);
        // Built here because onActivityCreated and updateCoupons both use it to switch between
        // content and empty views.
        lceeController = LceeController.builder()
                .setContentView(view.findViewById(R.id.container))
                .setErrorView(view.findViewById(R.id.error_bar))
                .setEmptyView(view.findViewById(R.id.empty_view))
                .build();
        return view;
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return createCouponPresenter();
    }

    protected CouponPresenter createCouponPresenter() {
        // Creates the order API repository, passing this class's name as the second argument, and
        // hands it to the presenter.
        RetrofitRepoWrapper<OrderAPI> api = MomosoApiService.createRepository(OrderAPI.class, getClass().getName());
        return new CouponPresenter(this, api);
    }

    /**
     * Puts no "data" argument, so onActivityCreated starts with an empty adapter and the empty
     * view until updateCoupons supplies coupons.
     */
    public static CouponFragment newInstance() {
        CouponFragment instance = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        instance.setArguments(args);
        return instance;
    }

    /**
     * 当选择优惠券时使用
     */
    public static CouponFragment newSelectableInstance(ArrayList<Coupon> data) {
        CouponFragment instance = new CouponFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        args.putInt("type", 1);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Type 2 falls into the final branch: a plain list without checkboxes or an expired header.
     */
    public static CouponFragment newExpiredInstance(ArrayList<Coupon> data) {
        CouponFragment instance = new CouponFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        args.putInt("type", 2);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        Bundle args = getArguments();
        if (args != null) {
            List<Coupon> data = args.getParcelableArrayList("data");
            type = args.getInt("type", 0);
            // A null or empty list takes the else branch, which still sets an empty adapter so
            // updateCoupons has one to fill.
            if (data != null && data.size() != 0) {
                lceeController.showContent();
                if (type == 0) {
                    // Only type 0 asks the presenter for a header position; the other modes pass
                    // -1 so no header row is added.
                    int expiredPos = ((CouponPresenter) presenter).findExpiredPosition(data);
                    adapter = new CouponAdapter(getContext(), data, expiredPos, false);
                } else if (type == 1)
                    adapter = new CouponAdapter(getContext(), data, -1, true);
                else {
                    adapter = new CouponAdapter(getContext(), data, -1, false);
                }
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter = new CouponAdapter(getContext());
                mRecyclerView.setAdapter(adapter);
                lceeController.showEmpty();
            }
        }
    }

    public void updateCoupons(ArrayList<Coupon> data) {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 0);
            // For empty data only the empty view is shown; the adapter keeps whatever list it held
            // before.
            if (data != null && data.size() != 0) {
                lceeController.showContent();
                if (type == 0) {
                    int expiredPos = ((CouponPresenter) presenter).findExpiredPosition(data);
                    adapter.updateCoupons(data, expiredPos, false);
                } else if (type == 1)
                    adapter.updateCoupons(data, -1, true);
                else {
                    adapter.updateCoupons(data, -1, false);
                }
            } else {
                lceeController.showEmpty();
            }
        }
    }

}
