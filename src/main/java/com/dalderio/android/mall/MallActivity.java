/*
 * Shows the malls in a sectioned list and opens a filtered search when a mall is tapped. The
 * activity owns the list view, its adapter and a loading/content/error controller, while
 * MallActivityPresenter decides when to load. The presenter drives the screen through
 * getLceeController and showMalls. Tapping the error view asks the presenter to restart the mall
 * service.
 */
package com.dalderio.android.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.widget.sectionlist.SectionListView;

import java.util.List;

@ILogElement
public class MallActivity extends AbsSwipeBackActivity implements AdapterView.OnItemClickListener {

    private MallListAdapter adapter;

    @InjectView(R.id.section_list_view)
    SectionListView mSectionListView;

    private LceeController lceeController;

    /**
     * Records the caller's simple class name as the analytics source before it builds the intent,
     * so the source is logged even if the intent is never started.
     */
    public static Intent newIntent(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(MainActivity.class, context.getClass().getSimpleName());
        return new Intent(context, MallActivity.class);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_section_list_with_footer;
    }

    /**
     * Kept apart from createPresenter so a subclass can supply its own MallActivityPresenter; the
     * cast in onReloadClick relies on this return type.
     */
    protected MallActivityPresenter newPresenter() {
        return new MallActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.title_category_mall).createIn((FrameLayout) findViewById(R.id.content));

        // mSectionListView must already be bound here, because it becomes the controller's content
        // view and is given the adapter below.
        lceeController = LceeController.builder()
                .setContentView(mSectionListView)
                .setLoadingView(findViewById(R.id.progress))
                .setErrorView(findViewById(R.id.error))
                .build();
        findViewById(R.id.error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onReloadClick(v);
                    }
                });
        // The screen starts in the loading state, and the list appears only once showMalls is
        // called.
        lceeController.showLoading();
        adapter = new MallListAdapter(this);
        mSectionListView.setAdapter(adapter);
        mSectionListView.setFastScrollEnabled(true);
        mSectionListView.setVerticalScrollBarEnabled(false);
        mSectionListView.setOnItemClickListener(this);
    }

    private void onReloadClick(View v) {
        DaldeRioAnalytics.actionNamed("reload").send();
        ((MallActivityPresenter) presenter).reloadMalls();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows for which hasSortIndexEqualToEnName is true are ignored. Any other mall is tracked
        // under its code in both analytics calls and opened as a search filtered to that one mall,
        // tagged "category_mall".
        Mall mall = (Mall) parent.getItemAtPosition(position);
        if (!mall.hasSortIndexEqualToEnName()) {
            final String code = mall.getCodeOrEnName();
            AnalyticsProxy.newEvent().setCategory("Search").setAction("Click").addLabel(code).track();
            DaldeRioAnalytics.actionNamed("Click").put("mall", code).send();
            SearchOptions options = new SearchOptions();
            options.addMall(code);
            startActivity(SearchFilterActivity.createIntentForOptions(this, options, "category_mall"));
        }
    }

    /**
     * Set in onCreate, so it is non-null only from then on; the presenter calls it from onStart
     * and from event handlers, which run after onCreate.
     */
    @NonNull
    LceeController getLceeController() {
        return lceeController;
    }

    /**
     * Replaces the adapter's data first and then switches the controller from loading to content.
     */
    void showMalls(List<Mall> list) {
        adapter.setMalls(list);
        lceeController.showContent();
    }
}
