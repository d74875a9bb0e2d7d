/*
 * Shows the user's coin history as a swipe-to-refresh list with a header that holds the coin
 * total. onCreateView inflates the header and binds totalCoins into it before the list exists.
 * onViewCreated starts the first load, fills the total from the stored "coins" preference and
 * attaches the header. onRefresh queues a Volley request tagged with this fragment; its success
 * listener swaps in a CreditsChangeAdapter over the response's "history" array, or toasts the
 * server's error. onDestroyView cancels requests by that tag so their listeners are not delivered.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分流水
 */
public class CreditsChangeFragment extends MomosoSwipeRefreshListFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = CreditsChangeFragment.class.getSimpleName();

  /**
   * Lives in headerView, not in the list's root, because injection in onCreateView targets the
   * header.
   */
  TextView totalCoins;

  /**
   * Inflated without a parent and attached to the list only in onViewCreated.
   */
  View headerView;

  /**
   * Opens this fragment inside FragmentActivity with no arguments.
   */
  public static Intent createIntent(Context context) {
    return FragmentActivity.createIntent(context, CreditsChangeFragment.class, null);
  }

  public static CreditsChangeFragment newInstance() {
    return new CreditsChangeFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A menu is requested, but onCreateOptionsMenu adds nothing to it.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // header showing the total coins, added to the list later
    headerView = inflater.inflate(R.layout.fragment_credits_change_header_view, null);
    // Must run before onViewCreated, which writes into totalCoins.
    ButterKnife.inject(this, headerView);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setColorScheme(R.color.credits_change_fragment_set_color_scheme, R.color.credits_change_fragment_set_color_scheme_2, R.color.credits_change_fragment_set_color_scheme_3, R.color.credits_change_fragment_set_color_scheme_4);
    setOnRefreshListener(this);
    // Shows the spinner, then calls onRefresh directly to start the first load; both response
    // listeners turn the spinner off.
    setRefreshing(true);
    onRefresh();
    SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
    // Shows the cached total, 0 when no "coins" value is stored; the refresh in onRefresh does not
    // update this text.
    totalCoins.setText(String.valueOf(preferences.getInt("coins", 0)));
    getListView().setBackgroundColor(getResources().getColor(android.R.color.background_light));
    // The request above finishes asynchronously, so the header is already in the list when the
    // response sets the adapter.
    getListView().addHeaderView(headerView);
  }

  @Override
  public void onStart() {
    super.onStart();
    setActionBarTitle(getString(R.string.credits_change_fragment_text_2));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);

    // Matches the tag set in onRefresh, so a reply arriving after the view is gone is not
    // delivered.
    DaldeRio.getInstance().getRequestQueue().cancelAll(this);
  }

  @Override
  public void onRefresh() {
    // The processor only logs the raw result; all UI work happens in the listener below.
    VolleyRequest request = new VolleyRequest(getActivity(), UserAPI.getCoinList(),
        new VolleyProcessor() {
          @Override
          public void asyncProcess(Context context, Object result) {
            logResponse(context, (JSONObject) result);
          }

          private void logResponse(Context context, JSONObject result) {
            Log.d(TAG, String.valueOf(result));
          }
        }, new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        Log.d(TAG, String.valueOf(jsonObject));
        // The fragment may have lost its view or activity while the request was in flight; then
        // nothing is touched, not even the spinner.
        if (getView() == null || getActivity() == null) {
          return;
        }
        setRefreshing(false);
        if (!CommonHelper.hasError(jsonObject)) {
          // Each successful refresh replaces the adapter with a new one over the "history" array.
          setListAdapter(new CreditsChangeAdapter(getActivity(), jsonObject.optJSONArray("history")));
        } else {
          Toast.makeText(getActivity(), CommonHelper.getErrorMessage(jsonObject), Toast.LENGTH_LONG).show();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        setRefreshing(false);
        VolleyHelper.errorToast(getActivity(), volleyError);
      }
    });
    // The tag lets onDestroyView cancel this request.
    DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
  }

  /**
   * Constant names must equal the server's "type" strings; Type.valueOf throws
   * IllegalArgumentException for any other string.
   */
  enum Type {
    INCOME, OUTCOME
  }

  /**
   * Reads rows straight from the JSONArray instead of ArrayAdapter's own list, so getCount and
   * getView both go through items, and the layout id 0 passed to super is never inflated.
   */
  static class CreditsChangeAdapter extends ArrayAdapter {

    JSONArray items;

    public CreditsChangeAdapter(Context context, JSONArray items) {
      super(context, 0);
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // Inflates a row and makes its holder only when there is no recycled view; a recycled view
      // reuses the holder stored in its tag.
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_credits_change_credits_change_adapter, parent, false);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      JSONObject json = items.optJSONObject(position);
      Log.d(CreditsChangeFragment.TAG, "json: " + json);

      // optBoolean yields false when "is_hold" is missing.
      Boolean isHold = json.optBoolean("is_hold");

      switch (Type.valueOf(json.optString("type"))) {
        case INCOME:
          holder.coins.setTextColor(getContext().getResources().getColor(android.R.color.holo_green_light));
          if (isHold) {
            // A held income row shows the held label after the amount, e.g. amount 50 with is_hold
            // true gives "+50(" + label + ")", and without it "+50".
            holder.coins.setText("+" + json.optInt("amount") + "(" + getContext().getString(R.string.credits_change_fragment_text) + ")");
          } else {
            holder.coins.setText("+" + json.optInt("amount"));
          }
          break;
        case OUTCOME:
          holder.coins.setTextColor(getContext().getResources().getColor(android.R.color.holo_red_light));
          // Outcome rows are red and ignore is_hold, e.g. amount 30 gives "-30".
          holder.coins.setText("-" + json.optInt("amount"));
          break;
      }

      holder.title.setText(json.optString("description"));
      holder.date.setText(json.optString("time"));
      loadReasonIcon(json.optString("reason"), holder.icon);
      return convertView;
    }

    private void loadReasonIcon(String reason, ImageView icon) {
      if (!TextUtils.isEmpty(reason)) {
        // Looks up a drawable named ic_coin_ plus the lowercased reason, e.g. reason "ABC" gives
        // ic_coin_abc; getIdentifier returns 0 when no such drawable exists.
        int id = getContext().getResources().getIdentifier("ic_coin_" + reason.toLowerCase(), "drawable", getContext().getPackageName());
        // With an empty reason or no matching drawable the ImageView is not touched, so a recycled
        // row keeps whatever icon it had.
        if (id != 0) {
          Picasso.with(getContext()).load(id).into(icon);
        }
      }
    }

    static class ViewHolder {

      ImageView icon;

      TextView title;

      TextView date;

      TextView coins;

      ViewHolder(View view) {
        // Fills the four fields once, when the row is inflated.
        ButterKnife.inject(this, view);
      }
    }
  }
}
