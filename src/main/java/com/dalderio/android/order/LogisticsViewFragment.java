/*
 * Shows one order's logistics record in a list and lets the user phone a contact from it.
 * newInstance packs the record and a multi-pack flag into the arguments. onViewCreated reads them
 * back, builds a LogisticsViewAdapter wired to the LogisticsViewPresenter, and asks the presenter
 * for banners, whose callback reaches the adapter through getAdapter. Calling goes through two
 * dialogs: confirming the first dismisses it, shows an info dialog with the contact name and has
 * the presenter open the dialer.
 */
package com.dalderio.android.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.order.data.OrderLogistic;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 物流查看的信息页
 *
 */
public class LogisticsViewFragment extends BaseFragment {

    private LogisticsViewAdapter adapter;

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    private AlertDialog confirmDialog;
    private AlertDialog infoDialog;

    @Override
    protected FragmentPresenter createPresenter() {
        // Returns buildPresenter() so the casts of presenter to LogisticsViewPresenter below hold;
        // an override of buildPresenter must keep returning that type.
        return buildPresenter();
    }

    public static LogisticsViewFragment newInstance(OrderLogistic data, boolean isMultiLogis) {
        LogisticsViewFragment fragment = new LogisticsViewFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onViewCreated reads; a null record is allowed and later
        // hides the list.
        args.putParcelable("extra.data", data);
        args.putBoolean("extra.multi_pack", isMultiLogis);
        fragment.setArguments(args);
        return fragment;
    }

    protected LogisticsViewPresenter buildPresenter() {
        return new LogisticsViewPresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logistics_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        boolean multiPack = getArguments().getBoolean("extra.multi_pack", false);
        OrderLogistic logis = getArguments().getParcelable("extra.data");
        // With no record no adapter is made, so getAdapter stays null and no banner request is
        // sent.
        if (logis == null) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            adapter = new LogisticsViewAdapter(getContext(), logis, multiPack, (LogisticsViewPresenter) presenter);
            mRecyclerView.setAdapter(adapter);
            // The adapter is the color, visibility and size provider for the dividers, so the
            // decoration is built only after it exists; banners are requested after the adapter is
            // set so their callback finds it.
            mRecyclerView.addItemDecoration(createItemDecoration());
            ((LogisticsViewPresenter) presenter).loadBanners();
        }
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // showLastDivider also draws a divider below the final row.
        return new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorProvider(adapter)
                .visibilityProvider(adapter)
                .sizeProvider(adapter)
                .showLastDivider()
                .build();
    }

    LogisticsViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * The dialog is rebuilt on each call unless it is already showing, so its message and the
     * number it dials come from the phone and name passed in.
     */
    public void showCallConfirm(final String phone, final String name) {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.logistics_call, phone))
                    .setPositiveButton(R.string.call, (dialog, which) -> {
                        onCallConfirmed(name, phone, dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, LogisticsViewFragment::onCancelClick)
                    .create();
        }
        confirmDialog.show();
    }

    /**
     * Dismisses the confirmation, shows the info dialog with the contact name, then has the
     * presenter open the dialer with the phone number.
     */
    final void onCallConfirmed(String name, String phone, DialogInterface dialog, int which) {
        dialog.dismiss();
        showInfoDialog(name);
        ((LogisticsViewPresenter) presenter).dialPhone(getContext(), phone);
    }

    static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This dialog is also rebuilt on each call unless it is already showing, so it shows the name
     * passed in.
     */
    public void showInfoDialog(String name) {
        if (infoDialog == null || !infoDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.logistics_phone)
                    .setMessage(name)
                    .setNegativeButton(R.string.close, LogisticsViewFragment::onDismissClick);
            infoDialog = builder.create();
        }
        infoDialog.show();
    }

    static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cancels pending Picasso loads tagged with this fragment's class name before the view
        // goes away.
        Picasso.with(getContext()).cancelTag((Object) getClass().getName());
        super.onDestroyView();
    }
}
