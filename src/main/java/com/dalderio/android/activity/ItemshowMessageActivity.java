/*
 * Shows either a message list or the comments of one item show as a paged list, chosen by the
 * launching intent's type extra. A load method sends a Volley request; its answer handler rewrites
 * the shared row list that the adapter reads directly, then asks the adapter to redraw. Each row
 * is a JSON object whose type key picks its view: 0 message, 1 comment, 2 the footer, which is
 * kept last. Scrolling to the last data row fetches the next page, pulling down reloads from the
 * start, and the loading and noMore flags keep scrolling from firing overlapping or useless
 * requests.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.picasso.RoundedTransformation;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;
import com.dalderio.android.api.ItemShowAPI;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.widget.ListDividerDecoration;
import com.dalderio.android.widget.wardrobe.AuthorActionController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemshowMessageActivity extends MomosoActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ItemshowMessageActivity.class.getSimpleName();

    /**
     * Filled by the view injector in onCreate; null before that and again after onDestroy.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so every change made here must be followed
     * by a notify call for the list to redraw.
     */
    List<JSONObject> items;
    LinearLayoutManager layoutManager;
    MyAdapter adapter;
    /**
     * Either "message" or "comment", fixed in onCreate and used to pick which load method runs.
     */
    String type = "";
    /**
     * Id of the last data row reached when paging messages; empty means the first page is
     * requested.
     */
    String lastItemId = "";
    /**
     * True while a request is in flight, which keeps the scroll listener from starting another
     * one.
     */
    boolean loading = false;
    /**
     * Zero-based comments page; advanced by the scroll listener and set back to 0 on a load from
     * the start.
     */
    int page = 0;
    /**
     * Only set in comment mode; the comments request is built from it.
     */
    private String itemShowId = "";
    /**
     * Set once a later page comes back empty. It stays set until a reload from the start clears
     * it.
     */
    boolean noMore = false;
    // Footer row (type 2), always kept as the last entry of the list
    private JSONObject footerMarker;
    // Error or empty view currently added for the list, if any
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        footerMarker = new JSONObject();
        // setContentView must run before this injection, which looks the views up in that layout;
        // every later line relies on the injected fields.
        ButterKnife.inject(this);
        // Any type other than "message" means comment mode, which also reads the item show id
        // extra.
        if (getIntent().getStringExtra("type").equals("message")) {
            type = "message";
            setTitle(getString(R.string.mm_message));
        } else {
            type = "comment";
            itemShowId = getIntent().getStringExtra("itemshow_id");
            setTitle(getString(R.string.comment));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutManager = new LinearLayoutManager(this);
        items = new ArrayList<>();
        try {
            // put declares a checked JSONException, hence the try around this single call.
            footerMarker.put("type", 2);
        } catch (JSONException e) {

        }
        // The activity is passed both as the adapter's owner and as its context, together with the
        // shared row list.
        adapter = new MyAdapter(this, ItemshowMessageActivity.this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        if (type.equals("message")) {
            // Only the message list gets dividers; comment rows get horizontal padding from the
            // adapter instead.
            recyclerView.addItemDecoration(new ListDividerDecoration(this, true));
            loadMessages(true);
        } else {
            loadComments(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached here and removed in onPause, so no paging or refresh starts while
        // the activity is in the background.
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The footer is always last, so itemCount - 2 is the last data row. With 10 rows
                // plus the footer the count is 11, and the next page starts once row 9 is fully
                // visible. noMore stops this after an empty page.
                if (!loading && layoutManager.findLastCompletelyVisibleItemPosition() ==
                        layoutManager.getItemCount() - 2 && !noMore) {
                    adapter.showLoadMore();
                    if (type.equals("message")) {
                        // Messages page by cursor: the id of the last data row, just matched
                        // above, becomes the starting point of the next request.
                        lastItemId = items.get(layoutManager
                                .findLastCompletelyVisibleItemPosition()).optString("id");
                        loadMessages(false);
                    } else {
                        // Comments page by number, so the page is advanced before the request
                        // reads it.
                        page++;
                        loadComments(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshLayout.setOnRefreshListener(null);
        recyclerView.setOnScrollListener(null);
    }

    /**
     * With fromStart the cursor and noMore are reset and the first page is requested; otherwise
     * the request continues after lastItemId, or asks for the first page again if no id was taken.
     */
    public void loadMessages(boolean fromStart) {
        loading = true;
        VolleyAPI api;
        if (fromStart) {
            api = ItemShowAPI.messages();
            lastItemId = "";
            noMore = false;
        } else {
            api = lastItemId.isEmpty() ? ItemShowAPI.messages()
                    : ItemShowAPI.messageById(lastItemId);
        }
        // The request is tagged with this activity so onDestroy can cancel it; a successful answer
        // goes to onMessagesLoaded.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(this, api, null,
                (response) -> onMessagesLoaded(fromStart, response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request empties the list, hides both spinners and puts the
                        // error view in place of the content.
                        loading = false;
                        adapter.hideLoadMore();
                        items.clear();
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        VolleyHelper.errorToast(ItemshowMessageActivity.this, error);
                        // The error view goes into the container two levels above the list, not
                        // into the list itself.
                        ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
                        View view = getLayoutInflater().inflate(
                                R.layout.include_error, null, false);
                        view.setVisibility(View.VISIBLE);
                        ViewHelper.setupEmptyView(view, R.drawable.failure, "load error", null);
                        showErrorView(parent, view);
                    }
                })
        ).setTag(this);
    }

    /** An error answer ends the load: the flag, the spinners and the load-more row are cleared. */
    private void stopLoadingOnError() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        adapter.hideLoadMore();
    }

    /**
     * Runs on the answer to a message request and ends the load on every path: the early returns
     * clear loading themselves and the try ends with a finally that does it.
     */
    final void onMessagesLoaded(boolean fromStart, JSONObject response) {
        // A finishing activity only drops the flag and leaves its views untouched.
        if (isFinishing()) {
            loading = false;
            return;
        }
        if (CommonHelper.hasError(response)) {
            stopLoadingOnError();
            return;
        }
        // Listeners of the shared wardrobe state are told only after a message answer without
        // error; the comments path does not do this.
        Wardrobe.getInstance().notifyListeners();
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        try {
            // optJSONArray yields null when the key is missing or not an array; the length call
            // then throws, and the NullPointerException handler below shows the load error view.
            JSONArray array = response.optJSONArray("messages");
            if (array.length() == 0) {
                // An empty first page shows the empty-state view; an empty later page marks the
                // end and switches the footer from the spinner to the no-more notice.
                if (fromStart) {
                    ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
                    View view = getLayoutInflater().inflate(R.layout.include_error, parent, false);
                    view.setVisibility(View.VISIBLE);
                    ViewHelper.setupEmptyView(view, R.drawable.failure, getString(R.string.date_empty_warn), null);
                    showErrorView(parent, view);
                } else {
                    noMore = true;
                    adapter.hideLoadMore();
                    adapter.showNoMore();
                }
            } else {
                removeErrorView();
                if (fromStart) {
                    // A reload replaces every row; a later page first takes the footer out so the
                    // new rows land before it.
                    items.clear();
                } else {
                    // JSONObject keeps Object's equals, so this removes the footer by identity,
                    // the single instance added below.
                    items.remove(footerMarker);
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tmp = array.optJSONObject(i);
                    // Each row is tagged with view type 0 so the adapter draws it as a message.
                    tmp.put("type", 0);
                    items.add(tmp);
                }
                // Appending the marker again keeps the footer as the last entry, which the scroll
                // check relies on.
                items.add(footerMarker);
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
            View view = getLayoutInflater().inflate(R.layout.include_error, null, false);
            view.setVisibility(View.VISIBLE);
            ViewHelper.setupEmptyView(view, R.drawable.failure, "load error", null);
            showErrorView(parent, view);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            loading = false;
        }
    }

    /**
     * Only one error or empty view is kept: any earlier one is detached before the new one is
     * added and remembered.
     */
    private void showErrorView(ViewGroup parent, View view) {
        removeErrorView();
        parent.addView(view);
        errorView = view;
    }

    private void removeErrorView() {
        // The parent check skips a view that is already detached; the field is cleared either way.
        if (errorView != null && errorView.getParent() != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
        errorView = null;
    }

    /**
     * A reload sets page back to 0 and clears noMore; a paged load uses the page the scroll
     * listener already advanced.
     */
    public void loadComments(boolean fromStart) {
        loading = true;
        if (fromStart) {
            page = 0;
            noMore = false;
        }
        VolleyAPI volleyAPI = WardrobeShowAPI.getComments(itemShowId, page);
        // Tagged with this activity like the message request, so onDestroy cancels it too.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(this, volleyAPI, null,
                (response) -> onCommentsLoaded(fromStart, response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        adapter.hideLoadMore();
                        items.clear();
                        adapter.notifyDataSetChanged();
                        VolleyHelper.errorToast(ItemshowMessageActivity.this, error);
                        ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
                        View view = getLayoutInflater().inflate(
                                R.layout.include_error, null, false);
                        view.setVisibility(View.VISIBLE);
                        ViewHelper.setupEmptyView(view, R.drawable.failure, "load error", null);
                        showErrorView(parent, view);
                    }
                })).setTag(this);
    }

    /**
     * Handles a comments answer the same way onMessagesLoaded handles messages, but tags rows as
     * type 1 and does not notify the wardrobe listeners.
     */
    final void onCommentsLoaded(boolean fromStart, JSONObject response) {
        // As for messages, both early returns clear the loading flag.
        if (isFinishing()) {
            loading = false;
            return;
        }
        if (CommonHelper.hasError(response)) {
            stopLoadingOnError();
            return;
        }
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        try {
            // A missing or non-array comments key ends in the NullPointerException branch and the
            // load error view.
            JSONArray array = response.optJSONArray("comments");
            if (array.length() == 0) {
                if (fromStart) {
                    ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
                    View view = getLayoutInflater().inflate(R.layout.include_error, parent, false);
                    view.setVisibility(View.VISIBLE);
                    ViewHelper.setupEmptyView(view, R.drawable.failure, getString(R.string.date_empty_warn), null);
                    showErrorView(parent, view);
                } else {
                    noMore = true;
                    adapter.hideLoadMore();
                    adapter.showNoMore();
                }
            } else {
                removeErrorView();
                if (fromStart) {
                    items.clear();
                } else {
                    items.remove(footerMarker);
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tmp = array.optJSONObject(i);
                    // Type 1 makes the adapter inflate the comment layout for this row.
                    tmp.put("type", 1);
                    items.add(tmp);
                }
                items.add(footerMarker);
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent().getParent();
            View view = getLayoutInflater().inflate(R.layout.include_error, null, false);
            view.setVisibility(View.VISIBLE);
            ViewHelper.setupEmptyView(view, R.drawable.failure, "load error", null);
            showErrorView(parent, view);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            loading = false;
        }
    }

    /**
     * Pull-to-refresh always restarts the current list from its first page.
     */
    @Override
    public void onRefresh() {
        if (type.equals("message")) {
            loadMessages(true);
        } else {
            loadComments(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads tagged with this activity and every Volley request the load methods
        // tagged with it, before the bound views are nulled.
        Picasso.with(this).cancelTag(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
    }

    /**
     * Draws the shared row list, picking a layout by each row's type key, and holds the footer's
     * two panels so the activity can toggle them.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ItemshowMessageActivity activity;

        class MessageEnrtyViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout layout;
            ImageView avatar;
            TextView user;
            TextView subTitle;
            TextView content;
            TextView date;
            ImageView image;
            Drawable defaultBackground;

            public MessageEnrtyViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
                // The container's own background is kept so a reused holder can get it back for an
                // unread row after showing a read one.
                defaultBackground = layout.getBackground();
            }

        }

        class CommentEntryViewHolder extends RecyclerView.ViewHolder {

            CircleImageView avatar;
            TextView userName;
            TextView respondTo;
            TextView commentContent;
            TextView commentDate;
            View line;

            public CommentEntryViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }

        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            LinearLayout loadMoreLayout;
            LinearLayout noMoreLayout;

            public FooterViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }

        }

        private LayoutInflater inflater;
        private Context context;
        private List<JSONObject> items;
        /**
         * The footer's panels from its most recent bind; null until a footer row has been bound,
         * which the show and hide methods check.
         */
        private LinearLayout loadMoreLayout, noMoreLayout;
        private AuthorActionController authorActionController = new AuthorActionController();

        public MyAdapter(ItemshowMessageActivity activity, Context context, List<JSONObject> items) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 0 gets the message layout, 1 the comment layout, and any other value the footer
            // layout.
            switch (viewType) {
                case 0:
                    holder = new MessageEnrtyViewHolder(inflater.inflate(
                            R.layout.item_message, parent, false));
                    break;
                case 1:
                    View view = inflater.inflate(R.layout.item_comment, parent, false);
                    // Comment rows get medium horizontal padding and none vertically, in place of
                    // the dividers used for messages.
                    int padding = (int) activity.getResources().getDimension(R.dimen.padding_medium);
                    view.setPadding(padding, 0, padding, 0);
                    holder = new CommentEntryViewHolder(view);
                    break;
                default:
                    holder = new FooterViewHolder(inflater.inflate(
                            R.layout.item_list_footer, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final JSONObject item = items.get(position);
            switch (getItemViewType(position)) {
                case 0:
                    MessageEnrtyViewHolder messageEnrtyViewHolder = (MessageEnrtyViewHolder) holder;
                    try {
                        // Any exception in this block is swallowed, so a row with a missing source
                        // or images array stops binding at the failing line and the later fields
                        // are not updated.
                        JSONObject source = item.optJSONObject("source");
                        RoundedTransformation transformation = new RoundedTransformation(context.
                                getResources().getDimensionPixelSize(R.dimen.cell_zone), 0);
                        Picasso.with(context).load(
                                source.optString("avatar_url")).transform(transformation).fit().into(
                                        messageEnrtyViewHolder.avatar);
                        authorActionController.bindUser(messageEnrtyViewHolder.avatar,
                                GsonHelper.fromJson(source.toString(), User.class));
                        messageEnrtyViewHolder.user.setText(source.optString("name"));
                        messageEnrtyViewHolder.date.setText(item.optString("date"));
                        messageEnrtyViewHolder.subTitle.setText(item.optString("sub_title"));
                        // Read messages get the white_two background. Unread rows get back the
                        // layout's own background.
                        if (item.optBoolean("is_read")) {
                            messageEnrtyViewHolder.layout.setBackgroundDrawable(new ColorDrawable(
                                    activity.getResources().getColor(R.color.white_two)));
                        } else {
                            messageEnrtyViewHolder.layout.setBackgroundDrawable(
                                    messageEnrtyViewHolder.defaultBackground);
                        }

                        String notiType = item.optString("noti_type");
                        // Image visibility and the click handler are reset first because holders
                        // are reused across rows; the checks below then hide the image or add a
                        // click.
                        messageEnrtyViewHolder.image.setVisibility(View.VISIBLE);
                        messageEnrtyViewHolder.layout.setOnClickListener(null);
                        // Only a row that has images and a non-empty itemshow_id opens the detail
                        // screen when clicked.
                        if (item.optJSONArray("images").length() == 0) {
                            messageEnrtyViewHolder.image.setVisibility(View.GONE);
                        } else if (!item.optString("itemshow_id").isEmpty()) {
                            messageEnrtyViewHolder.layout.setOnClickListener(new View.
                                    OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity,
                                            WardrobeDetailActivity.class).putExtra("item_show_id",
                                                    item.optString("itemshow_id")));
                                }
                            });
                        }
                        // optString gives an empty string for a missing key, so this switch never
                        // sees null. Liked rows load the first image; comment and reply rows also
                        // load it and show the text.
                        switch (notiType) {
                            case "ITEMSHOW_LIKED":
                                Picasso.with(context).load(item.optJSONArray("images").
                                        optString(0)).fit().into(messageEnrtyViewHolder.image);
                                break;
                            case "FOLLOW":
                                break;
                            case "COMMENT":
                            case "REPLY":
                                Picasso.with(context).load(item.optJSONArray("images").
                                        optString(0)).fit().into(messageEnrtyViewHolder.image);
                                messageEnrtyViewHolder.content.setVisibility(View.VISIBLE);
                                messageEnrtyViewHolder.content.setText(item.optString("content"));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 1:
                    CommentEntryViewHolder commentEntryViewHolder = (CommentEntryViewHolder) holder;
                    try {
                        JSONObject user = item.optJSONObject("user");
                        Picasso.with(context).load(user.optString("avatar_url")).fit().into(
                                commentEntryViewHolder.avatar);
                        authorActionController.bindUser(commentEntryViewHolder.avatar,
                                GsonHelper.fromJson(user.toString(), User.class));
                        commentEntryViewHolder.userName.setText(user.optString("name"));
                        // isNull is true both when to_user is absent and when it is JSON null;
                        // either way the reply line is hidden.
                        if (!item.isNull("to_user")) {
                            commentEntryViewHolder.respondTo.setText(String.format(context.
                                    getString(R.string.respond_to), item.optJSONObject("to_user").
                                    optString("name")));
                            commentEntryViewHolder.respondTo.setVisibility(View.VISIBLE);
                        } else {
                            commentEntryViewHolder.respondTo.setVisibility(View.GONE);
                        }
                        commentEntryViewHolder.commentContent.setText(
                                item.optString("content"));
                        commentEntryViewHolder.commentDate.setText(item.optString("created_at"));
                        commentEntryViewHolder.line.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    // Keeping the bound footer's panels lets showLoadMore and the other toggles
                    // reach them without a holder.
                    loadMoreLayout = footerViewHolder.loadMoreLayout;
                    noMoreLayout = footerViewHolder.noMoreLayout;
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // optInt returns 0 for a missing type, so such a row is drawn as a message.
            return items.get(position).optInt("type");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Shows the spinner and hides the no-more notice; does nothing before a footer has been
         * bound.
         */
        public void showLoadMore() {
            if (loadMoreLayout != null && noMoreLayout != null) {
                loadMoreLayout.setVisibility(View.VISIBLE);
                noMoreLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Only hides the spinner; showNoMore is separate, so callers combine the two.
         */
        public void hideLoadMore() {
            if (loadMoreLayout != null)
                loadMoreLayout.setVisibility(View.GONE);
        }

        public void showNoMore() {
            if (noMoreLayout != null)
                noMoreLayout.setVisibility(View.VISIBLE);
        }
    }
}
