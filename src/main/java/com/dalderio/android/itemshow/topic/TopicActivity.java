/*
 * Shows one hash tag: a header with image and linkable text, a row of users who liked it, and a
 * pager with up to two tabs, a web-style board page and a timeline, under a toolbar whose action
 * shares the tag. The static createIntent and startActivity helpers put the tag and a default tab
 * name into the intent. initData builds the toolbar and a pager adapter that has no pages yet; the
 * presenter later calls showTopic with the server response, which fills the header and user row,
 * gives the adapter its two counts and selects the default tab. The adapter also serves as the
 * page listener that recolors tab titles; it is attached in onStart and detached in onStop.
 */
package com.dalderio.android.itemshow.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.helper.iOSStyleToolbarInjector.Builder;
import com.dalderio.android.hybrid.LightningFragment;
import com.dalderio.android.itemshow.resp.ItemShowTopicResp;
import com.dalderio.android.itemshow.timeline.AbsTimelinePresenter;
import com.dalderio.android.itemshow.timeline.TimeLineFragment;
import com.dalderio.android.itemshow.widget.LikedUserLayout;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.widget.layout.DragTopLayout;
import com.dalderio.android.widget.layout.SlidingTabLayout;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hash tag activity, including hash tag info and timeline with three pattern.
 *
 */
@ILogElement
public class TopicActivity extends AbsSwipeBackActivity {
    public static final String EXTRA_HASH_TAG = "com.dalderio.android.hashtag.tag";
    public static final String EXTRA_DEFAULT_TAB = "com.dalderio.android.hashtag.jump";

    /**
     * Stored in the intent by name() and read back with valueOf; tag selects pager index 1 and
     * board selects index 0.
     */
    public enum DefaultShowTab {tag, board}

    /**
     * These fields are filled by the view injector from the layout returned by getLayoutId.
     */
    @InjectView(R.id.tabs)
    SlidingTabLayout tabs;
    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.drag_layout)
    DragTopLayout dragLayout;
    @InjectView(R.id.container)
    LinearLayout mainContainer;
    @InjectView(R.id.hash_tag_header)
    View hashTagHeader;
    @InjectView(R.id.hash_tag_image)
    ImageView hashTagImage;
    @InjectView(R.id.hash_tag_content)
    LinkableTextView linkableContent;
    @InjectView(R.id.like_user_panel)
    LikedUserLayout likeUserLayout;

    /**
     * The tag with every '#' removed, as returned by getHashTag; used for the toolbar title,
     * sharing and both tab fragments.
     */
    private String hashTag;
    private iOSStyleToolbarInjector toolbarInjector;

    private HashTagFragmentAdapter hashTagAdapter;

    /**
     * Records the caller's simple class name and the tag as the analytics source before building
     * the intent, so every launch path through these helpers is logged.
     */
    public static Intent createIntent(@NonNull Context from, @NonNull String hashTag, @NonNull DefaultShowTab showTab) {
        DaldeRioAnalytics.sourceFor(TopicActivity.class, from.getClass().getSimpleName()).put("tag", hashTag);
        Intent it = new Intent(from, TopicActivity.class);
        it.putExtra(EXTRA_HASH_TAG, hashTag);
        it.putExtra(EXTRA_DEFAULT_TAB, showTab.name());
        return it;
    }

    public static Intent createIntent(@NonNull Context from, @NonNull String hashTag) {
        // Without an explicit tab the board tab, pager index 0, is the default.
        return createIntent(from, hashTag, DefaultShowTab.board);
    }

    public static void startActivity(@NonNull Context from, @NonNull String hashTag) {
        Intent hashTagIntent = createIntent(from, hashTag);
        from.startActivity(hashTagIntent);
    }

    public static void startActivity(@NonNull Context from, @NonNull String hashTag, @NonNull DefaultShowTab defaultShowTab) {
        Intent hashTagIntent = createIntent(from, hashTag, defaultShowTab);
        from.startActivity(hashTagIntent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_hash_tag;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns a presenter bound to this activity; it fetches the topic for getHashTag and calls
     * showTopic with the result.
     */
    protected TopicActivityPresenter newPresenter() {
        return new TopicActivityPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The tag must be read before initToolbar, which puts it in the title, and before the
        // adapter is built with it.
        hashTag = getHashTag();
        initToolbar();
        // The adapter starts with both counts at zero, so getCount is 0 and the pager shows
        // nothing until showTopic calls setCounts.
        hashTagAdapter = new HashTagFragmentAdapter(getSupportFragmentManager(), tabs.getSlidingTabStrip(), this, hashTag);
        pager.setAdapter(hashTagAdapter);
        tabs.setDividerColors(getResources().getColor(R.color.tab_divider));
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.base_color_accent));
        tabs.setCustomTabView(R.layout.hash_tag_tab_layout, R.id.tab_txt);
    }

    public String getHashTag() {
        // Requires the extra to be set, as createIntent does; every '#' is removed, so "#summer#"
        // becomes "summer".
        return getIntent().getStringExtra(EXTRA_HASH_TAG).replaceAll("#", "");
    }

    DefaultShowTab getDefaultTab() {
        // valueOf accepts only an exact constant name such as "tag" or "board", which createIntent
        // always stores.
        return DefaultShowTab.valueOf(getIntent().getStringExtra(EXTRA_DEFAULT_TAB));
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is null if initToolbar never ran, so unbinding is skipped.
        if (null != toolbarInjector) toolbarInjector.unbind();
        super.onDestroy();
    }

    void initToolbar() {
        Builder builder = new Builder();
        builder.setTitleColorRes(R.color.base_color_accent);
        builder.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.font_title));
        // For the tag "summer" the title reads "#summer#".
        builder.setTitle("#" + hashTag + "#");
        builder.setActionImage(R.id.hashtag_share, R.drawable.picco_hashtag_share);
        builder.setActionClickListener(R.id.hashtag_share, view -> shareHashTag(view));
        toolbarInjector = builder.createIn(mainContainer);
    }


    private void shareHashTag(View view) {
        MomosoShareActivity.startForTarget(view.getContext(), ShareTarget.hashtag, hashTag);
    }

    /**
     * Called by the presenter with the server response; it fills the header and user row, then
     * sets the tab counts and selects the default tab.
     */
    void showTopic(ItemShowTopicResp resp) {
        // The header is shown only when a topic exists and both its text and image URL are
        // non-empty; otherwise it is hidden.
        if (null == resp.topic || TextUtils.isEmpty(resp.topic.content) || TextUtils.isEmpty(resp.topic.imageUrl)) {
            hashTagHeader.setVisibility(View.GONE);
        }else {
            hashTagHeader.setVisibility(View.VISIBLE);
            linkableContent.setLinkableText(resp.topic.content);
            // Tagging the request with the activity's simple class name groups it with other
            // Picasso loads from this screen.
            Picasso.with(this)
                    .load(resp.topic.imageUrl)
                    .tag(getClass().getSimpleName())
                    .fit()
                    .centerInside()
                    .into(hashTagImage);
        }
        // The liked-user row is hidden when the list is null or empty, even if likeUserNum is
        // positive.
        if (null == resp.likeUsers || resp.likeUsers.isEmpty()) {
            likeUserLayout.setVisibility(View.GONE);
        }else {
            likeUserLayout.setUsers(resp.likeUserNum, resp.likeUsers);
            likeUserLayout.setVisibility(View.VISIBLE);
        }

        // Must run before the tab setup below: it rebuilds the titles and notifies the pager so
        // the page count follows the new counts.
        hashTagAdapter.setCounts(resp.itemShowCount, resp.itemCount);

        // The tab strip appears only when both counts are positive; with one positive count the
        // pager still shows that single page, just without tabs.
        if (resp.itemShowCount <= 0 || resp.itemCount <= 0){
            tabs.setVisibility(View.GONE);
        }else{
            tabs.setVisibility(View.VISIBLE);
            tabs.setViewPager(pager);
            tabs.setOnPageChangeListener(hashTagAdapter);
            DefaultShowTab defaultTab = getDefaultTab();
            // tag maps to index 1 and board to index 0, matching the order getItem uses when both
            // pages exist.
            int index = DefaultShowTab.tag.equals(defaultTab)?1:0;
            pager.setCurrentItem(index,true);

            // Called directly so the tab titles get their colors for the first page even when the
            // pager fires no page-change callback for it.
            hashTagAdapter.onPageSelected(index);
        }
    }

    @Override
    protected void onStart() {
        // Re-attaches the adapter as the page listener that onStop removes, so title recoloring
        // resumes when the screen is visible again.
        tabs.setOnPageChangeListener(hashTagAdapter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        tabs.setOnPageChangeListener(null);
        super.onStop();
    }

    /**
     * Provides the board and timeline pages and their spannable titles from two counts, and
     * recolors the tab titles when a page is selected.
     */
    private static class HashTagFragmentAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private String hashTag;
        private Context context;
        private ViewGroup tabStrip;
        /**
         * Null until setCounts runs; index 0 is the board title with itemCount, index 1 is the
         * timeline title with itemShowCount.
         */
        private HashTagTitle[] titles;
        private final String[] tabNames;
        private int itemShowCount;
        private int itemCount;

        public void setCounts(int itemShowCount, int itemCount) {
            this.itemShowCount = itemShowCount;
            this.itemCount = itemCount;
            buildTitles(itemShowCount, itemCount);
            notifyDataSetChanged();
        }

        private void buildTitles(int itemShowCount, int itemCount) {
            // Both titles are always built, even for a zero count; getPageTitle and onPageSelected
            // pick which ones are shown.
            titles = new HashTagTitle[2];

            titles[0] = new HashTagTitle();
            titles[0].init(context, R.drawable.ic_show_others, tabNames[0], itemCount);
            titles[1] = new HashTagTitle();
            titles[1].init(context, R.drawable.hashtag_timeline_tab_icon, tabNames[1], itemShowCount);
        }

        public HashTagFragmentAdapter(FragmentManager fm, ViewGroup tabStrip, Context context, String hashTag) {
            super(fm);
            this.hashTag = hashTag;
            tabNames = new String[2];
            tabNames[0] = context.getResources().getString(R.string.item_timeline_text);
            tabNames[1] = context.getResources().getString(R.string.hash_tag_tab_text);
            this.context = context;
            this.tabStrip = tabStrip;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged, so the pages follow the latest counts.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // With two pages, 0 is the board and 1 the timeline; with one, the page matches
            // whichever count is positive, for example itemCount 0 and itemShowCount 5 gives the
            // timeline; with zero pages the pager does not request any item.
            int count = getCount();
            if (count > 1) {
                switch (position) {
                    case 0:
                        return getBoardFragment();
                    case 1:
                        return getTimelineFragment();
                }
            }else if (count == 1){
                return itemShowCount > 0?getTimelineFragment():getBoardFragment();
            }

            return null;
        }

        private Fragment getTimelineFragment() {
            return TimeLineFragment.newHashTagInstance(hashTag, AbsTimelinePresenter.ItemShowType.Three);
        }

        /**
         * The tag is URL-encoded as UTF-8 before it goes into the JSON parameters, so "summer
         * sale" is stored as "summer+sale".
         */
        private Fragment getBoardFragment() {
            LightningFragment fragment = new BoardLightningFragment();

            JSONObject urlParams = new JSONObject();
            try {
                urlParams.put("hash_tag", URLEncoder.encode(hashTag, "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
            }

            // The parameters are passed as serialized JSON text together with the page path and
            // the GET method.
            Bundle args = LightningFragment.buildArguments("page_view/hash_tag", "GET",  null, urlParams.toString(), "hash_tag", null);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int count = getCount();
            // Follows the same mapping as getItem: two pages index titles directly, a single page
            // uses titles[1] when itemShowCount is positive and titles[0] otherwise, and no pages
            // gives an empty title.
            return count > 1? titles[position].getText(): count == 1?itemShowCount > 0?titles[1].getText():titles[0].getText(): "";
        }

        @Override
        public int getCount() {
            // One tab for each positive count, so the result is 0, 1 or 2.
            int tabs = 0;
            if (itemCount > 0) tabs += 1;
            if (itemShowCount > 0) tabs += 1;
            return tabs;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Does nothing before setCounts has built the titles or when there is no tab strip.
            if (null != tabStrip && null != titles) {
                int childCount = tabStrip.getChildCount();
                int count = 0;
                // When the only page is the timeline, the first tab text view must show titles[1],
                // so the offset shifts the index by one; in every other case the offset is 0.
                int offset = getCount() == 1 && itemShowCount > 0 ? 1 : 0;
                // Only TextView children count as tabs; count is the tab position used both to
                // index titles and to compare with the selected position.
                for (int i = 0; i < childCount; i++) {
                    View view = tabStrip.getChildAt(i);
                    if (view instanceof TextView) {
                        titles[count + offset].updateColors(context, position == count);
                        ((TextView) view).setText(titles[count + offset].getText());
                        count += 1;
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Holds one tab title laid out as an icon, the tab name and a bold count, plus the
         * character ranges needed to recolor the name and the count.
         */
        static class HashTagTitle {
            private String tag;
            private int count;
            private int iconRes;
            private SpannableString text;

            private int tagStart;
            private int tagEnd;
            private int countStart;
            private int countEnd;

            public void init(Context context, int iconRes, String tag, int count) {
                this.tag = tag;
                this.count = count;
                this.iconRes = iconRes;

                // Evaluates to 6, the length of the six leading spaces before the tag in content.
                tagStart = "  ".length() * 3;
                tagEnd = tagStart + tag.length();

                // For the tag "Items" and count 12, content is six spaces, "Items", four spaces
                // and "12": tag range 6 to 11, count range 15 to 17.
                String content = "      " + tag + "    ";
                countStart = content.length();
                content += this.count;
                countEnd = content.length();


                text = new SpannableString(content);
                ImageSpan span = new ImageSpan(context, this.iconRes);
                // The icon image replaces the first two spaces; the remaining spaces keep a gap
                // before the tag text.
                text.setSpan(span, 0, "  ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The count is drawn at 16 with the dip flag set, independent of the tab text
                // size.
                AbsoluteSizeSpan abs = new AbsoluteSizeSpan(16, true);
                text.setSpan(abs, countStart, countEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan ss = new StyleSpan(Typeface.BOLD);
                text.setSpan(ss, countStart, countEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            public SpannableString getText() {
                return text;
            }

            /**
             * The selected tab gets the accent color on both the name and the count; other tabs
             * get gray for the name and near-black for the count.
             */
            public void updateColors(Context context, boolean useAccent) {
                // With a null context the title keeps its current colors.
                if (null != context) {
                    int selectedColor = context.getResources().getColor(R.color.base_color_accent);
                    int tag = context.getResources().getColor(R.color.base_gray);
                    int countColor = context.getResources().getColor(R.color.base_blackish);

                    ForegroundColorSpan span = new ForegroundColorSpan(useAccent ? selectedColor : tag);
                    text.setSpan(span, tagStart, tagEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    span = new ForegroundColorSpan(useAccent?selectedColor:countColor);
                    text.setSpan(span, countStart, countEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public static class BoardLightningFragment extends LightningFragment {

        // tells the activity's drag layout whether the scrolled list is at its top
        static class TopScrollListener extends RecyclerView.OnScrollListener {
            /**
             * Must be set before scroll events arrive; it is used to reach the host activity on
             * each scroll.
             */
            BoardLightningFragment fragment;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The instanceof test is also false when the fragment is not attached and
                // getActivity returns null, so nothing is changed then.
                if (fragment.getActivity() instanceof TopicActivity) {
                    DragTopLayout topLayout = ((TopicActivity) fragment.getActivity()).dragLayout;
                    if (topLayout != null) {
                        boolean scrollTop = ViewHelper.isScrolledToTop(recyclerView);
                        // Passes true when the list is scrolled to its top and false otherwise, so
                        // the drag layout's touch mode follows the list position.
                        topLayout.setTouchMode(scrollTop);
                    }
                }
            }
        }
    }
}
