/*
 * A paged timeline screen. It picks a data fetcher from the fetch type argument, fills the adapter
 * from the fetcher's results, and keeps the list in step with local broadcasts about comments,
 * likes, shows and follows. A refresh resets the fetcher to page 0 and fetches. The scroll
 * listener fetches later pages, guarded by the loading flag that onDataLoaded and onError clear.
 * For the main, selected and circle types it also shows an unread-message banner fed by the
 * Wardrobe listener, and a change to the Cookie preference queues a refresh for the next resume.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v7.widget.RecyclerView;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.support.view.DragTopLayout;
import android.support.view.EmptyRecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.InstagramPersonActivity;
import com.dalderio.android.activity.ItemshowMessageActivity;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.dataobs.Wardrobe$OnNewUnreadReceivedListener;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class TimeLineFragment extends MomosoFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        Wardrobe$OnNewUnreadReceivedListener, AbstractTimeLineDataFetcher.Callback {
    /**
     * Injected in onViewCreated and nulled in onDestroyView.
     */
    EmptyRecyclerView timelineView;
    View emptyView;
    SwipeRefreshLayout refreshLayout;
    View unreadContainer;
    ImageView unreadAvatar;
    TextView unreadCount;
    ProgressBar progressBar;

    //////////////////////////////
    // data related
    //////////////////////////////
    LinearLayoutManager layoutManager;
    TimeLineFragment$TimeLineAdapter adapter;
    DragTopLayout dragTopLayout;
    /**
     * Chosen once in onCreate and reused by refresh and paging; the current page is kept inside
     * it.
     */
    AbstractTimeLineDataFetcher dataFetcher;

    ///////////////////////////////
    // control
    ///////////////////////////////
    volatile boolean loading = false;

    /**
     * Optional outside listener that receives every fetch result before the fragment applies it;
     * it is held weakly so it is not kept alive.
     */
    private WeakReference<AbstractTimeLineDataFetcher.Callback> callbackRef;
    private SharedPreferences preferences;
    private int fetchType;
    /**
     * Set when the Cookie preference changes; the refresh waits for onResume.
     */
    private boolean pendingRefresh = false;
    /**
     * Set by onUnreadRefreshed; onResume then clears the banner.
     */
    private boolean pendingUnreadReset = false;

    private BroadcastReceiver broadcastReceiver = new TimeLineFragment$1(this);

    public void setCallback(AbstractTimeLineDataFetcher.Callback callback) {
        if (callback != null) {
            this.callbackRef = new WeakReference<>(callback);
        } else {
            callbackRef = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are attached only while the fragment is resumed and removed in onPause, so
        // refresh gestures and banner taps do nothing outside that window.
        refreshLayout.setOnRefreshListener(this);
        unreadContainer.setOnClickListener(this);
        // The banner applies only to types 256, 1024 and 1280, the types that register with
        // Wardrobe in onCreate, and it needs both a positive count and an avatar URL.
        if ((fetchType == 256 || fetchType == 1024 || fetchType == 1280)
                && Wardrobe.getInstance().getUnreadCount() > 0 &&
                !TextUtils.isEmpty(Wardrobe.getInstance().getAvatarUrl())) {
            onUnreadUpdated(Wardrobe.getInstance().getUnreadCount(), Wardrobe.getInstance().getAvatarUrl());
        }

        // The flag is cleared after the refresh starts, so one Cookie change causes one refresh.
        if (pendingRefresh) {
            onRefresh();
            pendingRefresh = false;
        }

        // The reset flag is cleared only when a visible banner gets hidden; until then, each
        // resume clears the count text again.
        if (pendingUnreadReset) {
            unreadCount.setText(null);
            if (unreadContainer.getVisibility() == View.VISIBLE) {
                unreadContainer.setVisibility(View.GONE);
                pendingUnreadReset = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unreadContainer.setOnClickListener(null);
        refreshLayout.setOnRefreshListener(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        final Bundle args = getArguments();
        // Read again from the arguments. Any value here reaches the adapter as is, and the holder
        // falls back to the main binder for a type it does not know.
        fetchType = args == null ? 256 : args.getInt("timeline_fecher");
        timelineView.setEager(getActivity() instanceof InstagramPersonActivity);
        timelineView.setEmptyView(emptyView);
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter must exist before onRefresh below, because fetch results are appended to it.
        adapter = new TimeLineFragment$TimeLineAdapter(getActivity(), fetchType, timelineView);
        timelineView.setLayoutManager(layoutManager);
        timelineView.setAdapter(adapter);
        timelineView.setHasFixedSize(true);
        timelineView.setOnScrollListener(scrollListener);
        // The first fetch starts as soon as the view is ready, and the progress and refresh
        // indicators stay up until a result or error arrives.
        onRefresh();

        // The receiver is registered per view and unregistered in onDestroyView, so broadcasts are
        // applied only while the list exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalderio.android.event.wardrobe.comment");
        filter.addAction("com.dalderio.android.event.wardrobe.like");
        filter.addAction("com.dalderio.android.event.wardrobe.itemshow");
        filter.addAction("com.dalderio.android.event.wardrobe.follow");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(broadcastReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = DaldeRio.getInstance().getPreferences();
        final Bundle args = getArguments();
        fetchType = args == null ? 256 : args.getInt("timeline_fecher");

        // fetch types: 256 main page, 512 tag, 768 author, 1024 selected, 1280 circle
        switch (fetchType) {
            case 768:
                // The author and tag fetchers take the author id or the tag from the arguments.
                final String authorId = getArguments().getString("author_id");
                dataFetcher = new TimeLineUserFetcher(getActivity(), authorId);
                break;
            case 512:
                final String tag = getArguments().getString("tag");
                dataFetcher = new TimeLineTagFetcher(getActivity(), tag);
                break;
            case 1024:
                dataFetcher = new TimeLineSelectedFetcher(getActivity());
                break;
            case 1280:
                dataFetcher = new TimeLineCircleFetcher(getActivity());
                break;
            default:
                // Any unknown type becomes the main type 256, so the checks later in this method
                // see a known value.
                fetchType = 256;
                dataFetcher = new TimeLineMainPageFetcher(getActivity());
                break;
        }

        preferences.registerOnSharedPreferenceChangeListener(this);

        // Only the main, selected and circle timelines listen for unread updates, although
        // onDestroy removes the listener for every type.
        if (fetchType == 256 || fetchType == 1024 || fetchType == 1280) {
            Wardrobe.getInstance().addListener(TimeLineFragment.this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null when the activity has no such method, when the call fails, or when it returns
        // something that is not a DragTopLayout.
        dragTopLayout = findDragLayout();
    }

    // the hosting activity may expose its DragTopLayout through getDragLayout()
    private DragTopLayout findDragLayout() {
        FragmentActivity activity = getActivity();
        Class<?> activityClass = activity.getClass();
        Method m;
        try {
            // getMethod finds only public methods, inherited ones included.
            m = activityClass.getMethod("getDragLayout");
            m.setAccessible(true);
            if (m != null) {
                Object returnValue = m.invoke(activity);
                if (returnValue instanceof  DragTopLayout) {
                    return (DragTopLayout) returnValue;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        Wardrobe.getInstance().removeListener(this);
        Picasso.with(getActivity()).cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first; the calls after it in this method do not touch them.
        ButterKnife.reset(this);
        Picasso.with(getActivity()).cancelTag(this);
        // Cancels every queued request with the shared tag, which covers share-image downloads and
        // row deletions.
        DaldeRio.getInstance().getRequestQueue().cancelAll("%%$4FJDL");
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        // Page 0 restarts paging; onDataLoaded clears the list when a result arrives with offset
        // 0.
        dataFetcher.setCurrentPage(0);
        refreshLayout.setRefreshing(true);
        dataFetcher.fetch(this);
    }

    @Override
    public void onClick(View v) {
        if (v == unreadContainer) {
            startActivity(new Intent(v.getContext(), ItemshowMessageActivity.class)
                    .putExtra("type", "message"));
        }
    }

    @Override
    public void onUnreadUpdated(int count, String avatarUrl) {
        // The null check on unreadContainer covers calls from Wardrobe after the view has been
        // reset; a count of 0 or less clears and hides the banner.
        if (count > 0 && unreadContainer != null) {
            unreadCount.setText(String.valueOf(count));
            if (!TextUtils.isEmpty(avatarUrl)) {
                CommonHelper.loadImage(getActivity(), avatarUrl).fit().centerCrop().into(unreadAvatar);
            }
            if (unreadContainer.getVisibility() != View.VISIBLE) {
                unreadContainer.setVisibility(View.VISIBLE);
            }
        } else if (unreadContainer != null) {
            unreadCount.setText(null);
            unreadContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnreadRefreshed() {
        // Only sets the flag; the banner is cleared on the next resume.
        pendingUnreadReset = true;
    }

    @Override
    public void onDataLoaded(int current, int total, int offset,
                                  List<ItemShow> result) {
        // progressBar is null after the view is reset, so indicator updates are skipped for
        // results that arrive late.
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }

        // The outside callback hears about every result, before the view checks below.
        if (null != callbackRef && null != callbackRef.get()) {
            callbackRef.get().onDataLoaded(current, total, offset, result);
        }
        if ((current == 0 && getActivity() != null) || getView() == null) {
            return;
        }

        // Offset 0 marks a first page, so the old rows are cleared before the new ones are
        // appended.
        if (offset == 0) {
            adapter.clear();
        }

        if (result != null && !result.isEmpty()) {
            adapter.appendItems(result);
        }

        adapter.notifyDataSetChanged();
        // Clearing loading lets the scroll listener fetch the next page again.
        loading = false;
    }

    /**
     * Attached to the list in onViewCreated; it reads this fragment's layout manager, adapter,
     * fetcher and loading flag.
     */
    private RecyclerView.OnScrollListener scrollListener = new TimeLineFragment$2(this);

    @Override
    public void onError(VolleyError error) {
        // loading is cleared on error so scrolling can retry the next page.
        loading = false;

        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("Cookie")) {
            pendingRefresh = true;
        }
    }

}
