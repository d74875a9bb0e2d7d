/*
 * Shows a paged list of either recently bought or favored items, fetched through the app's Volley
 * request queue. onActivityCreated sets up the list and loads page 0, and scrolling until the last
 * row is fully visible shows the adapter's footer and requests the next page. Replies go to
 * handleResponse, which appends rows of type 1, keeps one type 2 placeholder row at the end, or
 * shows an empty or error view. The page and loading fields are shared by the scroll listener, the
 * request callbacks and handleResponse, and every request is tagged with the fragment so
 * onDestroyView can cancel it.
 */
package com.dalderio.android.fragment.itemshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.adapter.ItemSelectAdapter;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.api.ItemShowAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link ItemListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ItemListFragment extends MomosoFragment {

    public static final String TAG = ItemListFragment.class.getSimpleName();

    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;
    ItemSelectAdapter adapter;
    private List<JSONObject> items;
    /**
     * Zero-based page of the last request; reset to 0 on refresh, raised by one for each
     * load-more, and lowered again when that load fails.
     */
    private int page = 0;
    /**
     * True from the start of a request until its reply or error, so the scroll listener does not
     * start a second load.
     */
    boolean loading = false;
    private String itemType;

    /**
     * The args must contain a "type" string; onCreateView reads it and fails if the arguments are
     * missing.
     */
    public static ItemListFragment newInstance(Bundle args) {
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ItemListFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_select_items, container, false);
        ButterKnife.inject(this, rootView);
        refreshLayout.setEnabled(false);
        // Any value other than "recently_bought" loads favored items.
        itemType = getArguments().getString("type");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        layoutManager = new LinearLayoutManager(getActivity());
        items = new ArrayList<>();
        adapter = new ItemSelectAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 20 items plus the footer row, the list has 21 rows, so a load
                // starts once row 20 is fully visible and nothing is loading.
                if (!loading &&
                        layoutManager.findLastCompletelyVisibleItemPosition() ==
                                layoutManager.getItemCount() - 1) {
                    adapter.showFooter();
                    loadItems(false);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), true));
        loadItems(true);
    }

    /**
     * With refresh true, page 0 is reloaded and the list is replaced; otherwise the next page is
     * appended. The title chosen here becomes the text of the empty view.
     */
    public void loadItems(final boolean refresh) {
        if (refresh) {
            page = 0;
        } else {
            page++;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        VolleyAPI request;
        final String title;
        if (itemType.equals("recently_bought")) {
            request = ItemShowAPI.recentlyBought(page);
            title = getString(R.string.text_remind_recently_bought);
        } else {
            request = ItemAPI.favoredItems(page);
            title = getString(R.string.text_remind_want_to_have);
        }
        // The fragment is the tag, so cancelAll(this) in onDestroyView drops the request if it is
        // still pending.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                request, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse(refresh, title, (JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from this load-more, so the same page is asked for again
                // next time.
                if (!refresh) {
                    page--;
                }
                showError(error);
            }
        })).setTag(this);
    }

    private void handleResponse(final boolean refresh, final String title, JSONObject response) {
        loading = false;
        // A destroyed view or an error response leaves the list untouched; the spinner is hidden
        // and a failed load-more page is stepped back. Loading is still cleared, so the next
        // scroll can retry.
        if (getView() == null || CommonHelper.hasError(response)) {
            if (!refresh) {
                page--;
            }
            if (getView() != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            try {
                final JSONArray array = response.optJSONArray("items");
                // A refresh replaces all rows. A load-more first removes the old trailing
                // placeholder, so only one remains after the new items are added.
                if (refresh) {
                    items.clear();
                } else {
                    adapter.hideFooter();
                    items.remove(items.size() - 1);
                }
                // If the reply has no "items" array, array is null and the NullPointerException
                // handler below shows the "load error" view.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Type 1 marks an item row, and type 2 below marks the footer placeholder the
                    // adapter draws at the end.
                    item.put("type", 1);
                    items.add(item);
                }
                // trailing footer row
                JSONObject placeholder = new JSONObject();
                placeholder.put("type", 2);
                items.add(placeholder);
                adapter.notifyDataSetChanged();
                // A size of 1 means only the placeholder is left, so the first page was empty and
                // the empty view is shown.
                if (items.size() == 1 && page == 0) {
                    // The empty view is added two levels above the list, to the grandparent of
                    // recyclerView.
                    final ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
                    final View blank = getActivity().getLayoutInflater()
                            .inflate(R.layout.layout_blank, null, false);
                    blank.setVisibility(View.VISIBLE);
                    ViewHelper.setupEmptyView(blank, R.drawable.ic_cart, title, null);
                    parent.addView(blank);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                final ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
                final View blank = getActivity().getLayoutInflater()
                        .inflate(R.layout.layout_blank, null, false);
                blank.setVisibility(View.VISIBLE);
                ViewHelper.setupEmptyView(blank, R.drawable.ic_cart, "load error", null);
                parent.addView(blank);
            } catch (JSONException ignore) {

            }
        }
    }

    /**
     * Clears loading and hides the spinner; the footer is left as it is.
     */
    private void showError(VolleyError error) {
        // Runs for network errors, while handleResponse handles error bodies; both clear loading
        // so a later scroll can retry.
        loading = false;
        if (getView() != null) {
            progressBar.setVisibility(View.GONE);
        }
        VolleyHelper.errorToast(getActivity(), error);
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first, so any callback that still runs sees a null getView() and skips
        // the view work.
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }
}
