/*
 * Shows a hash tag page: a topic header with an image and liked users above a pager of information
 * and timeline pages. onCreate checks the "tag" extra, binds views, wires the pager and tabs to
 * the adapter and asks HashTagPresenter to load the topic. Results arrive through the
 * HashTagDisplay methods showTopic and showCounts. The destroyed flag, set in onPause when
 * finishing or in onDestroy, is what isDestroyed reports. onDestroy also unhooks the tab listener
 * and cancels image loads tagged with this activity.
 */
package com.dalderio.android.activity.wardrobe;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.view.DragTopLayout;
import android.support.widget.SlidingTabLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.MomosoActivity;
import com.dalderio.android.bean.wardrobe.Topic;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.hashtag.HashTagDisplay;
import com.dalderio.android.hashtag.HashTagPresenter;
import com.dalderio.android.hashtag.HashTagRepository;
import com.dalderio.android.hashtag.HashTagRepositoryServerImpl;
import com.dalderio.android.widget.InternetConnectionHintView;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.widget.wardrobe.LikedUserLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HashTagActivity extends MomosoActivity implements HashTagDisplay {
    ViewGroup hashContainer;
    LinkableTextView hashTagText;
    ImageView hashImage;

    LikedUserLayout likedUsers;
    SlidingTabLayout tabs;
    ViewPager pager;
    InternetConnectionHintView hintView;
    DragTopLayout dragTopLayout;

    private String hashTag;
    private HashTagPresenter presenter;
    private HashTagRepository repository;
    /**
     * A value of 0 shows the first page. The tag_jump extra, whatever its value, makes it 1, so
     * the second page opens once counts arrive.
     */
    private int initialPage = 0;
    private HashTagActivity$HashTagFragmentAdapter fragmentAdapter;
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }

        String tag = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(this, getResources().getString(R.string.hash_tag_not_exist), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent().hasExtra("tag_jump")) {
            initialPage = 1;
        }
        hashTag = tag;

        setContentView(R.layout.activity_hash_tag_legacy);
        ButterKnife.inject(this);
        // The adapter gets the tab strip directly so its onPageSelected can rewrite the tab texts.
        fragmentAdapter = new HashTagActivity$HashTagFragmentAdapter(getSupportFragmentManager(), tabs.getSlidingTabStrip(), this, hashTag);
        pager.setAdapter(fragmentAdapter);
        tabs.setDividerColors(getResources().getColor(R.color.tab_divider));
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.text_green));
        tabs.setCustomTabView(R.layout.tab_hash_tag, R.id.title);

        repository = new HashTagRepositoryServerImpl(this);
        presenter = new HashTagPresenter(this, repository);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String hashTitle = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(hashTitle)) {
                hashTitle = getIntent().getStringExtra("tag");
            }
            // The title falls back from the title extra to the tag, then to the hash_tag string,
            // and is wrapped as #text#; for example, tag shoes gives #shoes#.
            actionBar.setTitle("#" + (TextUtils.isEmpty(hashTitle) ? getResources().getString(R.string.hash_tag) : hashTitle) + "#");
        }
        presenter.loadTopic(tag);
    }

    @Override
    public void showTopic(Topic topic, List<User> userList, int totalLikes) {
        // A topic missing its content or image URL hides the whole header and the liked users
        // rather than showing part of them.
        if (topic == null || TextUtils.isEmpty(topic.getContent()) || TextUtils.isEmpty(topic.getImgUrl())) {
            hashContainer.setVisibility(View.GONE);
            likedUsers.setVisibility(View.GONE);
            return;
        }
        likedUsers.setVisibility(View.VISIBLE);
        hashContainer.setVisibility(View.VISIBLE);
        likedUsers.setLikedUsers(totalLikes, userList);
        hashTagText.setLinkableText(topic.getContent());
        // Tagging the request with this activity lets onDestroy cancel it.
        Picasso.with(this)
                .load(topic.getImgUrl())
                .tag(this)
                .fit()
                .centerInside()
                .into(hashImage);

    }

    @Override
    public void showCounts(int timelineCount, int infoCount) {
        // Counts go to the adapter first, so the pager already has its pages and titles when the
        // tabs attach.
        fragmentAdapter.updateCounts(timelineCount, infoCount);
        // Tabs appear only when both pages exist; for example, counts 4 and 0 leave one page and
        // hidden tabs. onPageSelected is called directly so the tab colors match initialPage.
        if (timelineCount > 0 && infoCount > 0) {
            tabs.setVisibility(View.VISIBLE);
            tabs.setViewPager(pager);
            tabs.setOnPageChangeListener(fragmentAdapter);
            pager.setCurrentItem(initialPage, true);
            fragmentAdapter.onPageSelected(initialPage);
        } else {
            tabs.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTag(String content) {}

    /**
     * Reports the activity's own flag, so it turns true as soon as onPause sees the activity
     * finishing.
     */
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // views are not bound when onCreate finished early
        if (tabs != null) {
            tabs.setOnPageChangeListener(null);
        }
        ButterKnife.reset(this);
        Picasso.with(this).cancelTag((Object) this);
        destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            destroyed = true;
        }
    }

    /**
     * Gives other code access to the drag layout, which is null after ButterKnife reset in
     * onDestroy.
     */
    public DragTopLayout getDragLayout() {
        return dragTopLayout;
    }

    @Override
    public InternetConnectionHintView getHintView() {
        return hintView;
    }
}
