/*
 * A text view that follows or unfollows one brand. setup reads the brand and both labels from
 * JSON, checks the local subscription table, and shows one label with the matching click listener.
 * The listeners call the subscribe API, and on success their callbacks swap the label and the
 * listener. The detached flag, kept by the attach and detach hooks, lets late callbacks skip a
 * view that has left its window.
 */
package com.dalderio.android.search.filter.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategoryTable;

import org.json.JSONObject;

public class BrandSubscribeView extends TextView {

    String brand;
    String text;
    String followedText;
    /**
     * False from construction until the first detach, so a reply that arrives before the first
     * attach still updates the view.
     */
    boolean detached;
    SubscribeAPI subscribeApi;

    final View.OnClickListener unsubscribeListener = new BrandSubscribeView$1(this);

    private void initApi(Context mContext) {
        subscribeApi = MomosoApiService.createRepository(SubscribeAPI.class, mContext.getClass().getSimpleName()).getWrapped();
    }

    final View.OnClickListener subscribeListener = new BrandSubscribeView$2(this);

    public BrandSubscribeView(Context context) {
        super(context);
        initApi(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    public void setup(JSONObject config) {
        brand = config.optString("brand");
        text = config.optString("text");
        followedText = config.optString("followedText");
        // The brand shows as followed only when the user is signed in and the table has at least
        // one row matching the brand name; the cursor is closed after either branch.
        Cursor cursor = MomosoDbManager.getInstance().getCursor(SubscribeCategoryTable.queryByName(brand));
        if(AccountManager.isLoggedIn() && cursor.getCount() > 0) {
            showFollowed();
        } else {
            showUnfollowed();
        }
        cursor.close();
    }

    private void showFollowed() {
        setText(followedText);
        setClickable(true);
        setOnClickListener(unsubscribeListener);
    }

    private void showUnfollowed() {
        setText(text);
        setClickable(true);
        setOnClickListener(subscribeListener);
    }
}
