/*
 * Binds the submit-order screen's views onto a SubmitOrderFragment and unbinds them again. inject
 * finds each required view by id in source and casts it into the matching fragment field. It also
 * wires the arrow and pay buttons to the fragment's up and showPayChoice through debouncing click
 * listeners. reset nulls the same six fields so the fragment keeps no view references after
 * teardown.
 */
package com.dalderio.android.fragment.cart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class SubmitOrderFragment$$ViewInjector implements ButterKnife.Injector<SubmitOrderFragment> {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted text names the
   * field or method in that error. Each cast assumes the layout declares exactly that widget type.
   */
  @Override public void inject(ButterKnife.Finder finder, final SubmitOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.up_side_down, "field 'mUpSideDown' and method 'up'");
    target.mUpSideDown = (ImageView) view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not send
    // two price requests through up().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.up();
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_pay, "field 'mGotoPay' and method '$'");
    target.mGotoPay = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPayChoice();
        }
      });
    view = finder.findRequiredView(source, R.id.container, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) view;
  }

  /**
   * The fragment calls this from onDestroyView, and onRefresh's delayed runnable null-checks
   * mSwipeRefreshLayout for this reason.
   */
  @Override public void reset(SubmitOrderFragment target) {
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mPrice = null;
    target.mUpSideDown = null;
    target.mGotoPay = null;
    target.mFrameLayout = null;
  }
}
