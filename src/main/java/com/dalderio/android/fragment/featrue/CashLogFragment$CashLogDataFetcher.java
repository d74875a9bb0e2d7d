/*
 * Pages through the user's cash logs for the fragment's log type. loadNextPage asks the repository
 * for the current page and advances the counter at once, and the repository answers through
 * onSuccess or onError. onSuccess recomputes the page count from the server's total and page size
 * and passes the rows to showPage. onError steps the counter back. The fragment resets paging with
 * setPage(0) before a refresh and calls release when its view is destroyed.
 */
package com.dalderio.android.fragment.featrue;

import com.dalderio.android.repos.UserCashRepository$LogType;

import com.dalderio.android.repos.UserCashRepository$CashLogCallback;

import com.dalderio.android.bean.user.CashLog;
import com.dalderio.android.repos.UserCashRepository;
import com.dalderio.android.repos.impl.UserCashServerRepoImpl;

import java.util.List;

import timber.log.Timber;

class CashLogFragment$CashLogDataFetcher implements UserCashRepository$CashLogCallback {
    private static int DEFAULT_PAGE_SIZE = 10;
    private CashLogFragment fragment;
    /**
     * Blocks a second request while one is in flight; kept apart from the fragment's own loading
     * flag.
     */
    private volatile boolean loading = false;
    /**
     * Page count as it stood before the latest response; it stays 0 until a second response
     * arrives.
     */
    private int lastTotalPage;
    private int page;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private UserCashRepository repository;
    private int totalPages;

    public CashLogFragment$CashLogDataFetcher(CashLogFragment fragment) {
        this.fragment = fragment;
        this.repository = new UserCashServerRepoImpl(fragment.getActivity());
    }

    /**
     * Clamps to 0..lastTotalPage-1 once a count is known: with lastTotalPage 5, setPage(7) stores
     * 4.
     */
    public void setPage(int number) {
        if (number < 0) {
            number = 0;
        } else if (this.lastTotalPage > 0 && number >= this.lastTotalPage) {
            number = this.lastTotalPage - 1;
        }
        this.page = number;
    }

    public boolean hasMorePages() {
        Timber.v("current page = %d, total = %d, totalPage = %d", Integer.valueOf(this.page), Integer.valueOf(this.lastTotalPage), Integer.valueOf(this.totalPages));
        // True while either count is still 0, so the first pages load; after that only while page
        // < totalPages. Since page holds the next zero-based page, with totalPages 3 pages 0 to 2
        // load and page 3 stops.
        if (this.lastTotalPage == 0 || this.totalPages == 0 || this.page < this.totalPages) {
            return true;
        }
        return false;
    }

    public void loadNextPage() {
        if (!this.loading && hasMorePages()) {
            this.loading = true;
            UserCashRepository userCashRepository = this.repository;
            int current = this.page;
            // Advanced before the request so page names the next page to fetch; onError steps it
            // back.
            this.page = current + 1;
            userCashRepository.fetchCashLogs(current, this.pageSize, this.fragment.logType, this);
        }
    }

    @Override
    public void onSuccess(UserCashRepository$LogType logType, int total, int pageSize, int num, int count, List<CashLog> list) {
        this.loading = false;
        this.lastTotalPage = this.totalPages;
        this.pageSize = pageSize;
        // Rounds up: 25 rows at 10 per page gives 3 pages.
        this.totalPages = (int) Math.ceil(total * 1.0 / pageSize);
        // Results for a detached or removing fragment are dropped, though the counters above are
        // still updated.
        if (!this.fragment.isDetached() && !this.fragment.isRemoving()) {
            // page already points at the next page to load, so report the one just loaded
            this.fragment.showPage(total, this.totalPages, this.page - 1, num, count, list);
        }
    }

    @Override
    public void onError(UserCashRepository$LogType logType, Throwable throwable) {
        this.loading = false;
        // Undoes the increment from loadNextPage so the same page is asked for again, never going
        // below 0.
        this.page--;
        if (this.page < 0) {
            this.page = 0;
        }
        if (!this.fragment.isDetached() && !this.fragment.isRemoving()) {
            this.fragment.onLoadFailed(throwable);
        }
    }

    public void release() {
        this.repository.cancel();
    }
}
