/*
 * Presenter for MallPagerActivity, backed by a RetrofitRepoWrapper around MallAPI. It holds the
 * request subscriptions so that release can cancel them. It also merges a list of subscriptions
 * into a mall response.
 */
package com.dalderio.android.mall;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

import rx.Subscription;

@Deprecated
final class MallPagerPresenter extends ActivityPresenter<MallPagerActivity, RetrofitRepoWrapper<MallAPI>> {
    private static final String tag = MallPagerPresenter.class.getSimpleName();
    private List<Subscription> subscriptions;

    /**
     * Changes and returns the same MallResponse. hasSubscribed becomes true only when the list
     * contains the mall's enName, for example enName "x" in ["x", "y"], and it is never reset to
     * false. subscriptionsResponse must not be null.
     */
    private static MallResponse mergeSubscription(MallResponse mallResponse, MallSubscriptionsResponse subscriptionsResponse) {
        if (mallResponse.mall != null) {
            if (!CollectionUtils.isNullOrEmpty(subscriptionsResponse.subscriptions)) {
                if (subscriptionsResponse.subscriptions.contains(mallResponse.mall.enName)) {
                    mallResponse.hasSubscribed = true;
                }
            }
        }
        return mallResponse;
    }

    @Override
    protected void release() {
        super.release();
        // Cancels each subscription that is still active, so its callbacks stop after release.
        // Null entries and ones already unsubscribed are skipped.
        if (!CollectionUtils.isNullOrEmpty(subscriptions)) {
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    protected MallPagerPresenter() {
        super(null);
    }
}
