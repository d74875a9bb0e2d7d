package com.dalderio.android.message;

import android.support.v7.widget.RecyclerView;

class MessageActivityScrollListener extends RecyclerView.OnScrollListener {
    final MessageActivity activity;

    MessageActivityScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // layoutManager stays null until initRecyclerView runs, so earlier scroll events are
        // ignored.
        if (activity.layoutManager != null) {
            ((MessagePresenter) activity.presenter).onListScrolled(activity.layoutManager);
        }
    }
}
