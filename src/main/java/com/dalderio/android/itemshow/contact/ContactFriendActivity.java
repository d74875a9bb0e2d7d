/*
 * Shows the user's contact-based friend list on a swipe-back screen. Through overrides it supplies
 * its layout id and a presenter built on an ItemShowAPI repository, and it relies on
 * super.onCreate having filled the injected views. onCreate then builds the toolbar and the list
 * before the presenter starts loading. showToast and showContacts are how the presenter reports
 * back to the view.
 */
package com.dalderio.android.itemshow.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.data.InviteFriend;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.User;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

@ILogElement
public class ContactFriendActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.container_recycler_view)
    LinearLayout mMainContainer;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ContactFriendAdapter adapter;
    private LinearLayoutManager layoutManager;
    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * Records the calling context's simple class name as the analytics source before launching the
     * screen.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(ContactFriendActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, ContactFriendActivity.class));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_contact_recycler_view;
    }

    @Override
    protected ContactFriendPresenter createPresenter() {
        // The repository is built for ItemShowAPI and handed to the presenter, which sends the
        // contact request through it.
        RetrofitRepoWrapper<ItemShowAPI> repository =
                MomosoApiService.createRepository(ItemShowAPI.class, getClass().getName());
        return new ContactFriendPresenter(this, repository);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();
        // initRecyclerView creates the adapter that showContacts writes into, so it has to run
        // before the presenter starts loading contacts.
        initRecyclerView();

        ((ContactFriendPresenter) presenter).loadContacts();
    }

    public void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.action_contact_friend)
                .createIn(mMainContainer);
    }

    /**
     * The adapter is cast to both provider interfaces, so it must implement ColorProvider and
     * SizeProvider or this throws ClassCastException. showLastDivider also draws a divider under
     * the final row.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .showLastDivider()
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ContactFriendAdapter(this, (ContactFriendPresenter) presenter);
        mRecyclerView.setAdapter(adapter);

        // The decoration is added only after the adapter is assigned, because it takes its colors
        // and sizes from that adapter.
        mRecyclerView.addItemDecoration(createItemDecoration());
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is assigned in onCreate by initToolbar, so this teardown assumes
        // onCreate ran.
        toolbarInjector.unbind();
        super.onDestroy();
    }

    public void showToast(String toast) {
        ToastUtils.showLong(toast);
    }

    /**
     * The presenter calls this on success and passes the followed users, the people to invite and
     * the invite text to the adapter together.
     */
    public void showContacts(List<User> followed, List<InviteFriend> inviteFriends, String hint) {
        adapter.setContacts(followed, inviteFriends, hint);
    }

}
