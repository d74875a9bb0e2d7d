/*
 * Shows a screen listing the user's cash history. Once the activity exists, loadCashList queues a
 * request tagged with the fragment. The listener classes route the result through forwardResponse
 * to showCashHistory, which adds a totals header and sets the list adapter, or through
 * forwardError to a toast. Destroying the view cancels all requests with that tag, so no callback
 * reaches a fragment whose views are gone. A help menu item opens a web page.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashListFragment extends MomosoSwipeRefreshListFragment {

    /**
     * Builds an intent that hosts this fragment class in FragmentActivity, passing no arguments.
     */
    public static Intent createIntent(Context context) {
        return FragmentActivity.createIntent(context, CashListFragment.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.line_cash_See));
        // Needed so that onCreateOptionsMenu is called to add the help item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because the response handler needs getListView and getActivity.
        loadCashList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(Menu.NONE, android.R.id.icon, 0, R.string.question);
        item.setIcon(R.drawable.icn_help);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean ret;
        switch(item.getItemId()) {
            case android.R.id.icon:
                startActivity(new Intent(getActivity(), MobileWebActivity.class).putExtra("link", "http://m.store.example/#cash_rule"));
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public void loadCashList() {
        VolleyRequest request = new VolleyRequest(getActivity(), UserAPI.getCashList(),
                null, CashListFragment$$Lambda$1.create(this), CashListFragment$$Lambda$2.create(this));
        // Tagging the request with this fragment lets onDestroyView cancel it.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    private void showCashHistory(final JSONObject response) {
        // Responses that CommonHelper reports as errors are dropped, and nothing is shown.
        if(!CommonHelper.hasError(response)) {
            final View header = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_header, null);
            ButterKnife.inject(header);
            getListView().addHeaderView(header);
            final TextView income = (TextView) header.findViewById(R.id.income);
            final TextView outcome = (TextView) header.findViewById(R.id.outcome);
            String text = getString(R.string.cash_amount, response.optInt("total_income"));
            SpannableString spannable = new SpannableString(text);
            // The spans start at index 1, so the first character of the formatted amount stays
            // plain while the rest is enlarged to 18dp and made bold.
            spannable.setSpan(new AbsoluteSizeSpan(18, true), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            income.setText(spannable);
            // The outcome text gains a leading minus, so its spans start at 2 to skip both the
            // minus and the character the income span also skips; e.g. for a 5-character formatted
            // amount, the text has 6 characters and the last 4 are styled.
            text = "-" + getString(R.string.cash_amount, response.optInt("total_outcome"));
            spannable = new SpannableString(text);
            spannable.setSpan(new AbsoluteSizeSpan(18, true), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            outcome.setText(spannable);

            final List<JSONObject> histories = new ArrayList<>();
            JSONArray array = response.optJSONArray("history");
            // optJSONArray returns null when history is absent, so a successful response must
            // carry that array.
            for(int i=0; i<array.length(); i++) {
                histories.add(array.optJSONObject(i));
            }
            // A fresh adapter replaces any previous one each time a response arrives.
            setListAdapter(new CashListFragment$CashAdapter(getActivity(), histories));
        }
    }


    private void showError(final VolleyError e) {
        VolleyHelper.errorToast(getActivity(), e);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Cancelling by the fragment tag keeps queued responses from reaching this fragment after
        // its views are destroyed.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    // Entry points for the request listener classes
    static void forwardError(CashListFragment fragment, VolleyError e) {
        fragment.showError(e);
    }

    static void forwardResponse(CashListFragment fragment, JSONObject response) {
        fragment.showCashHistory(response);
    }
}
