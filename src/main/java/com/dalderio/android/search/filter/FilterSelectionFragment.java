/*
 * Fragment form of the filter screen: a RecyclerView grid driven by FilterSelectionAdapter shows
 * the options, and the host activity, which must implement IFilterCallback, receives the outcome.
 * Code in this package calls showLoading while data is pending and showContent when it arrives.
 * showContent fills the adapter and records the starting selection and prices. The confirm button
 * compares the adapter's current choices with that starting state, reports a change only when
 * there is one, and otherwise just closes.
 */
package com.dalderio.android.search.filter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.DocCounts;
import com.dalderio.android.search.data.SearchOptions;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class FilterSelectionFragment extends BaseFragment<FragmentPresenter> {
    @InjectView(R.id.recycler_view) RecyclerView mRecyclerView;

    @InjectView(R.id.loading) ProgressBar mProgressBar;

    FilterSelectionAdapter adapter;

    private List<String> selectedMalls;
    private List<String> selectedSizes;
    private String lowerPrice;
    private String upperPrice;

    private IFilterCallback callback;

    /**
     * The host is checked when the fragment attaches, so a host without IFilterCallback fails at
     * once rather than on the first button press.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof IFilterCallback)) {
            throw new IllegalStateException("The activity contains " + FilterSelectionFragment.class.getSimpleName() +
                " must implements " + IFilterCallback.class.getSimpleName());
        }

        callback = (IFilterCallback) activity;
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_selection, container, false);
    }

    /**
     * An empty anonymous FragmentPresenter; none of this fragment's own logic goes through it.
     */
    @Override protected FragmentPresenter<FilterSelectionFragment, BaseRepository> createPresenter() {
        return new FragmentPresenter<FilterSelectionFragment, BaseRepository>(this) {

        };
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FilterSelectionAdapter(getActivity());
        // The grid has 12 columns and the adapter decides how many each position spans. For
        // example, a span of 12 fills a whole line and a span of 4 takes a third of it.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // With no item animator, adapter updates redraw at once instead of animating.
        mRecyclerView.setItemAnimator(null);
        // Transparent dividers of size8Dp, horizontal and vertical, act only as spacing between
        // cells.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).size(DeviceInfo.size8Dp).color(Color.TRANSPARENT).build()
        );
        mRecyclerView.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(getActivity()).size(DeviceInfo.size8Dp).color(Color.TRANSPARENT).build()
        );
    }

    /**
     * Releases the host reference so the fragment does not keep the activity after detaching.
     */
    @Override public void onDetach() {
        if (callback != null) {
            callback = null;
        }
        super.onDetach();
    }

    /**
     * One handler serves all three buttons and dispatches on the clicked view's id.
     */
    @OnClick public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_btn:
                adapter.clearSelection();
                DaldeRioAnalytics
                        .actionNamed("clear_filter")
                        .send();
                break;
            case R.id.close:
                callback.onFilterClosed();
                DaldeRioAnalytics
                        .actionNamed("close_filter")
                        .send();
                break;
            case R.id.click_btn_2:
                List<String> newMalls = adapter.getSelectedMalls();
                List<String> newSizes = adapter.getSelectedSizes();
                String newLowerPrice = adapter.getLowerPrice();
                String newUpperPrice = adapter.getUpperPrice();
                // isSameElements compares the lists and TextUtils.equals also accepts nulls. For
                // example, if a mall is selected and then deselected again, everything matches the
                // starting state, so the fragment only closes and sends no update_filter event.
                if (CollectionUtils.isSameElements(newMalls, selectedMalls) &&
                        CollectionUtils.isSameElements(newSizes, selectedSizes) &&
                        TextUtils.equals(newLowerPrice, lowerPrice) &&
                        TextUtils.equals(newUpperPrice, upperPrice)) {
                    callback.onFilterClosed();
                } else {
                    callback.onFilterConfirmed(newMalls, newSizes, newLowerPrice, newUpperPrice);
                    DaldeRioAnalytics.actionNamed("update_filter")
                            .put("selected_mall", CollectionUtils.joinCollection(newMalls))
                            .put("selected_size", CollectionUtils.joinCollection(newSizes))
                            .put("lower_price", newLowerPrice)
                            .put("upper_price", newUpperPrice)
                            .send();
                }
                break;
            default:
                break;
        }
    }

    void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The starting values that onClick compares against are set only here, so they stay null until
     * showContent has run.
     */
    void showContent(@Nullable DocCounts docCounts, @NonNull SearchOptions searchOptions) {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.populateItems(docCounts, searchOptions);
        selectedMalls = searchOptions.getMalls();
        selectedSizes = searchOptions.getSizes();

        // Index 0 is the lower price text and index 1 is the upper.
        String[] prices = searchOptions.getPriceStrings();
        lowerPrice = prices[0];
        upperPrice = prices[1];
    }

    /**
     * Passes the given mall to the adapter's removeSelection.
     */
    void setSelectedItem(@NonNull String mall) {
        adapter.removeSelection(mall);
    }

    /**
     * The host activity implements this; onAttach rejects any other host.
     */
    public interface IFilterCallback {
        void onFilterClosed();
        void onFilterConfirmed(List<String> selectedMalls, List<String> selectedSizes,
                               String lowerPrice, String upperPrice);
    }
}
