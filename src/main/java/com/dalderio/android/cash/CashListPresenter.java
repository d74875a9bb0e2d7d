/*
 * Pages through trade history for a list screen and opens a rules page in a web activity.
 * loadMoreIfAtEnd starts loadNextPage only when the last row is fully visible and no request is
 * pending. Each reply hides the load-more indicator and either passes the income and outcome
 * totals and rows to the activity or shows a toast. The loading flag, set before each request and
 * cleared by the callbacks, keeps a second request from starting while one is outstanding.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.credit.data.CreditAPI;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.distribution.data.FansTradeHistory;
import com.dalderio.android.web.MomosoWebActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CashListPresenter extends ActivityPresenter<CashListActivity, RetrofitRepoWrapper<CreditAPI>> {

    public CashListPresenter(CashListActivity activity) {
        super(activity);
        // The repository wraps a CreditAPI client created for this presenter's class name.
        repository = MomosoApiService.createRepository(CreditAPI.class, getClass().getName());
    }

    /**
     * Zero-based index of the next page to request. Because it is post-incremented in
     * loadNextPage, the first call asks for page 0, the next for page 1, and so on.
     */
    private int page = 0;

    public void loadMoreIfAtEnd(LinearLayoutManager layoutManager) {
        // This fires only when the last item is completely visible. For example, with 11 items,
        // position 10 must be fully on screen; a partly visible last row does not trigger a load.
        if (!loading && (layoutManager.findLastCompletelyVisibleItemPosition()
                == (layoutManager.getItemCount() - 1))) {
            display.setLoadMoreVisible(true);
            loadNextPage();
        }
    }

    boolean loading = false;

    public void openCashRule(Context context) {
        MomosoWebActivity.open(context,
                "http://m.shop.example/#cash_rule");
    }

    public void loadNextPage() {
        loading = true;
        // Each page asks for 10 entries.
        repository.getWrapped().getTradeHistory(page++, 10, new MomosoApiCallback<FansTradeHistory>() {
            @Override
            public void onSuccess(@NonNull FansTradeHistory response, Response resp) {
                // When the activity is destroyed, the display is left untouched and loading stays
                // true.
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadMoreVisible(false);
                    display.addBills(response.total_income, response.total_outcome,
                            response.tradeHistory);
                }
            }

            @Override
            public void onFailed(@NonNull FansTradeHistory response, Response resp) {
                if (!isDestroyed()) {
                    loading = false;
                    display.setLoadMoreVisible(false);
                    // The server's message is used when the response reports an error; otherwise
                    // the generic error string is shown.
                    display.showToast(response.hasError() ? response.message
                            : display.getString(R.string.error));
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                // Clearing loading lets a later scroll to the end start another request.
                loading = false;
                display.setLoadMoreVisible(false);
                display.showToast(display.getString(R.string.error));
            }
        });
    }
}
