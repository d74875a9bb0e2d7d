/*
 * Shows a lightning page inside a FrameLayout and leaves loading and sharing to its
 * LightningFragmentPresenter. createView builds the frame with a centred loading view, and
 * onActivityCreated asks the presenter to restore or load. showLoading, hideLoading,
 * attachContent, setToolbar and showShareButton are the hooks that update the frame. attachContent
 * swaps in the page view and, when a toolbar is described, an iOS-style toolbar whose height
 * offsets the content.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.widget.MomosoLoadingView;

import org.velrenex.lightning.hybrid.LightningToolbar;

import timber.log.Timber;

public class LightningFragment extends BaseFragment {

    FrameLayout container;

    MomosoLoadingView loadingView;

    private iOSStyleToolbarInjector toolbarInjector;

    @Override
    protected FragmentPresenter createPresenter() {
        // Subclasses change the presenter by overriding createLightningPresenter.
        return createLightningPresenter();
    }

    public static Bundle buildArguments(String path, String method, String title, String options, String source, String extra) {
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        arguments.putString("method", method);
        arguments.putString("title", title);
        arguments.putString("options", options);
        arguments.putString("source", source);
        arguments.putString("extra", extra);
        return arguments;
    }

    public static Fragment newInstance(@NonNull Bundle arguments) {
        LightningFragment fragment = new LightningFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before any presenter exists, so it is forwarded only when one is
        // set.
        if (presenter != null) {
            ((LightningFragmentPresenter) presenter).setActive(isVisibleToUser);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the base setup, the presenter either restores from savedInstanceState or loads the
        // page.
        super.onActivityCreated(savedInstanceState);
        ((LightningFragmentPresenter) presenter).restoreOrLoad(savedInstanceState);
    }

    void setToolbar(LightningToolbar toolbar) {
        // Nothing happens when no toolbar was injected, for example when attachContent got no
        // toolbar or building it threw.
        if (toolbarInjector != null && toolbar != null) {
            String title = ((LightningFragmentPresenter) presenter).getTitle();
            // The presenter's title is used only when it is non-empty and the toolbar title is
            // exactly "Momoso": titles "Shop" and "Momoso" show "Shop", while "Shop" and "Deals"
            // show "Deals".
            if (!TextUtils.isEmpty(title) && "Momoso".equals(toolbar.title)) {
                toolbarInjector.setTitle(title);
            } else {
                toolbarInjector.setTitle(toolbar.title);
            }
        }
    }

    void showShareButton(LightningToolbar toolbar, String shareText, String shareData) {
        if (toolbar != null) {
            if (toolbarInjector != null) {
                try {
                    // A click on the share action goes through onRefreshClick to the presenter's
                    // share; any throwable while adding it is logged with shareData.
                    toolbarInjector.addAction(R.id.action_share, R.drawable.ic_share_24dp, this::onRefreshClick);
                } catch (Throwable e) {
                    Timber.e(e, "error when parse share: %s", shareData);
                }
            }
        }
    }

    private void onRefreshClick(View v){
        ((LightningFragmentPresenter) presenter).share();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame fills its parent, and the loading view sits centred in it until attachContent
        // clears the frame.
        this.container = new FrameLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.setLayoutParams(params);

        loadingView = new MomosoLoadingView(getContext());
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        this.container.addView(loadingView, loadingParams);

        return this.container;
    }

    @Override
    public void onDestroyView() {
        // The toolbar injector is unbound before the view hierarchy is torn down.
        if (toolbarInjector != null) {
            toolbarInjector.unbind();
        }
        super.onDestroyView();
    }

    protected LightningFragmentPresenter createLightningPresenter(){
        return new LightningFragmentPresenter(this);
    }

    void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    protected void attachContent(View view, LightningToolbar toolbar) {
        // Any previous toolbar is unbound first, so that a reload does not keep the old one bound.
        if (toolbarInjector != null) {
            toolbarInjector.unbind();
            toolbarInjector = null;
        }
        // Clearing also removes the loading view, which leaves only the new toolbar and page.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (toolbar != null) {
            iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
            builder.setTitle(toolbar.title);
            builder.setTitleColor(0xFF4D4D4D);
            builder.setBackNavEnabled(toolbar.homeAsUp);
            // If createIn throws, toolbarInjector stays null, and setToolbar and showShareButton
            // then do nothing.
            try {
                toolbarInjector = builder.createIn(container);
            } catch (Throwable e) {
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (toolbar != null) {
            // The page is pushed down by toolbar_height whenever a toolbar is described, so it
            // does not sit under the toolbar.
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        } else {
            params.topMargin = 0;
        }
        container.addView(view, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()){

            // The share item is handled here and returns true; other items go to the base class.
            case R.id.action_share:
                ((LightningFragmentPresenter) presenter).share();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    /**
     * The presenter writes its state into outState before the base class saves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ((LightningFragmentPresenter) presenter).onRestoreState(outState);
        super.onSaveInstanceState(outState);
    }
}
