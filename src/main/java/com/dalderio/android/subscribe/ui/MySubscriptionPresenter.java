/*
 * Fetches the subscription lists for MySubscriptionFragment, turns them into CheckableMapper rows,
 * and sends subscribe and unsubscribe requests. buildItems has sortAndGroup fill subscribed items,
 * sorted by a pinyin key under one-character header rows. It has addRecommended add the
 * recommendations under a single header, then passes both to showCategories. Each network callback
 * checks isViewActive first, so results arriving after the view is gone are dropped. The presenter
 * listens on the default EventBus only between onResume and onPause, and removes any sticky
 * SubscriptionChangedEvent on create and on stop.
 */
package com.dalderio.android.subscribe.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.subscribe.data.ChooseSubscribeCategoryResp;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.dalderio.android.widget.recycler.CheckableMapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MySubscriptionPresenter extends FragmentPresenter<MySubscriptionFragment, RetrofitRepoWrapper<SubscribeAPI>> {

    public MySubscriptionPresenter(MySubscriptionFragment display,
                                   RetrofitRepoWrapper<SubscribeAPI> repository) {
        super(display, repository);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears a leftover sticky event, so one posted before this screen existed is not
        // delivered by registerSticky in onResume.
        EventBus.getDefault().removeStickyEvent(SubscriptionChangedEvent.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerSticky also delivers the latest sticky SubscriptionChangedEvent, so a change
        // made while paused reaches onEventMainThread on resume.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Once stopped, a pending change is dropped rather than replayed on the next resume.
        EventBus.getDefault().removeStickyEvent(SubscriptionChangedEvent.class);
        super.onStop();
    }

    void loadSubscriptions() {
        // The first two arguments are null and 1. On success the lists go to
        // display.setSubscriptions, which calls buildItems here; API errors and network failures
        // show a long toast instead.
        repository.getWrapped().getSubscribeList(null, 1, new MomosoApiCallback<ChooseSubscribeCategoryResp>(display.getContext()) {
            @Override
            public void onSuccess(@NonNull ChooseSubscribeCategoryResp resp, Response response) {
                showSubscriptions(resp, response);
            }

            @Override
            public void onFailed(@NonNull ChooseSubscribeCategoryResp resp, Response response) {
                showApiError(resp, response);
            }

            public void showSubscriptions(@NonNull ChooseSubscribeCategoryResp resp, Response response) {
                if (isViewActive()) {
                    display.setSubscriptions(resp.subscribedCats, resp.recommendCats);
                }
            }

            public void showApiError(@NonNull ChooseSubscribeCategoryResp resp, Response response) {
                if (isViewActive()) {
                    ToastUtils.showLong(resp.getErrorOrMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                    ToastUtils.showLong(R.string.error_network);
                }
            }
        });
    }

    /**
     * Does nothing, not even analytics, when the mapper holds no category. The action is logged to
     * both analytics calls before the request is sent, so it is recorded even when the request
     * fails.
     */
    void subscribeCategory(final CheckableMapper mapper) {
        final SubscribeCategory category = (SubscribeCategory) mapper.parcelable;
        if (category != null) {
            AnalyticsProxy.newEvent()
                    .setCategory("Subscription").setAction("Subscribe").addLabel(category.name).track();
            DaldeRioAnalytics
                    .actionNamed("Subscribe")
                    .put("brand", category.name)
                    .send();
            repository.getWrapped().subscribe(category.type, category.name,
                    new MomosoApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(@NonNull BaseResponse resp, Response response) {
                            // The row is marked checked only on success and only while the view is
                            // active. A response after the view is gone changes nothing and posts
                            // no event.
                            if (isViewActive()) {
                                mapper.checked = true;
                                SubscriptionChangedEvent.subscribeCategory(category);
                            }
                        }

                        @Override
                        public void onFailed(@NonNull BaseResponse resp, Response response) {
                            if (isViewActive()) {
                                ToastUtils.showLong(resp.getErrorOrMessage());
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            if (isViewActive()) {
                                ToastUtils.showLong(R.string.error_network);
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors subscribeCategory. On success the row is unchecked and an unsubscribe event is posted, but
     * only while the view is active.
     */
    void unsubscribeCategory(final CheckableMapper mapper) {
        final SubscribeCategory category = (SubscribeCategory) mapper.parcelable;
        if (category != null) {
            AnalyticsProxy.newEvent()
                    .setCategory("Subscription").setAction("Unsubscribe").addLabel(category.name).track();
            DaldeRioAnalytics
                    .actionNamed("Unsubscribe")
                    .put("brand", category.name)
                    .send();
            repository.getWrapped().unsubscribe(category.type, category.name,
                    new MomosoApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                            if (isViewActive()) {
                                mapper.checked = false;
                                SubscriptionChangedEvent.unsubscribeCategory(category);
                            }
                        }

                        @Override
                        public void onFailed(@NonNull BaseResponse resp, Response response) {
                            if (isViewActive()) {
                                ToastUtils.showLong(resp.getErrorOrMessage());
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError error) {
                            if (isViewActive()) {
                                ToastUtils.showLong(R.string.error_network);
                            }
                        }
                    });
        }
    }

    /**
     * Builds fresh row lists on each call and hands both to the fragment even when both are empty,
     * so the fragment can show its empty state. The input lists are modified: subscribed is sorted
     * in place and every category's extra is overwritten.
     */
    public void buildItems(List<SubscribeCategory> subscribed, List<SubscribeCategory> recommended) {
        List<CheckableMapper> categories = new ArrayList<>();
        List<CheckableMapper> recommends = new ArrayList<>();

        sortAndGroup(categories, subscribed);
        addRecommended(recommends, recommended);

        display.showCategories(categories, recommends);
    }

    public void sortAndGroup(List<CheckableMapper> target, List<SubscribeCategory> subscribed) {
        for (SubscribeCategory sub : subscribed) {
            // Each category gets a sort key in extra: its trimmed name in toneless pinyin,
            // upper-cased. The key is "#" when the name is empty, converts to an empty string, or
            // throws PinyinException.
            if (!TextUtils.isEmpty(sub.name)) {
                final String name = sub.name.trim();
                try {
                    String pinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
                    if (!TextUtils.isEmpty(pinyin)) {
                        sub.extra = pinyin.toUpperCase();
                    } else {
                        sub.extra = "#";
                    }
                } catch (PinyinException e) {
                    e.printStackTrace();
                    sub.extra = "#";
                }

            } else {
                sub.extra = "#";
            }
        }

        // 排序
        Collections.sort(subscribed, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return MySubscriptionPresenter.compareByPinyin((SubscribeCategory) lhs, (SubscribeCategory) rhs);
            }
        });

        // 构建 sectionItem
        String last = "?";
        // Set once the single "#" header row has been added, so non-letter keys reached after that
        // add no further "#" header.
        boolean fuck = false;
        for (SubscribeCategory category : subscribed) {
            // Only the first character of each key decides its section. Example with sorted keys
            // 7UP, ADIDAS, APPLE, BOSS: the rows become header #, 7UP (key reset to #), header A,
            // ADIDAS, APPLE, header B, BOSS.
            char c = category.extra.charAt(0);
            if (!Character.isLetter(c)) {
                category.extra = "#";
                if (!fuck) {
                    SubscribeCategory sss = new SubscribeCategory();
                    sss.extra = "#";
                    target.add(new CheckableMapper(sss, true));
                    fuck = true;
                }
            } else {
                // last starts as "?", so the first letter key always opens a header; after that a
                // header is added only when the letter changes.
                if (!last.equalsIgnoreCase(String.valueOf(c))) {

                    SubscribeCategory sss = new SubscribeCategory();
                    sss.extra = String.valueOf(c);
                    last = sss.extra;
                    target.add(new CheckableMapper(sss, true));
                }
            }
            // Headers and categories alike are added with checked true.
            target.add(new CheckableMapper(category, true));
        }
    }

    private static int compareByPinyin(SubscribeCategory lhs, SubscribeCategory rhs) {
        // Keys compare by String.compareTo, so they order by code point and "#" sorts ahead of
        // digits and letters. A null on either side yields -1.
        return (lhs != null && rhs != null) ?
                lhs.extra.compareTo(rhs.extra) : -1;
    }

    public void addRecommended(List<CheckableMapper> target, List<SubscribeCategory> subscribed) {
        // Adds nothing for an empty list. Otherwise it adds one header row and then every
        // recommended category, all keyed with the literal "荐" and unchecked.
        if (subscribed.size() != 0) {
            SubscribeCategory otherSubscription = new SubscribeCategory();
            otherSubscription.extra = "荐";
            target.add(new CheckableMapper(otherSubscription, false));
            for (SubscribeCategory category : subscribed) {
                category.extra = "荐";
                target.add(new CheckableMapper(category, false));
            }
        }
    }

    public void refreshList() {
        // Forwards to display.resetList, which calls updateSections on the list view.
        display.resetList();
    }

    public void onEventMainThread(SubscriptionChangedEvent event) {
        // Events whose action equals 2 are ignored, as are all events while the view is inactive
        // and events without a category. The rest go to display.updateSubscription on the main
        // thread, as the EventBus method name requests.
        if (event.action == 2) {
            return;
        }

        if (!isViewActive()) {
            return;
        }

        if (event.category != null) {
            display.updateSubscription(event.category, event.isSubscribed());
        }
    }
}
