/*
 * Runs the fans summary screen. initData builds the toolbar, the RecyclerView with its FansAdapter
 * and dividers, and the bottom invite-cash strip, then asks the FansGroupPresenter to loadFans.
 * The presenter calls back into the public methods (showFansData, the hint and share dialogs,
 * setErrorVisible, inflateErrorView) to update the screen. A swipe refresh or a tap on the error
 * view loads the data again. A static list of destroy listeners is notified and then emptied when
 * the activity is destroyed.
 */
package com.dalderio.android.distribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.cash.CashListActivity;
import com.dalderio.android.distribution.data.FansResp;
import com.dalderio.android.distribution.viewholder.InviteCashViewHolder;
import com.dalderio.android.distribution.widget.HintDialog;
import com.dalderio.android.distribution.widget.ShareDialog;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

@ILogElement
public class FansGroupActivity extends AbsSwipeBackActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Static, so the list is shared by every instance and outlives any single activity until
   * onDestroy clears it; it is created on the first registration.
   */
  private static ArrayList<FansGroupActivity$ActivityDestroyListener> destroyListeners;

  @Override protected ActivityPresenter createPresenter() {
    // The casts to FansGroupPresenter elsewhere rely on newPresenter returning that type,
    // including in overriding subclasses.
    return newPresenter();
  }

  public static void addDestroyListener(FansGroupActivity$ActivityDestroyListener listener) {
    if (destroyListeners == null) {
      destroyListeners = new ArrayList<>();
    }
    destroyListeners.add(listener);
  }

  public static void clearDestroyListeners() {
    if (destroyListeners != null) {
      destroyListeners.clear();
    }
  }

  public static void notifyDestroyListeners() {
    if (destroyListeners != null) {
      for (FansGroupActivity$ActivityDestroyListener listener : destroyListeners) {
        listener.onActivityDestroy();
      }
    }
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_fans_group;
  }

  protected FansGroupPresenter newPresenter() {
    return new FansGroupPresenter(this);
  }

  public static Intent createIntent(Context context) {
    // Records the calling class's simple name as the source; start records it once here and again
    // through createIntent.
    DaldeRioAnalytics.sourceFor(FansGroupActivity.class, context.getClass().getSimpleName());
    return new Intent(context, FansGroupActivity.class);
  }

  public static void start(Context context) {
    DaldeRioAnalytics.sourceFor(FansGroupActivity.class, context.getClass().getSimpleName());
    context.startActivity(createIntent(context));
  }

  /**
   * The order matters: the toolbar needs mMainLayout, and the adapter and bottom holder must exist
   * before loadFans results reach showFansData.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    initToolbar();
    initRecyclerView();
    initBottomLayout();
    // mGetMoneyBtn is already injected here, so this replaces the injector's listener; taps then
    // go to onGetMoneyClick, which skips the get_cash analytics event sent by click.
    mGetMoneyBtn.setOnClickListener(v -> onGetMoneyClick(v));
    ((FansGroupPresenter) presenter).loadFans();
  }

  final void onGetMoneyClick(View v) {
    ((FansGroupPresenter) presenter).showRecruitDialog();
  }

  @Override protected void onDestroy() {

    if (toolbarInjector != null) {
      toolbarInjector.unbind();
    }
    // Listeners are notified before the list is cleared, so each registered listener fires once
    // and none carries over to the next instance.
    notifyDestroyListeners();
    clearDestroyListeners();
    super.onDestroy();
  }

  @Override public void onRefresh() {
    ((FansGroupPresenter) presenter).loadFans();
  }

  @InjectView(R.id.activity_main_layout) LinearLayout mMainLayout;
  @InjectView(R.id.activity_fans_cash_total) TextView mTotalCash;
  @InjectView(R.id.activity_fans_reminder_cash_message) TextView mRemiderCash;
  @InjectView(R.id.activity_fans_include_cash) TextView mIncludeCash;
  @InjectView(R.id.activity_fans_get_cash) Button mGetMoneyBtn;
  @InjectView(R.id.activity_fans_group_list) RecyclerView mRecyclerView;

  @InjectView(R.id.activity_fans_error) View mErrorView;
  @InjectView(R.id.activity_main_framelayout) ViewGroup mMainframe;
  @InjectView(R.id.activity_fans_bottom_ll) LinearLayout bottomLayout;

  private iOSStyleToolbarInjector toolbarInjector;

  private LinearLayoutManager layoutManager;
  private InviteCashViewHolder cashViewHolder;
  private FansAdapter adapter;

  public void prepareCashRequest() {
  }

  public void showFansData(FansResp resp) {
    // resp must be non-null, because its fields are read here before updateData's own null check.
    showTotalCash(resp.total_cash);
    showCashHints(resp.cash, resp.holding_cash);
    showInvitationDesc(resp.invitationDesc);
    adapter.updateData(resp);
  }

  public void showGetCashHint(
      int canTransCash, String leftStr, String connectStr) {
    // Each dialog method logs a fans_dialog_hint event with its own type before showing the
    // dialog.
    DaldeRioAnalytics.actionNamed("fans_dialog_hint")
        .put("type", "get_cash")
        .send();
    HintDialog.create(this, canTransCash, leftStr, connectStr).show();
  }

  public void showRecruitHint(int cash, String message, String url) {
    DaldeRioAnalytics.actionNamed("fans_dialog_hint")
        .put("type", "recruit_fans")
        .send();
    HintDialog.create(this, cash, message, url).show();
  }

  public void showMakeMoneyShare(int gav) {
    DaldeRioAnalytics.actionNamed("fans_dialog_hint")
        .put("type", "make_money")
        .send();
    ShareDialog.create(this, gav).show();
  }

  public void showToast() {
    Toast.makeText(FansGroupActivity.this, getResources().getString(R.string.toast_private), Toast.LENGTH_SHORT).show();
  }

  private void initToolbar() {
    iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
    builder.setTitleColorRes(R.color.color_text_default);
    builder.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_18));
    builder.setTitle(getString(R.string.fans_title));
    builder.setBackgroundRes(R.drawable.bg_actionbar_line);
    builder.setActionTitleRes(R.id.action_first, R.string.bill);
    builder.setActionTextColor(R.id.action_first, Color.WHITE);
    builder.setBackNavIconRes(R.drawable.ic_abc_ic_back);
    // The first action opens CashListActivity after logging a bill click.
    builder.setActionClickListener(R.id.action_first, v -> onBillClick(v));
    toolbarInjector = builder.createIn(mMainLayout);
  }

  private void onBillClick(View v) {
    DaldeRioAnalytics.actionNamed("fans_click")
        .put("type", "bill")
        .send();
    CashListActivity.start(FansGroupActivity.this);
  }

  void initBottomLayout() {
    // The holder is built against bottomLayout, and its itemView is then added to that layout.
    cashViewHolder = new InviteCashViewHolder(bottomLayout);
    bottomLayout.addView(cashViewHolder.itemView);
  }

  private void showInvitationDesc(String desc) {
    // Guards against a call made before initBottomLayout has run.
    if (cashViewHolder != null) {
      cashViewHolder.setBroadcastText(desc);
    }
  }

  private void initRecyclerView() {
    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    // Tells RecyclerView that changes to the adapter's contents do not change the view's own size.
    mRecyclerView.setHasFixedSize(true);
    adapter = new FansAdapter(this);
    // The adapter acts as both the visibility and the size provider, so every row gets a light
    // gray divider sized by dividerSize.
    mRecyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(this).color(Color.rgb(245, 245, 245))
            .visibilityProvider(adapter)
            .sizeProvider(adapter).build());
    mRecyclerView.setAdapter(adapter);
  }

  private void showTotalCash(int totalCash) {
    mTotalCash.setText(FansNumberFontUtil.formatNumber(totalCash, 256));
  }

  private void showCashHints(int cash, int holding_cash) {
    CharSequence cash_str = FansNumberFontUtil.formatNumber(cash, 257);
    // The formatted number is inserted as the format argument of the string resource.
    String reminder_cash = getResources().getString(R.string.fans_reminder_cash, cash_str);
    mRemiderCash.setText(reminder_cash);
    CharSequence holdingCashStr = FansNumberFontUtil.formatNumber(holding_cash, 258);
    String include = getResources().getString(R.string.fans_include, holdingCashStr);
    mIncludeCash.setText(include);
  }

  /**
   * Logs a get_cash click, runs the prepareCashRequest hook, then asks the presenter for the
   * recruit dialog.
   */
  @OnClick(R.id.activity_fans_get_cash) void click(View v) {
    DaldeRioAnalytics.actionNamed("fans_click")
        .put("type", "get_cash")
        .send();
    prepareCashRequest();
    ((FansGroupPresenter) presenter).showRecruitDialog();
  }

  public View inflateErrorView() {
    FrameLayout layout =
        (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_fans_first_in, mMainframe, false);
    layout.setOnClickListener(v -> onErrorLayoutClick(layout, v));
    mMainframe.addView(layout);
    return layout;
  }

  private void onErrorLayoutClick(FrameLayout layout, View v) {
    // Tapping hides this overlay and tells the presenter to clear its first-start state.
    layout.setVisibility(View.GONE);
    ((FansGroupPresenter) presenter).clearFirstStart();
  }

  public void setErrorVisible(Boolean visible) {
    // visible is unboxed here, so passing null throws a NullPointerException.
    if (visible) {
      mErrorView.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
    } else {
      mErrorView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.activity_fans_error) void onClickErrorView(View view) {
    ((FansGroupPresenter) presenter).loadFans();
  }
}
