/*
 * Shows a list of coupons fetched with Volley and supports pull-to-refresh. Views are bound in
 * onCreateView, swipes are hooked up in onViewCreated, and the list is configured and first loaded
 * in onActivityCreated. loadCoupons queues a request tagged with the fragment. Success sorts the
 * consumable_coupons array into a new adapter or shows an empty placeholder, and failure shows a
 * toast. onDestroyView clears the bindings and cancels the tagged requests.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCouponsFragment extends MomosoFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = MyCouponsFragment.class.getSimpleName();

    /**
     * Assigned by ButterKnife in onCreateView and set to null in onDestroyView. The three view
     * fields are package-private so the injector can write them.
     */
    ProgressBar progressBar;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    private MyCouponsFragment$CouponsAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private View emptyView;

    /**
     * Opens this fragment inside FragmentActivity with no arguments.
     */
    public static Intent createIntent(Context context) {
        return FragmentActivity.createIntent(context, MyCouponsFragment.class, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_progress_with_list, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes swipe gestures call onRefresh.
        RefreshHelper.setup(refreshLayout, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its contents, so adapter changes need not trigger
        // a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        // The first load is not refresh-triggered, so it does not touch the refresh spinner.
        loadCoupons(false);
    }

    private void loadCoupons(final boolean fromRefresh) {
        // Tagging the request with this fragment lets onDestroyView cancel it with
        // cancelAll(this). fromRefresh is passed through so only refresh-triggered loads stop the
        // spinner.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(), CartAPI.userCoinCoupons(null), null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                showCoupons(fromRefresh, (JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(fromRefresh, error);
            }
        })).setTag(this);

        progressBar.setVisibility(View.GONE);
    }

    private void showCoupons(boolean fromRefresh, JSONObject response) {
        // make sure view created
        if (getView() == null) {
            return;
        }

        // A missing array leaves the list empty and skips sorting, which leads to the empty
        // placeholder.
        JSONArray couponArray = response.optJSONArray("consumable_coupons");
        List<JSONObject> couponList = new ArrayList<>();
        if (couponArray != null) {
            for (int i = 0; i < couponArray.length(); i++) {
                couponList.add(couponArray.optJSONObject(i));
            }
            Collections.sort(couponList, new MyCouponsFragment$CouponComparator(getActivity()));
        }

        // Every load builds a new adapter, so a refresh replaces the whole list.
        adapter = new MyCouponsFragment$CouponsAdapter(getActivity(), couponList);
        recyclerView.setAdapter(adapter);
        // The placeholder goes into the container two levels above the list.
        ViewGroup viewGroup = (ViewGroup) recyclerView.getParent().getParent();
        // The previous placeholder is removed first so repeated loads never stack placeholders,
        // and emptyView always tracks the one currently shown.
        if (emptyView != null) {
            viewGroup.removeView(emptyView);
            emptyView = null;
        }
        if (couponList.isEmpty()) {
            // Inflated with no parent, so the container's default layout params apply when it is
            // added.
            View empty = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, null, false);
            empty.setVisibility(View.VISIBLE);
            ViewHelper.bindEmptyView(empty, R.drawable.ic_coupon, getString(R.string.no_coupon), null);
            viewGroup.addView(empty);
            emptyView = empty;
        }

        if (fromRefresh) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showError(boolean fromRefresh, VolleyError error) {
        // Every error shows a toast. The null check lets a late callback run after onDestroyView
        // has cleared the field.
        VolleyHelper.errorToast(getActivity(), error);
        if (fromRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on every start.
        setTitle(getString(R.string.title_coupon_activity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the tagged requests stops delivery of pending responses. The getView check in
        // showCoupons covers any response that still arrives.
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public void onRefresh() {
        // refreshLayout is null after onDestroyView, so a late refresh call starts no load.
        if (refreshLayout != null) {
            loadCoupons(true);
        }
    }
}
