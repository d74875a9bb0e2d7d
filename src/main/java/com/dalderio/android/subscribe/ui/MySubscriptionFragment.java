/*
 * Shows the subscribed categories grouped under one-character headers, along with recommended
 * ones. The lists come from arguments set by newInstance, or from the presenter's network load
 * when both are absent or empty. Either way they pass through MySubscriptionPresenter.buildItems
 * and come back through showCategories to the adapter and the loading/content/empty switcher. The
 * presenter also calls back into updateSubscription and resetList, and clicking a row opens a
 * brand search.
 */
package com.dalderio.android.subscribe.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.widget.recycler.CheckableMapper;
import com.dalderio.android.widget.sectionlist.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionFragment extends BaseFragment {
    @InjectView(R.id.sectionListView) SectionListView mSectionListView;
    @InjectView(R.id.loading) ProgressBar mLoading;
    @InjectView(R.id.empty) TextView mEmpty;
    @InjectView(R.id.error) TextView mError;

    /**
     * Created in initViews; updateSubscription and showCategories use it, so they must not run
     * before initViews.
     */
    private MySubscriptionsAdapter adapter;

    private LceeController lceeController;

    /**
     * Delegates to newPresenter; the casts to MySubscriptionPresenter elsewhere in this class rely
     * on it returning that type.
     */
    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Both lists are stored under the string keys read back in onActivityCreated. Passing two
     * empty lists makes the fragment load from the network instead.
     */
    public static MySubscriptionFragment newInstance(ArrayList<SubscribeCategory> subscribed,
                                                     ArrayList<SubscribeCategory> recommended) {
        MySubscriptionFragment fragment = new MySubscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra.subscribrd", subscribed);
        bundle.putParcelableArrayList("extra.recommend", recommended);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_subscription, container, false);
    }

    protected MySubscriptionPresenter newPresenter() {
        return new MySubscriptionPresenter(this, MomosoApiService.createRepository(SubscribeAPI.class, this.getClass().getName()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and adapter must exist before either branch below, because both end in
        // showCategories, which uses the adapter and lceeController.
        initViews();

        Bundle arg = getArguments();
        if (arg != null) {
            ArrayList<SubscribeCategory> subscribed = arg.getParcelableArrayList("extra.subscribrd");
            ArrayList<SubscribeCategory> recommended = arg.getParcelableArrayList("extra.recommend");

            // Only when both lists are null or empty is the network queried. For example, an empty
            // subscribed list with three recommendations is shown directly.
            if (CollectionUtils.isNullOrEmpty(subscribed) &&
                    CollectionUtils.isNullOrEmpty(recommended)) {
                ((MySubscriptionPresenter) presenter).loadSubscriptions();
            } else {
                setSubscriptions(subscribed, recommended);
            }
        } else {
            ((MySubscriptionPresenter) presenter).loadSubscriptions();
        }
    }

    /**
     * Builds the loading/content/empty switcher and shows the loading state first. The adapter is
     * given the presenter as well as the context.
     */
    void initViews() {
        lceeController = LceeController.builder()
                .setContentView(mSectionListView)
                .setLoadingView(mLoading)
                .setEmptyView(mEmpty)
                .build();
        lceeController.showLoading();
        adapter = new MySubscriptionsAdapter(getContext(), (MySubscriptionPresenter) presenter);
        mSectionListView.setAdapter(adapter);
        mSectionListView.setFastScrollEnabled(true);
        mSectionListView.setVerticalScrollBarEnabled(false);
        mSectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MySubscriptionFragment.this.onItemClick(parent, view, position, id);
            }
        });
    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row is a CheckableMapper wrapping a SubscribeCategory, including the header rows
        // the presenter builds.
        CheckableMapper checkable = (CheckableMapper) parent.getItemAtPosition(position);
        SubscribeCategory sc = (SubscribeCategory) checkable.parcelable;
        // Builds search options with the category name as the only brand and opens the filter
        // screen, passing the string "subscription".
        SearchOptions options = new SearchOptions();
        options.addBrand(sc.name);
        startActivity(SearchFilterActivity.createIntentForOptions(getContext(), options, "subscription"));
    }

    /**
     * Does not touch the views: the presenter groups the lists and calls showCategories back.
     */
    public void setSubscriptions(List<SubscribeCategory> subscribed, List<SubscribeCategory> recommended) {
        ((MySubscriptionPresenter) presenter).buildItems(subscribed, recommended);
    }

    /**
     * Reached from the presenter's event handler, which calls it only while the view is active and
     * the event carries a category.
     */
    void updateSubscription(SubscribeCategory category, boolean subscribed) {
        adapter.updateCategory(category, subscribed);
    }

    void showCategories(List<CheckableMapper> categories, List<CheckableMapper> recommends) {
        // Null and empty are treated alike; content is shown if either list has items.
        if (CollectionUtils.isNullOrEmpty(categories) && CollectionUtils.isNullOrEmpty(recommends)) {
            lceeController.showEmpty();
        } else {
            adapter.setItems(categories, recommends);
            lceeController.showContent();
        }
    }

    void resetList() {
        // Reached through MySubscriptionPresenter.refreshList.
        mSectionListView.updateSections();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset runs the injector's reset, nulling all four injected view fields.
        ButterKnife.reset(this);
    }
}
