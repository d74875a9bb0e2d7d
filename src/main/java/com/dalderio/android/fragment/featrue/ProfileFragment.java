/*
 * Shows the profile screen as a list whose rows come from a twelve-slot items array that it shares
 * with the adapter. onCreate builds the fixed rows. updateItems fills the coin, coupon and cash
 * rows from SharedPreferences on each resume and preference change, and loadOrderStats fetches
 * order counts that ProfileFragment$3 writes into the adapter. Order matters: views are injected
 * in onViewCreated and the adapter is created in onActivityCreated, and only after both may
 * updateItems run. Row taps open feature screens for logged-in users, the login screen for guests,
 * or a bottom contact dialog.
 */
package com.dalderio.android.fragment.featrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.support.volley.VolleyRequest;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.CashListActivity;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.account.CreditsChangeFragment;
import com.dalderio.android.fragment.account.MyCouponsFragment;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.fragment.order.PayTaxList;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.KefuHelper;
import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends MomosoFragment implements
    SharedPreferences.OnSharedPreferenceChangeListener,
    View.OnClickListener,
    AdapterView.OnItemClickListener {

  public ProfileFragment() {
  }
  ListView listView;
  Toolbar toolbar;
  ProfileFragment$ProfileAdapter adapter;
  /**
   * Twelve fixed rows; an array index equals the list position because the list gets a footer but
   * no header views, which onItemClick relies on.
   */
  private ProfileFragment$ProfileItem[] items = new ProfileFragment$ProfileItem[12];
  Dialog dialog;
  AlertDialog alertDialog;
  private int headerHeight;
  /**
   * Pixels of header scroll at which the toolbar becomes fully opaque, read by the scroll
   * listener; onCreate sets it equal to headerHeight.
   */
  int scrollThreshold;
  /**
   * Only its red, green and blue parts are used; the scroll listener supplies the alpha.
   */
  int toolbarColor;
  private SharedPreferences prefs;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resolves a theme attribute to a resource id and reads that resource as a pixel dimension for
    // the fade distance.
    int resourceId = ViewHelper.resolveResourceId(getActivity(), R.attr.count_down_text_color);
    headerHeight = getResources().getDimensionPixelSize(resourceId);
    scrollThreshold = headerHeight;
    toolbarColor = getResources().getColor(R.color.item_detail_activity_color);
    prefs = DaldeRio.getInstance().getPreferences();
    initItems();
  }

  private void initItems() {
    // Every slot gets an item built from the same default arguments so that none stays null; the
    // lines below overwrite only the rows that differ.
    for (int i = 0; i < items.length; i++) {
      items[i] = new ProfileFragment$ProfileItem(0, null, null, false, 3);
    }
    // Rows 0 and 1 get their own view types and rows 7, 9 and 11 become icon rows. Rows 3 to 5 are
    // left for updateItems because their hints depend on login state.
    items[0].viewType = 0;
    items[1].viewType = 1;
    items[7].viewType = 2;
    items[7].iconRes = R.drawable.profile_fragment_res_6;
    items[7].title = getString(R.string.title_9);
    items[9].viewType = 2;
    items[9].iconRes = R.drawable.profile_fragment_res;
    items[9].title = getString(R.string.title);
    items[11].viewType = 2;
    items[11].iconRes = R.drawable.profile_fragment_res_5;
    items[11].title = getString(R.string.title_6);
  }

  private void updateItems() {
    // Read on each call, so after logout the next refresh sets the three hints to null.
    boolean isLogin = CommonHelper.isLoggedIn();
    items[3].viewType = 2;
    items[3].iconRes = R.drawable.profile_fragment_res_3;
    items[3].title = getString(R.string.title_5);
    items[3].hint = isLogin
        ? getString(R.string.sslike, prefs.getInt("coins", 0))
        : null;
    items[4].viewType = 2;
    items[4].iconRes = R.drawable.profile_fragment_res_4;
    items[4].title = getString(R.string.title_8);
    items[4].hint = isLogin ? getString(R.string.profile_fragment_text_2,
        prefs.getInt("num_coupons", 0)) : null;
    items[5].viewType = 2;
    items[5].iconRes = R.drawable.profile_fragment_res_2;
    items[5].title = getString(R.string.title_4);
    // Sums both balances, with missing keys counting as 0: cash 120 and holding_cash 30 show as
    // 150.
    int cash = prefs.getInt("cash", 0) + prefs.getInt("holding_cash", 0);
    items[5].hint = isLogin ? getString(R.string.num_of_instagram_cash, cash) : null;
    // Dereferences adapter, so this method must not run before onActivityCreated.
    adapter.notifyDataSetChanged();
  }

  @Override
  @Nullable
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_profile_2, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must come before setupToolbar, which uses the injected toolbar.
    ButterKnife.inject(this, view);
    setupToolbar(savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter receives the same array, so later changes to items show after
    // notifyDataSetChanged.
    adapter = new ProfileFragment$ProfileAdapter(getActivity(), items);
    // 36dp in pixels, for example 72 at density 2.0.
    int footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources()
        .getDisplayMetrics());
    View footer = new View(getActivity());
    Resources resources = getResources();
    footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
    footer.setBackgroundColor(resources.getColor(R.color.profile_fragment_color));
    // The footer is added before setAdapter, the order older ListView versions require.
    listView.addFooterView(footer);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    listView.setOnScrollListener(new ProfileFragment$1(this));
    loadOrderStats();
  }

  @Override public void onStart() {
    super.onStart();
    // Stays registered until onDestroy, so changes made while the fragment is stopped still
    // refresh the rows and resend the stats request.
    prefs.registerOnSharedPreferenceChangeListener(this);
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onDestroy() {
    prefs.unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    updateItems();
    adapter.notifyDataSetChanged();
  }

  private void setupToolbar(Bundle savedInstanceState) {
    toolbar.setTitle(getString(R.string.profile_fragment_text_6));
    toolbar.getMenu()
        .add(getString(R.string.profile_fragment_text_7))
        .setOnMenuItemClickListener(new ProfileFragment$2(this));
  }

  @Override public void onDestroyView() {
    // Cancels image loads tagged with the adapter and Volley requests tagged with this fragment
    // before the views are released, so no callback lands on a destroyed list; ButterKnife.reset
    // then nulls listView and toolbar.
    Picasso.with(getActivity()).cancelTag(adapter);
    DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    ButterKnife.reset(this);
    super.onDestroyView();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Runs for every key, not only the ones the rows display.
    updateItems();
    loadOrderStats();
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Row 11 is checked before login so that guests can reach the contact options. Every other row
    // sends a guest to login, and rows without a case do nothing for logged-in users.
    if (position == 11) {
      // A new dialog is built on every tap and kept in the field so that the kefu3 option and the
      // alert's negative button can close it.
      dialog = new Dialog(getActivity());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View content = getActivity().getLayoutInflater()
          .inflate(R.layout.fragment_profile_content, null);
      TextView txt1 = (TextView) content.findViewById(R.id.kefu1);
      TextView txt2 = (TextView) content.findViewById(R.id.kefu2);
      TextView txt3 = (TextView) content.findViewById(R.id.kefu3);

      txt1.setOnClickListener(this);
      txt2.setOnClickListener(this);
      txt3.setOnClickListener(this);
      int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
          .getDisplayMetrics());
      content.setPadding(margin, 0, margin, 0);

      dialog.setContentView(content);
      // Full width and wrapped height, anchored to the bottom in a transparent window, so only the
      // content's own background shows.
      dialog.getWindow()
          .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog.getWindow().setGravity(Gravity.BOTTOM);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.show();
    } else if (!CommonHelper.isLoggedIn()) {
      startActivity(new Intent(getActivity(), LoginActivity.class));
    } else {
      switch (position) {
        case 3:
          startActivity(CreditsChangeFragment.createIntent(getActivity()));
          break;
        case 4:
          startActivity(MyCouponsFragment.createIntent(getActivity()));
          break;
        case 5:
          startActivity(new Intent(getActivity(), CashListActivity.class));
          break;
        case 7:
          startActivity(PayTaxList.newIntent(getActivity()));
          break;
        case 9:
          startActivity(
              AddressManagementFragment.newIntent(getActivity(), AddressManagementFragment.ViewMode.Edit));
          break;
      }
    }
  }

  private void loadOrderStats() {
    if (CommonHelper.isLoggedIn()) {
      // Sent only for logged-in users. Tagging the request with this lets onDestroyView cancel it;
      // the response goes to ProfileFragment$3 and errors go to ProfileFragment$4.
      DaldeRio.getInstance()
          .getRequestQueue()
          .add(new VolleyRequest(getActivity(), UserAPI.getUserOrderStats(),
              null, new ProfileFragment$3(this), new ProfileFragment$4(this)))
          .setTag(this);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.kefu1:
        String link = KefuHelper.buildLink(getActivity(), -1L);
        startActivity(new Intent(getActivity(), MobileWebActivity.class)
            .putExtra("link", link));
        break;
      case R.id.kefu2:
        // The hotline alert is built once and reused; its positive button dials, and its negative
        // button closes it together with the bottom dialog.
        if (alertDialog == null) {
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(getString(R.string.profile_fragment_text_5))
              .setMessage(getString(R.string.profile_fragment_text_4))
              .setPositiveButton(getString(R.string.profile_fragment_text_3), new ProfileFragment$6(this))
              .setNegativeButton(getString(R.string.profile_fragment_text), new ProfileFragment$5(this));
          alertDialog = builder.create();
        }
        alertDialog.show();
        break;
      case R.id.kefu3:
        dialog.dismiss();
        break;
    }
  }
}
