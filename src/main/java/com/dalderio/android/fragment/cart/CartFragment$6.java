/*
 * Action mode callback for the cart's edit mode. Creating the mode fades out the footer bar and
 * adds a single menu action. It also swaps the list to an EditCartAdapter built over the
 * fragment's shared items list. Clicking the action either submits changes or ends the mode.
 * Destroying the mode reloads the cart or restores the normal adapter, then fades the footer back
 * in. editAdapter is set only in onCreateActionMode, so the other callbacks rely on that call
 * having run first.
 */
package com.dalderio.android.fragment.cart;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.dalderio.android.R;

import com.dalderio.android.adapter.EditCartAdapter;
import com.dalderio.android.dataobs.ShoppingCart;

class CartFragment$6 implements ActionMode.Callback {
    /**
     * Created per action mode and shared with the click and destroy callbacks.
     */
    private EditCartAdapter editAdapter;
    final CartFragment fragment;

    CartFragment$6(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.view_cart_fragment:
                // When there are edits, submitCart receives an indeterminate, non-cancelable
                // progress dialog, and the mode stays open.
                if (this.editAdapter.hasChanges()) {
                    this.editAdapter.submitCart(android.app.ProgressDialog.show(this.fragment.getActivity(), null,
                            this.fragment.getString(com.dalderio.android.R.string.updating), true, false));
                    break;
                }
                // With no changes the mode is simply closed, which triggers onDestroyActionMode.
                if (this.fragment.actionMode != null)
                    this.fragment.actionMode.finish();
                break;
        }
        // Every action item click is reported as handled, including ids that match no case.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The fade duration is the platform's medium animation time. CartFragment$6$1 hides the
        // bar once the fade ends.
        this.fragment.cartFooterBar.animate().alpha(0.0F).setDuration(this.fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime)).setListener(new CartFragment$6$1(this)).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        MenuItem menuItem = menu.add(0, R.id.view_cart_fragment, 0, this.fragment.getString(R.string.cart_fragment_text));
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setIcon(R.drawable.cart_fragment_set_icon);
        mode.setTitle(this.fragment.getString(R.string.cart_fragment_text_3));
        // The edit adapter wraps the same items list the cart adapter uses, so row objects are
        // shared between the two.
        this.editAdapter = new EditCartAdapter(this.fragment.getActivity(), this.fragment.items);
        this.fragment.listView.setAdapter(this.editAdapter);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // If the edit adapter reports editing, the cart is reloaded with a forced refresh and the
        // footer totals are reset to zero.
        if (this.editAdapter.getEditing()) {
            this.fragment.refreshLayout.setRefreshing(true);
            CartFragment.loadCartFor(this.fragment, true);
            this.fragment.updateSummary();
        } else {
            // Re-enabling recommendations lets buildRecommend render the recommendation row again,
            // since it clears the flag after each build.
            this.fragment.cartAdapter.setShowRecommend(true);
            this.fragment.listView.setAdapter(this.fragment.cartAdapter);
        }
        this.fragment.cartFooterBar.animate().alpha(1.0F).setDuration(this.fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime)).setListener(new CartFragment$6$2(this)).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }
}
