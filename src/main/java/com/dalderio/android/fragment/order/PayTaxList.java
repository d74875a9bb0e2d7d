/*
 * Lists the logistics returned by OrderAPI.pendingTaxLogistics() inside a swipe-refresh list. It
 * builds its launch intent through FragmentActivity and adds an empty-state view beside the list.
 * It sends the request once the activity exists. PayTaxList$1 turns the response into rows for
 * PayTaxList$PayTaxListAdapter, and PayTaxList$2 toasts failures.
 */
package com.dalderio.android.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.ViewHelper;

public class PayTaxList extends MomosoSwipeRefreshListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also used by PayTaxList$1 as the log tag.
     */
    public static final String TAG =  PayTaxList.class.getSimpleName();

    public static Intent newIntent(Context context) {
        return FragmentActivity.createIntent(context, PayTaxList.class, null);
    }

    private View emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent here and attached in onViewCreated, once the list view exists
        // and its parent can be looked up.
        emptyView = inflater.inflate(R.layout.fragment_empty, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.setupEmptyView(emptyView, R.drawable.ic_views, getString(R.string.empty_views), null);
        // The empty view is added to the list's parent, because setEmptyView only toggles
        // visibility and does not attach the view.
        ViewGroup viewGroup = (ViewGroup) getListView().getParent();
        viewGroup.addView(emptyView);
        getListView().setEmptyView(emptyView);
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitle(getString(R.string.pending_tax));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, once getActivity() is set, since the request and its listeners use
        // the activity.
        loadLogistics();
    }

    private void loadLogistics() {
        // Tagged with the fragment so its requests can be cancelled together by that tag.
        DaldeRio.getInstance().getRequestQueue().add((new VolleyRequest(getActivity(), OrderAPI.pendingTaxLogistics(), null,
                new PayTaxList$1(this), new PayTaxList$2(this)))).setTag(this);
    }
}
