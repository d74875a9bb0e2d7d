/*
 * Screen that lists subscribed and recommended categories, lets the user toggle them, and closes
 * through a skip or a finish button. A caller builds the intent with createIntent, which parks the
 * response in TemporaryCrossActivityCache. onCreate then fetches it through getCategoryResp and
 * hands it to the adapter. RecommendSubscribePresenter, created through createPresenter, handles
 * subscription changes. The two buttons decide whether MainActivity must be started.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.subscribe.data.ChooseSubscribeCategoryResp;
import com.dalderio.android.subscribe.data.OnSubWizardFinishEvent;

import de.greenrobot.event.EventBus;

@ILogElement
public class RecommendSubscribeActivity extends BaseActivity {
    private RecommendSubscribeActivity$ChooseSubscribeAdapter adapter;
    private ChooseSubscribeCategoryResp categoryResp;

    @InjectView(R.id.btn_finish)
    Button btnFinish;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @OnClick({R.id.button_skip, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            // Skip finishes before it logs to both trackers. It starts MainActivity only when
            // ActivityTracker reports no instance of it.
            case R.id.button_skip:
                finish();
                DaldeRioAnalytics.actionNamed("SKIP").send();
                AnalyticsProxy.newEvent().setCategory("RecommendSubCategory").setAction("SKIP").track();
                if (!ActivityTracker.getInstance().hasActivity(MainActivity.class)) {
                    MainActivity.startMainActivity((Context) this);
                }
                break;
            // Finish sends no analytics. When a MainActivity already exists, it posts
            // OnSubWizardFinishEvent on the default EventBus instead of starting a new one.
            case R.id.btn_finish:
                if (!ActivityTracker.getInstance().hasActivity(MainActivity.class)) {
                    MainActivity.startMainActivity((Context) this);
                } else {
                    EventBus.getDefault().post(new OnSubWizardFinishEvent());
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: recyclerView and btnFinish are dereferenced below, so they must already
        // be bound when it returns.
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // getCategoryResp may return null, and then the adapter shows only its header row.
        adapter = new RecommendSubscribeActivity$ChooseSubscribeAdapter(getCategoryResp());
        recyclerView.setAdapter(adapter);
        btnFinish.setEnabled(true);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_recommend_subscribe;
    }

    /**
     * A separate hook, so a subclass can supply its own presenter through createPresenter.
     */
    protected RecommendSubscribePresenter newPresenter() {
        return new RecommendSubscribePresenter(RecommendSubscribeActivity.this);
    }

    /**
     * The response goes through the cache under this class's name, not through intent extras, so
     * the returned intent carries no data of its own.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull ChooseSubscribeCategoryResp categoryResp) {
        Intent intent = new Intent(context, RecommendSubscribeActivity.class);
        TemporaryCrossActivityCache.put(RecommendSubscribeActivity.class.getName(), categoryResp);
        return intent;
    }

    ChooseSubscribeCategoryResp getCategoryResp() {
        // Lazy: the cache is read only while the field is null, and a response once found is
        // reused by later calls.
        if (categoryResp == null) {
            categoryResp = (ChooseSubscribeCategoryResp) TemporaryCrossActivityCache
                    .take(RecommendSubscribeActivity.class.getName());
        }
        return categoryResp;
    }
}
