/*
 * Lets the user pick one logistics provider for cart entries given as an ids string and returns
 * the choice to the calling activity. onActivityCreated sends one request tagged with this
 * fragment; its response fills a weight header and sets the provider adapter, while onDestroyView
 * cancels anything still pending. The add menu item reads the single checked row, subtracts the
 * header, and returns that provider's name, display name and cn_shipping as the activity result.
 */
package com.dalderio.android.fragment.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择物流
 */
public class LogisticsChooseFragment extends MomosoSwipeRefreshListFragment {

    public static final String TAG = LogisticsChooseFragment.class.getSimpleName();

    private JSONArray providers;
    private TextView weightView;

    /**
     * Stores ids in the fragment arguments and opens this fragment inside FragmentActivity;
     * onActivityCreated reads it back.
     */
    public static Intent newIntent(Context context, String ids) {
        Bundle args = new Bundle();
        args.putString("ids", ids);
        return FragmentActivity.createIntent(context, LogisticsChooseFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.inject(this, super.onCreateView(inflater, container, savedInstanceState));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weightView = new TextView(getActivity());
        // The header height is 200 raw pixels, not dp.
        weightView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
        weightView.setTextColor(getResources().getColor(R.color.red_text_color));
        weightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        weightView.setGravity(Gravity.CENTER);
        TextView footer = new TextView(getActivity());
        footer.setText(getString(R.string.dis_claimer));
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_big_padding);
        footer.setPadding(padding, padding, padding, 0);
        footer.setTextColor(getResources().getColor(R.color.clean_gray));
        // Both are added as non-selectable, so neither can become the checked row, and before
        // showLogistics sets the adapter; the header still counts in list positions, which
        // onOptionsItemSelected subtracts.
        getListView().addFooterView(footer, null, false);
        getListView().addHeaderView(weightView, null, false);
        getListView().setFooterDividersEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Single choice mode lets the list track one checked row for the add action.
        requestLogistics(getArguments().getString("ids"));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.title_logistics_fragment));
    }

    /**
     * * 请求物流信息
     */
    private void requestLogistics(String ids) {
        // ids is placed unquoted in the body, so it must already be JSON text: "[3,7]" becomes
        // {"entries":[3,7]}. Tagging with this fragment lets onDestroyView cancel the request.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                getActivity(),
                CartAPI.logisticProviderPrices(String.format("{\"entries\":%s}", ids)),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showLogistics(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(error);
                    }
                }))
                .setTag(this);
    }

    /**
     * 物流列表
     */
    private void showLogistics(JSONObject response) {
        // A response arriving after the view is gone is dropped; errors reported inside the JSON
        // become a toast, while transport failures go to showError.
        if (getView() != null) {
            if (!CommonHelper.hasError(response)) {
                weightView.setText(response.optJSONObject("logistics").optString("weight_desc"));
                providers = response.optJSONObject("logistics").optJSONArray("providers");
                // A fresh adapter per response; its rows line up with providers, which
                // onOptionsItemSelected indexes later.
                setListAdapter(new LogisticsChooseFragment$ListViewAdapter(getActivity(), providers));
            } else {
                Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged in requestLogistics so no late callback reaches a destroyed
        // view.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add:
                // INVALID_POSITION means no row is checked, including before providers have
                // loaded.
                if (getListView().getCheckedItemPosition() == ListView.INVALID_POSITION) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.tip_logistics_not_selected), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // The checked position counts the weight header: with one header, checked
                    // position 2 maps to providers index 1.
                    intent.putExtra("logistics_name", providers.optJSONObject(getListView().getCheckedItemPosition() - getListView().getHeaderViewsCount()).optString("name"));
                    intent.putExtra("logistics_display_name", providers.optJSONObject(getListView().getCheckedItemPosition() - getListView().getHeaderViewsCount()).optString("display_name"));
                    intent.putExtra("cn_shipping", providers.optJSONObject(getListView().getCheckedItemPosition() - getListView().getHeaderViewsCount()).optInt("cn_shipping"));
                    // Hands the choice to the activity that started this screen for a result, then
                    // closes it.
                    getActivity().setResult(FragmentActivity.RESULT_OK, intent);
                    getActivity().finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
