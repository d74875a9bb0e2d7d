/*
 * Loads the user's item show messages page by page for ItemShowMessageActivity, and opens person
 * or detail screens on request. lastMessageId is the paging cursor, and loading stops scrolling
 * from starting overlapping requests. ItemShowMessagePresenter$1 updates both when a reply
 * arrives.
 */
package com.dalderio.android.itemshow.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;

public class ItemShowMessagePresenter extends ActivityPresenter<ItemShowMessageActivity, RetrofitRepoWrapper<ItemShowAPI>> {

    String lastMessageId = "";
    boolean loading = false;

    public ItemShowMessagePresenter(ItemShowMessageActivity display, RetrofitRepoWrapper<ItemShowAPI> repository) {
        super(display, repository);
    }

    public void loadMessages(final boolean refresh) {
        if (refresh) {
            // A refresh discards the cursor left by earlier pages, so the request starts again
            // from the top.
            lastMessageId = "";
        }

        // Set before the request goes out, so loadMoreIfNeeded ignores scrolls until the callback
        // clears it.
        loading = true;

        // Requests pages of 15 messages, passing the current cursor.
        repository.getWrapped().loadMyItemShowMessages(
                lastMessageId,
                15,
                new ItemShowMessagePresenter$1(this, refresh)
        );
    }

    public void loadMoreIfNeeded(LinearLayoutManager layoutManager) {
        if (!loading) {
            int totalItem = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // Loads more only when the last item is completely visible. With 15 items, position 14
            // triggers it. An empty list also triggers it, because no visible item gives -1, which
            // equals 0 - 1.
            if (lastVisibleItem == totalItem - 1) {
                // Only this path turns the loading indicator on. The first load and refresh call
                // loadMessages directly.
                display.setLoading(true);
                loadMessages(false);
            }
        }
    }

    public void openPerson(Context context, String userId) {
        context.startActivity(ItemShowPersonActivity.newIntent(context, userId));
    }

    public void openDetail(Context context, String itemShowId) {
        ItemShowDetailActivity.startById(context, itemShowId);
    }

}
