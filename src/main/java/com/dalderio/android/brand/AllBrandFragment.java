/*
 * Shows every brand in a sectioned, fast-scrolling list with loading and error states, and opens a
 * search filtered by a brand when one is tapped. The list, spinner and error text are wired into
 * an LceeController in onViewCreated, together with an adapter that talks to the
 * AllBrandPresenter. The presenter then pushes rows in through showBrands and single subscription
 * changes through updateSubscription. Subscribed categories arrive either as the "data" argument
 * of newInstance or later through setCategories, which makes the presenter rebuild the rows so
 * their checkmarks follow them.
 */
package com.dalderio.android.brand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.widget.recycler.CheckableMapper;
import com.dalderio.android.widget.sectionlist.SectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部品牌
 */
public class AllBrandFragment extends BaseFragment {

    @InjectView(R.id.sectionListView)
    SectionListView mSectionListView;
    @InjectView(R.id.loading)
    ProgressBar mLoading;
    @InjectView(R.id.error)
    TextView mError;
    private LceeController controller;
    private AllBrandAdapter adapter;
    private List<SubscribeCategory> categories;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The list goes into the arguments under "data", the key onViewCreated reads back, so it is
     * kept when the fragment is recreated.
     */
    public static Fragment newInstance(ArrayList<SubscribeCategory> categories) {
        AllBrandFragment fragment = new AllBrandFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sectionlist_lcee, container, false);
        return root;
    }

    /**
     * Builds the presenter over a SubscribeAPI repository created with this class's name.
     */
    protected AllBrandPresenter newPresenter() {
        return new AllBrandPresenter(this, MomosoApiService.createRepository(SubscribeAPI.class, getClass().getName()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categories = bundle.getParcelableArrayList("data");
        }
        // The presenter calls getController once it starts, so the controller is built here,
        // before onStart runs.
        controller = LceeController.builder()
                .setContentView(mSectionListView)
                .setLoadingView(mLoading)
                .setErrorView(mError)
                .build();
        mError.setOnClickListener(this::onReloadClicked);
        // Shows the loading view until the brands arrive.
        controller.showLoading();

        // The adapter receives the presenter cast to AllBrandPresenter, so createPresenter must
        // yield that type.
        adapter = new AllBrandAdapter(getContext(), (AllBrandPresenter) presenter);
        mSectionListView.setAdapter(adapter);
        mSectionListView.setFastScrollEnabled(true);
        mSectionListView.setVerticalScrollBarEnabled(false);
        mSectionListView.setOnItemClickListener(this::onBrandItemClick);
    }

    private void onReloadClicked(View view) {
        DaldeRioAnalytics.actionNamed("reload").send();
        ((AllBrandPresenter) presenter).reloadBrands();
    }

    /**
     * Rows are CheckableMapper wrappers around a Brand. A brand with neither cn nor en is ignored.
     * Otherwise its en, or its id when en is empty, becomes the brand filter of a new search
     * tagged "all_brand".
     */
    final void onBrandItemClick(AdapterView parent, View view, int position, long id) {
        CheckableMapper mapper = (CheckableMapper) parent.getItemAtPosition(position);
        Brand brand = (Brand) mapper.parcelable;
        if (!brand.isNameless()) {
            SearchOptions searchOptions = new SearchOptions();
            searchOptions.addBrand(brand.getDisplayName());
            startActivity(SearchFilterActivity.createIntentForOptions(getContext(), searchOptions, "all_brand"));
        }
    }

    @NonNull
    LceeController getController() {
        return controller;
    }

    /**
     * The items are set before showContent, so the list is already filled when it becomes visible.
     */
    void showBrands(List<CheckableMapper> brandList) {
        adapter.setItems(brandList);
        controller.showContent();
    }

    void updateSubscription(String identify, boolean isSubscribed) {
        adapter.updateSubscription(identify, isSubscribed);
    }

    /**
     * A null list is ignored and the current categories stay. Otherwise the rows are rebuilt at
     * once so their checked state matches.
     */
    void setCategories(List<SubscribeCategory> categories) {
        if (categories != null) {
            this.categories = categories;
            ((AllBrandPresenter) presenter).updateBrandList();
        }
    }

    /**
     * Never returns null: without categories a fresh empty list comes back, so changes made to it
     * are not kept.
     */
    List<SubscribeCategory> getCategories() {
        if (categories == null) {
            return new ArrayList<>();
        }
        return categories;
    }
}
