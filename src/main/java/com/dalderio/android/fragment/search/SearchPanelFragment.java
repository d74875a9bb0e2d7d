/*
 * Shows server-supplied hot keywords and the locally stored search history as tappable chips in
 * two flow layouts. Hot keywords come from a Volley request queued in onActivityCreated and tagged
 * with the fragment. History is read on a new background thread at each onStart and handed to the
 * handler as message 1; clearing deletes rows on another thread and reports back as message 2.
 * Tapping any chip opens a fresh search for its text and records the keyword. onDestroyView
 * cancels tagged requests and pending messages before the view fields are reset.
 */
package com.dalderio.android.fragment.search;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.view.FlowLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.XYFractionFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPanelFragment extends MomosoFragment implements View.OnClickListener {

    public static final String TAG = SearchPanelFragment.class.getSimpleName();

    /**
     * Chip padding in pixels, read once in onCreate and applied to every chip by
     * createKeywordView.
     */
    private int horizontalPadding, verticalPadding;

    FlowLayout hotKeywordsLayout;
    FlowLayout searchHistoryLayout;
    TextView clearButton;

    // what == 1: history keywords loaded, what == 2: history cleared
    private Handler handler = new Handler() {
        // The no-argument Handler uses the looper of the thread that constructs the fragment. The
        // getView check drops messages that land after the view, and so the bound fields, are
        // gone.
        public void handleMessage(Message message) {
            if (getView() == null) {
                return;
            }

            switch (message.what) {
                case 2:
                    searchHistoryLayout.removeAllViews();
                    clearButton.setEnabled(true);
                    break;
                case 1:
                    // The loaded history replaces existing chips rather than appending to them,
                    // because loadHistory runs again at every onStart.
                    if (searchHistoryLayout.getChildCount() > 0) {
                        searchHistoryLayout.removeAllViews();
                    }
                    final String[] keywords = (String[]) message.obj;
                    TextView textView;
                    for (int i = 0; i < keywords.length; i++) {
                        textView = createKeywordView(keywords[i]);
                        searchHistoryLayout.addView(textView);
                    }
                    clearButton.setEnabled(true);
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.shared_padding_v_keyword);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.shared_padding_h_keyword);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View ret = inflater.inflate(R.layout.fragment_search_panel, container, false);
        ButterKnife.inject(this, ret);
        // Injection runs on the inflated layout before it is wrapped, so the bound fields point
        // into ret. The match-parent wrapper becomes the fragment's root view.
        XYFractionFrameLayout parent = new XYFractionFrameLayout(getActivity());
        parent.addView(ret);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final DaldeRio app = DaldeRio.getInstance();

        final VolleyRequest request = new VolleyRequest(getActivity(), ItemAPI.hotKeywords(), null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        showKeywords((JSONObject) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(error);
                    }
                }
        );

        // The tag lets onDestroyView cancel this request with cancelAll(this).
        app.getRequestQueue().add(request).setTag(this);
    }

    private void showKeywords(JSONObject response) {
        // Expects a "keywords" array; if it is missing or not an array, the hot keyword area stays
        // empty. Entries are read with optString.
        JSONArray results = response.optJSONArray("keywords");
        if (results == null) {
            return;
        }

        // The response can arrive after the view has been destroyed, when the layout field may
        // already be null.
        if (getView() == null) {
            return;
        }

        for (int i = 0; i < results.length(); i++) {
            TextView textView = createKeywordView(results.optString(i));
            hotKeywordsLayout.addView(textView);
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    private void loadHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryHistory();
            }
        }).start();
    }

    /**
     * Runs on a worker thread and returns early if the fragment is already detached, since the
     * content resolver comes from the activity.
     */
    final void queryHistory() {
        if (getActivity() == null) {
            return;
        }
        // The SQL text is passed as the selection argument. It expands to "select * from
        // search_keyword order by last_alter_millis desc, frequent desc limit 10": at most ten
        // keywords, most recently altered first, with ties ordered by frequency.
        Cursor cursor = getActivity().getContentResolver().query(
                UriHelper.buildUri("search_keywords"),
                null,
                String.format(
                        "select %s from %s order by %s desc, %s desc limit %d",
                        "*",
                        "search_keyword",
                        "last_alter_millis",
                        "frequent",
                        10
                ),
                null, null
        );

        // With an empty cursor no message is sent, so chips from an earlier load remain on screen.
        if (cursor.getCount() > 0) {
            String[] keywords = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                keywords[i] = cursor.getString(cursor.getColumnIndex("keyword"));
                i++;
            }

            // The array is handed to the handler so that views are built only on the handler's
            // thread, never on this worker thread.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = keywords;
            handler.sendMessage(msg);
        }

        cursor.close();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the history after searches made while the fragment
        // was stopped.
        loadHistory();
    }

    private TextView createKeywordView(String text) {
        TextView ret = new TextView(getActivity());
        ret.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        ret.setText(text);
        ret.setBackgroundResource(R.drawable.border_radius);
        // Every chip, hot or history, uses the fragment as its click listener, so onClick serves
        // both.
        ret.setOnClickListener(this);
        ret.setTextColor(getResources().getColor(R.color.g6));
        return ret;
    }

    void clearSearchHistory() {
        // The button stays disabled until message 2 arrives after the delete, which blocks a
        // second clear while one is running.
        clearButton.setEnabled(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteHistory();
            }
        }).start();
    }

    final void deleteHistory() {
        if (getActivity() == null) {
            return;
        }
        // A null selection asks the provider to delete all search keyword rows. Message 2 then
        // empties the history chips on the handler's thread.
        getActivity().getContentResolver().delete(UriHelper.buildUri("search_keywords"), null, null);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        final DaldeRio app = DaldeRio.getInstance();
        app.getRequestQueue().cancelAll(this);

        // Pending history messages are removed so they cannot reach the handler after reset nulls
        // the layouts.
        handler.removeMessages(1);
        handler.removeMessages(2);

        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;

            // Each click builds a new SearchOptions, so no earlier filters carry over. travelTime
            // is raised by one from its starting value.
            final SearchOptions options = new SearchOptions();
            options.query = String.valueOf(textView.getText());
            options.countFields.add("price");
            options.travelTime = options.travelTime + 1;

            startActivity(SearchItemsFragment.newIntent(getActivity(), options, options.query));

            // The keyword is recorded after the search activity has been started.
            CommonHelper.saveSearchKeyword(getActivity(), options.query);
        }
    }
}
