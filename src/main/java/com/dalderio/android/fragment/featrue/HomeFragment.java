/*
 * Shows a home screen as a tab strip over a ViewPager whose first tab is fixed and whose further
 * tabs come from a navigation list fetched over the network. onActivityCreated builds the adapter
 * and wires the pager, then either restores the saved navigation JSON and page or requests the
 * list afresh. setupTabs turns each navigation entry into a TabHolder, and the adapter creates
 * that tab's fragment only when the pager asks for it. The raw JSON text and the current page are
 * kept in navContent and lastPage, so a recreated fragment can rebuild the same tabs without a
 * request.
 */
package com.dalderio.android.fragment.featrue;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.brand.BrandsFragment;
import com.dalderio.android.hybrid.LightningFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HomeFragment extends MomosoFragment {

    /**
     * Both views are bound by ButterKnife.inject in onViewCreated and nulled in onDestroyView, so
     * they are usable only between those calls.
     */
    PagerSlidingTabStrip tabs;
    ViewPager pager;
    private HomePagerAdapter pagerAdapter;
    /**
     * JSON text of the last navigation array, written out in onSaveInstanceState; null until a
     * response or a restore sets it.
     */
    private String navContent;
    /**
     * Page to select after tabs are added; zero unless a saved state supplies it.
     */
    private int lastPage;

    @Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the injected views exist when setupPager uses them; the
        // adapter starts with only the home tab.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getResources());
        setupPager(pagerAdapter);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            requestNavigations();
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        lastPage = savedInstanceState.getInt("last_page");
        navContent = savedInstanceState.getString("nav_content");
        // An empty or unparsable saved string falls back to a fresh request, while lastPage keeps
        // its restored value.
        if (!TextUtils.isEmpty(navContent)) {
            try {
                JSONArray data = new JSONArray(navContent);
                setupTabs(data);
            } catch (JSONException e) {
                requestNavigations();
            }
        } else {
            requestNavigations();
        }
    }

    private void requestNavigations() {
        Timber.v("call wtf network...");
        VolleyRequest request = new VolleyRequest(getActivity(), HomelessAPI.mainNavigation(), null, new Response.Listener() {
            @Override public void onResponse(Object response) {
                parseNavigations((JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });
        // Tagging the request with this fragment lets onDestroyView cancel it.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    private void parseNavigations(JSONObject response) {
        final JSONArray navigationData = response.optJSONArray("navigations");
        // A missing array or an already destroyed view leaves the tabs and navContent unchanged.
        if (navigationData != null && getView() != null) {
            navContent = String.valueOf(navigationData);
            setupTabs(navigationData);
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    private void setupTabs(JSONArray navigationData) {
        List<TabHolder> tabs = new ArrayList<TabHolder>();

        if (navigationData != null && navigationData.length() > 0) {
            // Example: a mall entry followed by one other entry yields the all-malls page, a
            // category page and the brands tab, which addTabs places after home for four pages in
            // total.
            for (int i = 0; i < navigationData.length(); i++) {
                JSONObject data = navigationData.optJSONObject(i);

                if ("mall".equals(data.optString("targetID"))) {
                    tabs.add(new TabHolder(getString(R.string.empty), LightningFragment.class, LightningFragment.buildArguments("page_view/all_malls", null, null, null, null, null)));
                } else {
                    Bundle args = new Bundle();
                    args.putString("method", data.optString("method"));
                    args.putString("path", data.optString("path"));
                    // When options is absent, optJSONObject returns null and String.valueOf stores
                    // the text "null".
                    args.putString("options", String.valueOf(data.optJSONObject("options")));
                    tabs.add(new TabHolder(data.optString("title", ""), NavigationCategoryFragment.class, args));
                }
            }
            // The brands tab is appended only when at least one navigation entry exists, so an
            // empty array adds no tabs.
            tabs.add(new TabHolder(getString(com.dalderio.android.R.string.brands), BrandsFragment.class, null));
        }

        // Each call inserts the new tabs after the home tab without removing earlier ones.
        pagerAdapter.addTabs(tabs);
        // The strip built its tabs when setViewPager ran with only the home page, so it must be
        // told to rebuild.
        this.tabs.notifyDataSetChanged();
        // ViewPager clamps an index past the last page to the last page.
        pager.setCurrentItem(lastPage);
    }

    private void setupPager(PagerAdapter adapter) {
        Resources r = getResources();
        // The adapter is set before setViewPager because the strip reads its page count and titles
        // from it.
        pager.setAdapter(adapter);
        pager.setPageMargin(r.getDimensionPixelSize(com.dalderio.android.R.dimen.pager_margin));
        tabs.setIndicatorHeight(r.getDimensionPixelSize(com.dalderio.android.R.dimen.tab_indicator_height));
        tabs.setTextSize(r.getDimensionPixelSize(com.dalderio.android.R.dimen.tab_textsize));
        tabs.setIndicatorColor(Color.TRANSPARENT);
        tabs.setViewPager(pager);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putString("nav_content", navContent);
        // pager is null after onDestroyView resets the views; last_page is then not written and
        // restores as zero.
        if (pager != null) {
            outState.putInt("last_page", pager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroyView() {
        // Cancelling before the reset keeps a late response from reaching the nulled views.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Creates each page on demand from its TabHolder; as a state adapter, it may destroy fragments
     * and create them again as the user pages.
     */
    static class HomePagerAdapter extends FragmentStatePagerAdapter {

        private List<TabHolder> tabHolders;

        public HomePagerAdapter(FragmentManager fm, Resources r) {
            super(fm);
            tabHolders = new ArrayList<TabHolder>();
            // Index zero always holds this home tab, because addTabs inserts at index one.
            tabHolders.add(new TabHolder(r.getString(R.string.home), LightningFragment.class, LightningFragment.buildArguments("page_view/home_header", null, null, null, null, null)));
        }

        @Override public Fragment getItem(int position) {
            TabHolder holder = tabHolders.get(position);
            Fragment fragment;
            try {
                // Reflective creation needs an accessible no-argument constructor; any failure
                // yields an empty Fragment instead of a crash.
                fragment = holder.fragmentClass.newInstance();
            } catch (Exception e) {
                return new Fragment(); // just an empty placeholder
            }
            if (holder.arguments != null) {
                fragment.setArguments(holder.arguments);
            }
            return fragment;
        }

        public void addTabs(List<TabHolder> citiesFragments) {
            // Inserting at index one keeps the home tab first and puts these tabs ahead of any
            // added by an earlier call.
            tabHolders.addAll(1, citiesFragments);
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return tabHolders.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return tabHolders.get(position).title;
        }
    }

    /**
     * Describes one page: its tab title, the fragment class to instantiate and the arguments
     * bundle, which may be null.
     */
    public static class TabHolder {

        TabHolder(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public String title;
        public Class<? extends Fragment> fragmentClass;
        public Bundle arguments;
    }
}
