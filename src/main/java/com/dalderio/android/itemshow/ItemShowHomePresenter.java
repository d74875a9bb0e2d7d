/*
 * Presenter for the home fragment that listens on EventBus. It subscribes itself from view
 * creation to view destruction, and subscribes its scroll handler only between resume and pause. A
 * successful account change makes the fragment rebuild its pages, and a successful item post
 * offers the feedback dialog if it is due.
 */
package com.dalderio.android.itemshow;

import android.view.View;

import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.post.ItemShowPostSuccessEvent;
import com.dalderio.android.settings.FeedbackDialogFragment;

import de.greenrobot.event.EventBus;

public class ItemShowHomePresenter extends FragmentPresenter<ItemShowHomeFragment, RetrofitRepoWrapper<ItemShowAPI>> {
    private ItemShowHomePresenter$ScrollAnimationHandler scrollHandler;

    public ItemShowHomePresenter(ItemShowHomeFragment display, RetrofitRepoWrapper<ItemShowAPI> api) {
        super(display, api);
    }

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);

        EventBus.getDefault().register(this);

        // Built here from the fragment's toolbar. onResume registers it, so onCreateView must run
        // before onResume.
        scrollHandler = new ItemShowHomePresenter$ScrollAnimationHandler(this);
    }

    @Override
    protected void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventBus.getDefault().register(scrollHandler);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(scrollHandler);
        super.onPause();
    }

    public void onEventMainThread(OnAccountChangedEvent event) {
        // A cancelled or failed account change, or an inactive view, leaves the pages as they are.
        if (isViewActive() && !event.isCancelled() && event.isSucceeded()) {
            display.notifyAdapterChanged();
        }
    }

    public void onEventMainThread(ItemShowPostSuccessEvent event) {
        FeedbackDialogFragment.showIfDueWithCallback(display.getChildFragmentManager(), new ItemShowHomePresenter$1(this));
    }
}
