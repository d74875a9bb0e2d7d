/*
 * Shows a list of users of one UserType for a given user id, with pull-to-refresh and loading more
 * on scroll. newIntent stores the type as its ordinal and the id as extras; onCreate restores
 * them, builds the toolbar and RecyclerView, then asks the UserListPresenter for the first load.
 * The presenter reports back through showUsers, setLoadingState and stopRefreshing, which forward
 * to the adapter and the refresh layout.
 */
package com.dalderio.android.itemshow.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;
import com.dalderio.android.user.User;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

@ILogElement
public class UserListActivity extends AbsSwipeBackActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Travels through the intent as its ordinal, so reordering these constants changes how
     * existing intents are read.
     */
    public enum UserType {
        FOLLOWERS, FOLLOWING, LIKED
    }

    @InjectView(R.id.list) RecyclerView mRecyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @InjectView(R.id.main_container) LinearLayout mMainContainer;
    private iOSStyleToolbarInjector toolbar;
    public UserType userType;
    private UserListAdapter adapter;
    LinearLayoutManager layoutManager;
    String userId;

    /**
     * Checks on each scroll whether the presenter should fetch more; it does nothing until the
     * layout manager, type and a non-empty id are set.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (layoutManager == null || userType == null || TextUtils.isEmpty(userId)) return;
            ((UserListPresenter) presenter).loadMoreIfAtBottom(layoutManager, userType, userId);
        }
    };

    @Override protected ActivityPresenter createPresenter() {
        return createUserListPresenter();
    }

    public static Intent newIntent(Context context, UserType userType, String userId) {
        DaldeRioAnalytics$Element elem = DaldeRioAnalytics.sourceFor(UserListActivity.class,
                context.getClass().getSimpleName());
        if (null != userType) elem.put("user_type", userType.name());
        if (!TextUtils.isEmpty(userId)) elem.put("u_id", userId);

        Intent intent = new Intent(context, UserListActivity.class);
        // With a null type no extra is written, and onCreate then falls back to ordinal 0, which
        // is FOLLOWERS.
        if (null != userType) intent.putExtra("type", userType.ordinal());
        intent.putExtra("id", userId);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userType = UserType.values()[getIntent().getIntExtra("type", 0)];
        userId = getIntent().getStringExtra("id");
        initToolbar();
        // initRecyclerView creates the adapter that showUsers uses, so it runs before loadUsers.
        initRecyclerView();
        ((UserListPresenter) presenter).loadUsers(true, userType, userId);
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_coin;
    }

    protected UserListPresenter createUserListPresenter() {
        return new UserListPresenter(this, MomosoApiService.createRepository(ItemShowAPI.class,
                getClass().getName()));
    }

    public void initToolbar() {
        toolbar = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.users_list)
                .createIn(mMainContainer);
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created before createDividerDecoration runs, since the decoration takes
        // its colors and sizes from it.
        adapter = new UserListAdapter(this, (UserListPresenter) presenter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(createDividerDecoration());
        mRefresh.setOnRefreshListener(this);
    }

    private RecyclerView.ItemDecoration createDividerDecoration() {
        // 62 dp converted to pixels for the current screen density and used as the divider's left
        // margin, with no right margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62.f,
                getResources().getDisplayMetrics());
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .margin(padding, 0)
                .build();
    }

    public void filterUsers(String query) {
        // adapter is null until initRecyclerView has run, so earlier calls are ignored.
        if (null != adapter) adapter.filter(query);
    }

    @Override protected void onResume() {
        // The listener is attached only while resumed and removed in onPause, so loads are only
        // triggered while the activity is in the foreground.
        mRecyclerView.addOnScrollListener(scrollListener);
        super.onResume();
    }

    @Override protected void onPause() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override protected void onDestroy() {
        toolbar.unbind();
        super.onDestroy();
    }

    /**
     * Pull-to-refresh calls loadUsers with refresh set, the same call onCreate makes.
     */
    @Override public void onRefresh() {
        ((UserListPresenter) presenter).loadUsers(true, userType, userId);
    }

    public void showUsers(boolean refresh, List<User> users) {
        adapter.setUsers(refresh, users);
    }

    public void setLoadingState(boolean loading) {
        adapter.setLoading(loading);
    }

    public void stopRefreshing() {
        mRefresh.setRefreshing(false);
    }
}
