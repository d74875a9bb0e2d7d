/*
 * Adds swipe-to-close to BaseActivity through the swipe-back library's helper, which is created in
 * onCreate and finished in onPostCreate. In onPostCreate the activity also registers itself as the
 * layout's swipe listener with a 0.65 threshold. During a swipe, a(float) slides the content of
 * the second-newest activity in the static activityNode stack, and onDestroy sets that offset back
 * to zero.
 */
package com.dalderio.android.base;

import android.os.Bundle;
import android.view.View;

import com.dalderio.android.helper.SlideReturnHintHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class AbsSwipeBackActivity<P extends ActivityPresenter>
        extends BaseActivity<P>
        implements SwipeBackLayout.SwipeListener, SwipeBackActivityBase {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override protected void onResume() {
        super.onResume();
        SlideReturnHintHelper.showHint(this);
    }

    @Override public View findViewById(int id) {
        View v = super.findViewById(id);
        // BaseActivity.onCreate calls findViewById inside super.onCreate, before swipeBackHelper
        // is assigned, so this null check keeps that early lookup from failing. Later misses fall
        // through to the helper's own lookup.
        if (null == v && null != swipeBackHelper) {
            return swipeBackHelper.findViewById(id);
        } else {
            return v;
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setSwipeGestureEnabled(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override public void onScrollStateChange(int state, float scrollPercent) {
        switch (state) {
            default:
                break;
        }
    }

    @Override public void onEdgeTouch(int edgeFlag) {
    }

    @Override public void onScrollOverThreshold() {
    }

    // moves the previous activity's content along with the swipe
    @Override public void a(float s) {
        if (null != activityNode) {
            BaseActivity previousActivity = activityNode.getPreviousActivity();
            if (null != previousActivity) {
                View contentView = previousActivity.getContentView();
                if (null != contentView) {
                    // Maps s linearly onto an offset from -200 to 0 pixels: s = 0 gives -200, s =
                    // 0.5 gives -100 and s = 1 gives 0.
                    contentView.setTranslationX(s * 200 - 200);
                }
            }
        }
    }

    private void resetPreviousContentOffset() {
        if (null != activityNode) {
            BaseActivity previousActivity = activityNode.getPreviousActivity();
            if (null != previousActivity) {
                View contentView = previousActivity.getContentView();
                if (null != contentView) {
                    contentView.setTranslationX(0);
                }
            }
        }
    }

    @Override protected void onDestroy() {
        // Must run before super.onDestroy, because BaseActivity.onDestroy unlinks this activity
        // from the static stack. After that, getPreviousActivity could return a different
        // activity, and the shifted one would keep its offset.
        resetPreviousContentOffset();
        getSwipeBackLayout().removeSwipeListener(this);
        getSwipeBackLayout().a();
        super.onDestroy();
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
        getSwipeBackLayout().addSwipeListener((SwipeBackLayout.SwipeListener) this);
        getSwipeBackLayout().setScrollThresHold(0.65f);
    }
}
