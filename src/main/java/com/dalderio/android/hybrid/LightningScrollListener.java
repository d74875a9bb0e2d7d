/*
 * Forwards every onScrolled call to each registered action in the order the actions were added;
 * there is no way to remove an action.
 */
package com.dalderio.android.hybrid;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LightningScrollListener extends RecyclerView.OnScrollListener {
    private List<OnRecyclerScrollAction> actions = new ArrayList<>();

    public void addAction(@NonNull OnRecyclerScrollAction action) {
        actions.add(action);
    }

    @Override
    public void onScrolled(RecyclerView rv, int x, int y) {
        super.onScrolled(rv, x, y);
        // Adding an action from inside an action's onScrolled would modify the list during
        // iteration and throw.
        for (OnRecyclerScrollAction action : actions) {
            action.onScrolled(rv, x, y);
        }
    }

    public interface OnRecyclerScrollAction {
        void onScrolled(RecyclerView rv, int x, int y);
    }
}
