/*
 * Loads the coin-trade history page by page through the CreditAPI repository and drives the
 * CoinActivity views with the results. page holds the last requested page, and loading blocks
 * further load-more requests while one is in flight; both are changed from the callbacks and from
 * scroll events. Every callback first checks isDestroyed, then clears loading, stops the refresh
 * spinner, hides the footer, and either adds trades or shows an error toast. While resumed it also
 * listens on the default EventBus for profile changes to redraw the header.
 */
package com.dalderio.android.coin;

import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import com.dalderio.android.R;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.credit.data.CoinListResponse;
import com.dalderio.android.credit.data.CoinTrade;
import com.dalderio.android.credit.data.CreditAPI;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CoinPresenter extends ActivityPresenter<CoinActivity, RetrofitRepoWrapper<CreditAPI>> {

    /**
     * Zero-based index of the last requested page.
     */
    private int page = 0;
    boolean loading = false;

    public CoinPresenter(CoinActivity activity) {
        super(activity, MomosoApiService.createRepository(CreditAPI.class, "CoinPresenter"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so profile events posted while paused are
        // not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void loadCoins(final boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        } else {
            // The page advances before the request and is rolled back if the request fails.
            page += 1;
        }
        loading = true;
        // The view is passed to the callback only for a refresh; for load-more it gets null.
        repository.getWrapped().getCoinList(page, new MomosoApiCallback<CoinListResponse>(isRefresh ? display : null) {
            @Override
            public void onSuccess(@NonNull CoinListResponse data, Response response) {
                if (!isDestroyed()) {
                    loading = false;
                    display.hideRefreshing();
                    display.setLoadMoreVisible(false);
                    List<CoinTrade> trades = data.histories;
                    // A refresh replaces the list; otherwise the page is appended.
                    display.addCoinTrades(isRefresh, trades);
                }
            }

            @Override
            public void onFailed(@NonNull CoinListResponse data, Response response) {
                if (!isDestroyed()) {
                    loading = false;
                    display.hideRefreshing();
                    display.setLoadMoreVisible(false);
                    // Uses the server's error text when the response carries one, else the generic
                    // error string.
                    display.showToast(data.hasError() ? data.getError() : display.getString(R.string.error));
                    // For example, a failed request for page 3 leaves page at 2, so the next
                    // load-more asks for page 3 again.
                    if (!isRefresh) page -= 1;
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    loading = false;
                    display.hideRefreshing();
                    display.setLoadMoreVisible(false);
                    display.showToast(display.getString(R.string.error));
                    if (!isRefresh) page -= 1;
                }
            }


        });
    }

    /**
     * Only asks AccountManager to fetch the user's info; nothing here updates the view directly.
     */
    void refreshAccount() {
        AccountManager.getInstance().fetchUserInfo();
    }

    void loadMoreIfAtEnd(LinearLayoutManager layoutManager) {
        // Skipped while a request is running, so repeated scroll events at the end start only one
        // request. The end counts as reached when the last completely visible position equals the
        // last adapter position, which is the footer.
        if (!loading) {
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                display.setLoadMoreVisible(true);
                loadCoins(false);
            }
        }
    }

    void openRule(Context context) {
        MomosoWebActivity.start(context, "http://m.coinshop.example/#coin_rule");
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; only events
     * whose type equals the name of the id constant redraw the header.
     */
    public void onEventMainThread(ProfileChangeEvent event) {
        if (event.type.equals(ProfileChangeEvent$Type.id.name())) {
            display.refreshHeader();
        }
    }

}
