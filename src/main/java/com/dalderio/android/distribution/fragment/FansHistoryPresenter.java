/*
 * Loads a level's bill histories or member group for FansHistoryFragment through a Retrofit
 * repository and hands the results back to the fragment. Both loaders share the page counter and
 * the loading flag, and show a progress dialog while a request runs. Callbacks touch the fragment
 * only while isViewActive() is true. The fragment reads isLoading() to decide whether a
 * pull-to-refresh may start a new request.
 */
package com.dalderio.android.distribution.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.distribution.FansAPI;
import com.dalderio.android.distribution.data.FansLevel;
import com.dalderio.android.distribution.data.FansLevelHistories;
import com.dalderio.android.widget.MomosoProgressDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FansHistoryPresenter
        extends FragmentPresenter<FansHistoryFragment, RetrofitRepoWrapper<FansAPI>> {

    /**
     * Index of the next bill page to request; a first-page load resets it to 0 and each successful
     * response handled while the view is active adds one.
     */
    int page = 0;
    /**
     * Set at the start of each request and cleared in the callbacks only when the view is still
     * active.
     */
    boolean loading = false;
    MomosoProgressDialog progressDialog;

    public FansHistoryPresenter(FansHistoryFragment display) {
        super(display);
        repository = MomosoApiService.createRepository(FansAPI.class, getClass().getName());
        progressDialog = new MomosoProgressDialog(display.getContext());
    }

    /**
     * Example: with 10 rows loaded, the next page loads once the last completely visible position
     * is 9, which equals getItemCount() - 1; the flag check stops a repeat request while one is in
     * flight.
     */
    public void loadMoreIfAtEnd(LinearLayoutManager manager, int level) {
        if (!loading
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            loadHistories(false, level);
        }
    }

    public void onMembersScrolled(LinearLayoutManager manager, int level) {
        // member lists are not paged
    }

    /**
     * Requests pages of 10 bill records for the given level, starting at the current page index.
     */
    public void loadHistories(boolean firstPage, int level) {
        loading = true;

        if (firstPage) page = 0;
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        repository.getWrapped().getHistoriesRecord(page, 10, level,
                new Callback<FansLevelHistories>() {
                    @Override public void success(FansLevelHistories fansLevelHistories,
                            Response response) {
                        if (isViewActive()) {
                            // page is still 0 only for a first-page response, so that response
                            // replaces the list and later pages append; the increment comes after
                            // this check.
                            if (page == 0) {
                                display.showBills(fansLevelHistories.billHistories);
                            } else {
                                display.appendBills(fansLevelHistories.billHistories);
                            }
                            display.stopRefreshing();
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            page++;
                            loading = false;
                        }
                    }

                    @Override public void failure(RetrofitError error) {
                        if (isViewActive()) {
                            loading = false;
                            display.stopRefreshing();
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The member request sends no page index; page only decides whether the result replaces or
     * appends to the shown list.
     */
    public void loadLevelGroup(boolean firstPage, int level) {
        loading = true;

        if (firstPage) page = 0;
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        repository.getWrapped().getLevelGroup(level, new Callback<FansLevel>() {
            @Override public void success(FansLevel fansLevel, Response response) {
                if (isViewActive()) {
                    if (page == 0) {
                        display.showMembers(fansLevel.members);
                    } else {
                        display.appendMembers(fansLevel.members);
                    }
                    display.stopRefreshing();
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    page++;
                    loading = false;
                }
            }

            @Override public void failure(RetrofitError error) {
                if (isViewActive()) {
                    loading = false;
                    display.stopRefreshing();
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // Unlike a history failure, a member-group failure also shows an error toast.
                    display.showLoadError();
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
