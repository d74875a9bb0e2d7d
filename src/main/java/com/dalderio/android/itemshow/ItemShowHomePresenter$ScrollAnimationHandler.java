/*
 * Slides the home toolbar up out of view or back to rest in response to quick-return events that
 * EventBus delivers on the main thread. It holds the presenter weakly and acts only while the
 * presenter reports an active view. It animates the toolbar captured at construction.
 */
package com.dalderio.android.itemshow;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;

import java.lang.ref.WeakReference;

public class ItemShowHomePresenter$ScrollAnimationHandler {
        WeakReference<ItemShowHomePresenter> presenterRef;
        ViewPropertyAnimatorCompat animator;
        int toolbarHeight;

        public ItemShowHomePresenter$ScrollAnimationHandler(ItemShowHomePresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
            toolbarHeight = presenter.display.getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
            animator = ViewCompat.animate(presenter.display.toolbar);
        }

        protected void hideToolbar() {
            ItemShowHomePresenter presenter = presenterRef.get();
            if (null != presenter && presenter.isViewActive()) {
                View toolbar = presenter.display.toolbar;
                // Starts hiding only from rest or below. For example, a 56-pixel-tall toolbar
                // animates to translationY -56.
                if (null != toolbar && toolbar.getTranslationY() >= 0) {
                    animator.translationY(-toolbar.getHeight());
                }
            }
        }

        protected void showToolbar() {
            ItemShowHomePresenter presenter = presenterRef.get();
            if (null != presenter && presenter.isViewActive()) {
                View toolbar = presenter.display.toolbar;
                // Returns to 0 only when the toolbar sits at or above its rest position.
                if (null != toolbar && toolbar.getTranslationY() <= 0) {
                    animator.translationY(0);
                }
            }
        }

        /**
         * EventBus calls this on the main thread for each QuickReturnEvent while the handler is
         * registered; actions other than Hide and Show are ignored.
         */
        public void onEventMainThread(QuickReturnRecyclerOnScrollListener.QuickReturnEvent event) {
            if (QuickReturnRecyclerOnScrollListener.QuickReturnEvent.Action.Hide.equals(event.action)) {
                hideToolbar();
            } else if (QuickReturnRecyclerOnScrollListener.QuickReturnEvent.Action.Show.equals(event.action)) {
                showToolbar();
            }
        }
    }
