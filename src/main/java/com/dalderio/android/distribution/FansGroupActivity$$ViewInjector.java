/*
 * Binds FansGroupActivity's views for ButterKnife. inject looks up each view by id in the source,
 * casts it and stores it in the matching field of the target. It also attaches debouncing click
 * listeners that forward taps on the get-cash button to click and taps on the error view to
 * onClickErrorView. reset sets the same nine fields back to null, so the target stops holding
 * views.
 */
package com.dalderio.android.distribution;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class FansGroupActivity$$ViewInjector<T extends FansGroupActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with the given description when an id is not present in the source, so
   * every one of these views must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.activity_main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.activity_main_layout, "field 'mMainLayout'");

    view = finder.findRequiredView(source, R.id.activity_fans_cash_total, "field 'mTotalCash'");
    target.mTotalCash = finder.castView(view, R.id.activity_fans_cash_total, "field 'mTotalCash'");

    view = finder.findRequiredView(source, R.id.activity_fans_reminder_cash_message, "field 'mRemiderCash'");
    target.mRemiderCash =
        finder.castView(view, R.id.activity_fans_reminder_cash_message, "field 'mRemiderCash'");

    view = finder.findRequiredView(source, R.id.activity_fans_include_cash, "field 'mIncludeCash'");
    target.mIncludeCash = finder.castView(view, R.id.activity_fans_include_cash, "field 'mIncludeCash'");

    // The description names both the field and the method because this view is stored and also
    // given a click handler.
    view = finder.findRequiredView(source, R.id.activity_fans_get_cash, "field 'mGetMoneyBtn' and method 'click'");
    target.mGetMoneyBtn = finder.castView(view, R.id.activity_fans_get_cash, "field 'mGetMoneyBtn'");
    // The debouncing listener ignores further clicks until the current one has been handled.
    // FansGroupActivity.initData later sets its own listener on this same button, and a view keeps
    // only the last listener set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });

    view = finder.findRequiredView(source, R.id.activity_fans_group_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_fans_group_list, "field 'mRecyclerView'");

    view = finder.findRequiredView(source, R.id.activity_fans_error, "field 'mErrorView' and method 'onClickErrorView'");
    // Stored as a plain View, so no cast is needed.
    target.mErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickErrorView(v);
      }
    });

    view = finder.findRequiredView(source, R.id.activity_main_framelayout, "field 'mMainframe'");
    target.mMainframe = finder.castView(view, R.id.activity_main_framelayout, "field 'mMainframe'");

    view = finder.findRequiredView(source, R.id.activity_fans_bottom_ll, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.activity_fans_bottom_ll, "field 'bottomLayout'");
  }

  /**
   * Clears every field that inject set.
   */
  @Override public void reset(T target) {
    target.mMainLayout = null;
    target.mTotalCash = null;
    target.mRemiderCash = null;
    target.mIncludeCash = null;
    target.mGetMoneyBtn = null;
    target.mRecyclerView = null;
    target.mErrorView = null;
    target.mMainframe = null;
    target.bottomLayout = null;
  }
}
