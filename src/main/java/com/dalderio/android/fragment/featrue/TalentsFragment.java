/*
 * Lists recommended talents. onCreateView inflates and binds the views, and onActivityCreated
 * builds the adapter over an empty list and starts the one load, whose listeners fill that
 * adapter. onDestroyView cancels Picasso loads tagged with the adapter and Volley requests tagged
 * with this fragment, and unbinds the views. Pull-to-refresh does not reload anything; it only
 * stops the spinner after three seconds.
 */
package com.dalderio.android.fragment.featrue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.RefreshHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class TalentsFragment extends MomosoFragment
    implements SwipeRefreshLayout.OnRefreshListener{
    public static final String TAG = TalentsFragment.class.getSimpleName();

    private LinearLayoutManager layoutManager;

    /**
     * Package-visible so the response listener can append to it; it is created in
     * onActivityCreated, before the load starts.
     */
    TalentsFragment$TalentsAdapter adapter;

    /**
     * Set by the view injector and reset to null in onDestroyView; the response listener checks
     * getView before touching progressBar.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView;
        contentView = inflater.inflate(R.layout.fragment_talents, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the refresh listener on the bound layout.
        RefreshHelper.setup(refreshLayout, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.recommend_talents));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        // Starts empty; items arrive through the listener of the request that loadTalents sends.
        adapter = new TalentsFragment$TalentsAdapter(getActivity(), new ArrayList<JSONObject>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Called after the adapter is set because the response listener writes straight into it.
        loadTalents();
    }

    private void loadTalents() {
        // Tagged with this fragment so that cancelAll(this) in onDestroyView removes the request;
        // Volley does not deliver responses to cancelled requests.
        DaldeRio.getInstance()
                .getRequestQueue()
                .add(new VolleyRequest(getActivity(), UserAPI.getFashionistas(), null,
                new TalentsFragment$1(this),
                new TalentsFragment$2(this))).setTag(this);
    }

    @Override
    public void onDestroyView() {
        // Avatar loads were tagged with the adapter in onBindViewHolder, so this stops any that
        // are still pending for this list.
        Picasso.with(getActivity()).cancelTag(adapter);
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // No request is made; the posted runnable ends the refresh indicator after 3000 ms.
        refreshLayout.postDelayed(RefreshHelper.stopRefreshingRunnable(refreshLayout),
                3000L);
    }
}
