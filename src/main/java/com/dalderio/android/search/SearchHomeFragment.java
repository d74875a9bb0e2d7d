/*
 * Shows the search home screen as a 12-column grid of items in a RecyclerView, with loading and
 * error states switched by an LceeController. The layout is inflated in createView, then
 * onViewCreated builds the adapter, grid, dividers and controller before asking the presenter to
 * render the state SearchService last stored. The presenter reaches back through getAdapter and
 * getController, so both must be set before handleState runs. Tapping the error view logs an
 * analytics action and asks the presenter for a fresh fetch.
 */
package com.dalderio.android.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

public class SearchHomeFragment extends BaseFragment {

  @InjectView(R.id.content_view) RecyclerView mContentView;

  SearchHomeAdapter adapter;

  private LceeController controller;

  @Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search_home, container, false);
  }

  @Override protected FragmentPresenter createPresenter() {
    return createSearchHomePresenter();
  }

  /**
   * Separate from createPresenter so a subclass can supply its own SearchHomePresenter; callers
   * cast presenter to that type.
   */
  protected SearchHomePresenter createSearchHomePresenter() {
    return new SearchHomePresenter(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new SearchHomeAdapter(getActivity());
    // The grid has 12 columns and the adapter gives each position's width in columns, e.g. a span
    // of 4 puts three items in a row and 12 fills a whole row.
    final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 12);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        return adapter.getSpanSize(position);
      }
    });
    mContentView.setLayoutManager(layoutManager);
    mContentView.setAdapter(adapter);
    // Both divider sizes use integer division, so an odd pixel count for 1dp rounds down, e.g. 3
    // px gives 1 px lines.
    mContentView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
        .color(0xFFE8E8E8)
        .size(DeviceInfo.size1Dp / 2)
        .build()
    );
    // The adapter acts as the visibility provider, so it decides which positions skip their
    // vertical divider.
    mContentView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
        .color(0xFFE8E8E8)
        .size(DeviceInfo.size1Dp / 2)
        .visibilityProvider(adapter)
        .build()
    );
    // Built before handleState is called below, because handleState reaches the controller through
    // getController.
    controller = LceeController
        .builder()
        .setContentView(mContentView)
        .setLoadingView(view.findViewById(R.id.progress_bar))
        .setErrorView(view.findViewById(R.id.error_view))
        .build();
    view.findViewById(R.id.error_view).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            onReloadClick(v);
          }
        });
    // Loading is shown first. The state that SearchService stored may replace it on the next step,
    // which covers a fetch that finished while no presenter listened for events.
    controller.showLoading();

    ((SearchHomePresenter) presenter).handleState(SearchService.currentState());
  }

  /**
   * Reached only from the error view's click listener; it fetches straight through the presenter
   * rather than starting SearchService.
   */
  final void onReloadClick(View v) {
    DaldeRioAnalytics.actionNamed("reload").send();
    ((SearchHomePresenter) presenter).loadHome();
  }

  SearchHomeAdapter getAdapter() {
    return adapter;
  }

  LceeController getController() {
    return controller;
  }
}
