/*
 * Slides the home floating action button vertically in response to scroll events handled by
 * HomeTabPresenter. It holds the presenter weakly and reads the button from the presenter's
 * fragment, so the constructor needs the views already bound. The button's animator is taken once
 * and reused for every move. Each move first checks that the presenter still exists and its view
 * is active.
 */
package com.dalderio.android.template;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;

import java.lang.ref.WeakReference;

class HomeTabPresenter$ScrollAnimationHandler {
    int fabOffset;
    int fabBottomInset;
    /**
     * Weak, so this handler does not keep the presenter alive.
     */
    WeakReference<HomeTabPresenter> presenterRef;
    ViewPropertyAnimator fabAnimator;

    public HomeTabPresenter$ScrollAnimationHandler(HomeTabPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
        fabOffset = UIUtils.dpToPx((presenter.display).getActivity(), 48.0F);
        fabBottomInset = presenter.display.getContext().getResources().getDimensionPixelSize(R.dimen.abc_control_padding_material);
        fabAnimator = (presenter.display).mFab.animate();
    }

    void cancelAnimation() {
        if (fabAnimator != null) {
            // The listener is cleared before cancel so no animation callback runs after the view
            // is gone.
            fabAnimator.setListener(null);
            fabAnimator.cancel();
        }
    }

    protected void slideFabIn() {
        HomeTabPresenter presenter = presenterRef.get();
        if (presenter != null && presenter.isViewActive() && (presenter.display).mSearchView != null) {
            // Translation 0 returns the button to its laid-out position.
            fabAnimator.translationY(0);
        }
    }

    protected void slideFabOut() {
        HomeTabPresenter presenter = presenterRef.get();
        if (presenter != null && presenter.isViewActive()) {
            View fab = (presenter.display).mFab;
            if (fab != null) {
                if (fab.getVisibility() != View.VISIBLE) {
                    fab.setVisibility(View.VISIBLE);
                }
                // Example: a 56px button with a 16px bottom margin is moved 72px down, just below
                // its laid-out spot.
                int offset = fab.getHeight();
                ViewGroup.LayoutParams params = fab.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                    offset += marginLayoutParams.bottomMargin;
                }
                fabAnimator.translationY(offset);
            }
        }
    }
}
