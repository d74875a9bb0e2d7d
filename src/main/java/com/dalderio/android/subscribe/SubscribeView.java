/*
 * Provides a feed subscription control made of a subscribe label and an action icon whose popup
 * menu's first item either unsubscribes or marks the feed as not of interest, depending on the
 * state passed to setup. Each action sends two analytics events, sends users who are not logged in
 * to the sign-in screen, and otherwise calls the lazily created SubscribeAPI. Server callbacks
 * touch the UI or post a SubscriptionChangedEvent only while the attached flag, kept by the attach
 * and detach hooks, is true, so results arriving after the view leaves the window are dropped.
 * setup must run after construction, because the click listeners are set only there.
 */
package com.dalderio.android.subscribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;

import org.velrenex.lightning.hybrid.LightningSubscribeView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubscribeView extends LinearLayout {
    /**
     * Both fields are bound by ButterKnife.inject in init and are null before that.
     */
    @InjectView(R.id.subscribe_tv) TextView mSubscribeView;
    @InjectView(R.id.action_view) ImageView mActionView;
    /**
     * Read by every network callback; true only between onAttachedToWindow and
     * onDetachedFromWindow.
     */
    boolean attached = false;
    /**
     * Holds only the most recently shown popup, which dismissPopup closes; each action-icon click
     * replaces it with a new window.
     */
    private ListPopupWindow popupWindow;
    /**
     * Created on first use by getSubscribeAPI and reused for later requests from this view.
     */
    private SubscribeAPI subscribeAPI;

    public SubscribeView (Context context) {
        super (context);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout with this view as parent and attaches it, so the ids injected next
        // resolve inside this view.
        LayoutInflater.from(context).inflate(R.layout.widget_subscribe, this, true);
        ButterKnife.inject(this);
    }

    /**
     * Can be called again on the same view: both branches reassign every listener, and the
     * subscribed branch also clears the label's listener so the hidden label cannot start a
     * subscribe.
     */
    public void setup (LightningSubscribeView view) {
        if (view.subscribed) {
            mSubscribeView.setVisibility(GONE);
            mSubscribeView.setOnClickListener(null);
            mActionView.setOnClickListener(v -> showSubscribedPopup(view, v));

        } else {
            mSubscribeView.setVisibility(VISIBLE);
            // The feed type is passed as the subscribe id and the feed name as the name.
            mSubscribeView.setOnClickListener(createSubscribeClickListener(view.feedType, view.feedName));
            mActionView.setOnClickListener(v -> showUnsubscribedPopup(view, v));

        }
    }

    private void showSubscribedPopup(LightningSubscribeView view, View anchorView) {
        // A new window is built per click, so its adapter and item listener always match the feed
        // given to setup; the 180dp width is converted to pixels for the current display.
        this.popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(anchorView);
        ArrayAdapter<String> adapter = createSubscribedAdapter();
        popupWindow.setWidth(UIUtils.dpToPx(getContext(), 180.0F));
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(createUnsubscribeItemListener(view.feedType, view.feedName));
        // A modal ListPopupWindow receives all touch and key input while shown.
        popupWindow.setModal(true);
        popupWindow.show();
    }

    private void showUnsubscribedPopup(LightningSubscribeView view, View anchorView) {
        this.popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(anchorView);
        ArrayAdapter<String> adapter = createUnsubscribedAdapter();
        popupWindow.setWidth(UIUtils.dpToPx(getContext(), 180.0F));
        popupWindow.setAdapter(adapter);
        // This listener factory takes its arguments as subscribeId, feedId and feedName, so the
        // feed id, feed type and feed name land there in that order.
        popupWindow.setOnItemClickListener(createNotInterestItemListener(view.feedId, view.feedType, view.feedName));
        popupWindow.setModal(true);
        popupWindow.show();
    }

    @Override protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Not synchronized; it is only reached from click handlers, which run on the main thread.
     */
    private SubscribeAPI getSubscribeAPI () {
        if (this.subscribeAPI == null) {
            this.subscribeAPI = MomosoApiService
                    .createRepository(SubscribeAPI.class, "SubscribeView")
                    .getWrapped();
        }
        return this.subscribeAPI;
    }

    private ArrayAdapter<String> createSubscribedAdapter () {
        return new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1,
                getResources().getStringArray(R.array.im_subscribe)) {
            @Override
            public View getView (int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only the first row, the unsubscribe action handled by onUnsubscribeItemClick,
                // gets the 0xFFFF3355 text colour.
                if (position == 0) {
                    ((TextView) view).setTextColor(0xFFFF3355);
                }
                return view;
            }
        };
    }

    private ArrayAdapter<String> createUnsubscribedAdapter () {
        return new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1,
                getResources().getStringArray(R.array.im_unsubscribed));
    }

    /**
     * Does nothing when no popup was created yet or the last one is already closed.
     */
    private void dismissPopup () {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The arguments arrive as subscribeId then feedName and are handed to performSubscribe in its
     * feedName, subscribeId order.
     */
    private View.OnClickListener createSubscribeClickListener (String subscribeId, String feedName) {
        return view -> performSubscribe(feedName, subscribeId, view);
    }

    private void performSubscribe (String feedName, String subscribeId, View actionView) {
        // Both analytics events fire before the login check, so a click is tracked even when it
        // only leads to sign-in.
        AnalyticsProxy.newEvent()
                .setCategory("Feed")
                .setAction("FeedSubscribe")
                .addLabel(feedName)
                .track();

        DaldeRioAnalytics.actionNamed("FeedSubscribe")
                .put("name", feedName)
                .send();

        if (!AccountManager.isLoggedIn()) {
            // No request is sent on this path; the user has to click again after signing in.
            SignInActivity.start(getContext(), "sub_view", feedName);
        } else {
            getSubscribeAPI().subscribe(subscribeId, feedName, new MomosoApiCallback<BaseResponse>() {
                @Override public void onSuccess (@NonNull BaseResponse response, Response retrofitResponse) {
                    if (attached) {
                        SubscriptionChangedEvent.subscribe(subscribeId, feedName);
                        // actionView is the clicked view, which is mSubscribeView when the
                        // listener comes from setup or the unsubscribe callback, so a successful
                        // subscribe hides the label.
                        actionView.setVisibility(GONE);
                    }
                }

                @Override public void onFailed (@NonNull BaseResponse response, Response retrofitResponse) {
                    if (attached) {
                        ToastUtils.showShort(response.getErrorOrMessage());
                    }
                }

                @Override public void onNetworkFailure (RetrofitError error) {
                    if (attached) {
                        ToastUtils.showShortRes(R.string.im_retrofit_error);
                    }
                }
            });
        }
    }

    private AdapterView.OnItemClickListener createUnsubscribeItemListener (String feedId, String feedName) {
        return (parent, view, position, id) -> onUnsubscribeItemClick(feedName, feedId, parent, view, position, id);
    }

    /**
     * Position 0 of the subscribed menu unsubscribes, position 1 only closes the popup, and any
     * other position is ignored.
     */
    final void onUnsubscribeItemClick (String feedName, String feedId, AdapterView parent, View actionView, int position, long id) {
        switch (position) {
            case 0:
                AnalyticsProxy.newEvent()
                        .setCategory("Feed")
                        .setAction("FeedUnsubscribe")
                        .addLabel(feedName)
                        .track();

                DaldeRioAnalytics.actionNamed("FeedUnsubscribe")
                        .put("name", feedName)
                        .send();


                if (!AccountManager.isLoggedIn()) {
                    SignInActivity.start(getContext(), "unsub_view", feedName);
                    dismissPopup();
                } else {
                    getSubscribeAPI().unsubscribe(feedId, feedName, new MomosoApiCallback<BaseResponse>() {
                        @Override public void onSuccess (@NonNull BaseResponse response, Response retrofitResponse) {
                            if (attached) {
                                SubscriptionChangedEvent.unsubscribe(feedId, feedName);
                                // Bring the subscribe button back so the feed can be subscribed again.
                                mSubscribeView.setOnClickListener(createSubscribeClickListener(feedId, feedName));
                                mSubscribeView.setVisibility(VISIBLE);
                            }
                        }

                        @Override public void onFailed (@NonNull BaseResponse response, Response retrofitResponse) {
                            if (attached) {
                                ToastUtils.showShort(response.getErrorOrMessage());
                            }
                        }

                        @Override public void onNetworkFailure (RetrofitError error) {
                            if (attached) {
                                ToastUtils.showShortRes(R.string.im_retrofit_error);
                            }
                        }
                    });
                    // The popup is closed right after the request is queued, without waiting for
                    // its result.
                    dismissPopup();
                }
                break;
            case 1:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemClickListener createNotInterestItemListener (String subscribeId, String feedId, String feedName) {
        return (parent, view, position, id) -> onNotInterestItemClick(feedName, feedId, subscribeId, parent, view, position, id);
    }

    /**
     * Follows the same flow as onUnsubscribeItemClick but calls uninterest, and on success only
     * posts a removal event keyed by subscribeId instead of changing this view.
     */
    final void onNotInterestItemClick (String feedName, String feedId, String subscribeId, AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0:
                AnalyticsProxy.newEvent()
                        .setCategory("Feed")
                        .setAction("FeedNotInterest")
                        .addLabel(feedName)
                        .track();

                DaldeRioAnalytics.actionNamed("FeedNotInterest")
                        .put("name", feedName)
                        .send();

                if (!AccountManager.isLoggedIn()) {
                    // Uses the same sign-in source tag as the unsubscribe action.
                    SignInActivity.start(getContext(), "unsub_view", feedName);
                    dismissPopup();
                } else {
                    getSubscribeAPI().uninterest(feedId, feedName, new MomosoApiCallback<BaseResponse>() {
                        @Override public void onSuccess (@NonNull BaseResponse response, Response retrofitResponse) {
                            if (attached) {
                                SubscriptionChangedEvent.remove(subscribeId);
                            }
                        }

                        @Override public void onFailed (@NonNull BaseResponse response, Response retrofitResponse) {
                            if (attached) {
                                ToastUtils.showShort(response.getErrorOrMessage());
                            }
                        }

                        @Override public void onNetworkFailure (RetrofitError error) {
                            if (attached) {
                                ToastUtils.showShortRes(R.string.im_retrofit_error);
                            }
                        }
                    });
                    dismissPopup();
                }
                break;
            case 1:
                dismissPopup();
                break;
            default:
                break;
        }
    }
}
