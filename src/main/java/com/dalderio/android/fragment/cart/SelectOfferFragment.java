/*
 * Fetches the coupons when the activity is created and shows them in a list. The first row means
 * no coupon, and each later row lines up with the coupons list. A tap sets the activity result and
 * finishes the activity. The request is tagged with the fragment so onDestroyView can cancel it,
 * and showCoupons ignores a response that arrives once the view is gone.
 */
package com.dalderio.android.fragment.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.CouponMetadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择优惠. Lists the user's consumable coupons (for the given entries when there are any) after a
 * "no coupon" row, and returns the picked one as a CouponMetadata under "parcelable".
 */
public class SelectOfferFragment extends MomosoSwipeRefreshListFragment {

    public static final String TAG = SelectOfferFragment.class.getSimpleName();

    /**
     * Kept in step with the visible rows, offset by one: row n maps to coupons.get(n - 1), because
     * row 0 is the no-coupon row.
     */
    private final List<JSONObject> coupons = new ArrayList<>();

    /**
     * entries must be JSON array text of entry ids, e.g. "[1,2]"; the coupons are then checked
     * against those entries.
     */
    public static Intent newIntent(Context context, String entries) {
        Bundle args = new Bundle();
        args.putString("entries", entries);
        return FragmentActivity.createIntent(context, SelectOfferFragment.class, args);
    }

    /** All the user's coupons, not checked against entries. */
    public static Intent getIntent(Context context) {
        // The empty Bundle has no "entries" key, so requestCoupons receives null.
        return FragmentActivity.createIntent(context, SelectOfferFragment.class, new Bundle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.title_select_coupon);
        // Arguments can be null when the fragment is created without either intent helper, and
        // then no entries are sent.
        requestCoupons(getArguments() == null ? null : getArguments().getString("entries"));
    }

    private void requestCoupons(String entries) {
        // The tag set at the end of this call ties the request to this fragment; cancelAll(this)
        // in onDestroyView matches on that tag.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                CartAPI.userCoinCoupons(entries), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showCoupons(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                })).setTag(this);
    }

    private void showCoupons(JSONObject response) {
        // A response that arrives after the view is destroyed is dropped.
        if (getView() == null) return;
        if (CommonHelper.hasError(response)) {
            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before refilling, so a second response does not append to the first and shift
        // the row-to-coupon mapping.
        coupons.clear();
        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.no_coupon));
        JSONArray array = response.optJSONArray("consumable_coupons");
        // A missing consumable_coupons array leaves only the no-coupon row.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject coupon = array.optJSONObject(i);
            // Coupons the server marks as not applicable are not offered.
            if (coupon == null || !coupon.optBoolean("can_apply", true)) continue;
            // Added only alongside its row, so a skipped coupon is absent from both lists. With
            // coupon A marked can_apply false and coupon B, row 1 is B and coupons.get(0) is B. A
            // coupon without can_apply counts as applicable.
            coupons.add(coupon);
            // The row text is the description, two spaces, then the saving formatted into
            // R.string.saving_money; a missing saving gives 0.
            rows.add(coupon.optString("description") + "  "
                    + getString(R.string.saving_money, coupon.optInt("saving")));
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /** Row 0 is "no coupon" (type 0); any other row is a coupon (type 1) with its code. */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        CouponMetadata metadata = new CouponMetadata();
        // For row 0 the metadata keeps whatever the CouponMetadata constructor set.
        if (position > 0) {
            JSONObject coupon = coupons.get(position - 1);
            metadata.type = 1;
            metadata.code = coupon.optString("code");
            metadata.saving = coupon.optInt("saving");
        }
        getActivity().setResult(FragmentActivity.RESULT_OK, new Intent().putExtra("parcelable", metadata));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the coupon request so its listeners do not run for a fragment without a view.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }
}
