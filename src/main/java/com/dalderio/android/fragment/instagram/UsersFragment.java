/*
 * Shows a paged list of users for one user id, in a RecyclerView. The list is followers,
 * followings or likers, depending on listType. The type and id come from the arguments, or from
 * saved state, which also carries the loaded users, the total, the page and the scroll position.
 * loadUsers builds the request from listType, userId and lastPage. The processor parses the reply
 * into pendingUsers, and the response listener appends them to the adapter. The scroll listener
 * raises lastPage and loads more near the end of the list. The loading flag stops requests from
 * overlapping, and an error or view teardown moves lastPage back so the same page is asked for
 * again.
 */
package com.dalderio.android.fragment.instagram;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.picasso.RoundedTransformation;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.view.DragTopLayout;
import android.support.view.EmptyRecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.InstagramPersonActivity;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.InstagramAPI;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.widget.wardrobe.AuthorActionController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fragment for the {@link InstagramPersonActivity} where users summary info were displayed.
 */
@SuppressWarnings("unchecked")
public class UsersFragment extends MomosoFragment {


    /**
     * USER_ID and PERSON_ID hold the same string, so they name the same key in any bundle.
     */
    private static final String USER_ID = "$-$";
    private static final String LIST_TYPE = "O(\u2229_\u2229)O~";
    private static final String SCROLL_POSITION = "@_@ | +_+";
    private static final String PERSON_ID = "$-$";
    /** Users trunk */
    private static final String USERS = "=.=";
    /**
     * If true, the state is read from the arguments only and any saved state is ignored.
     */
    private static final String ONLY_ARGUMENTS = "wtf";
    /**
     * Users list type: 0 followers, 1 followings, 2 likes.
     */
    int listType = 2;
    /**
     * Users
     */
    UsersFragment.UsersAdapter adapter;
    /**
     * Users summary info trunk
     */
    List<User> pendingUsers;
    /**
     * Scroll to position
     */
    private int scrollPosition = 0;
    /**
     * These three fields are set by the injector and are null between onDestroyView and the next
     * onViewCreated.
     */
    ProgressBar progress;
    EmptyRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * The total count comes from the server reply. It stays 0 until a reply sets it, and while it
     * is 0 the scroll listener never pages.
     */
    int total = 0;
    private String userId = "";
    /**
     * For recycler view.
     */
    LinearLayoutManager layoutManager;
    /**
     * lastPage is the page index sent to the API. It is raised before each next-page load and
     * lowered when that load fails or is cancelled.
     */
    int lastPage = 0;
    /**
     * loading is set before the request is queued. It is cleared by the response listener, the
     * error listener or onDestroyView.
     */
    volatile boolean loading = false;
    /**
     * The empty view is built in onCreateView and handed to the recycler view as its empty view in
     * onViewCreated.
     */
    View emptyView;
    /**
     * Drag layout of the hosting activity, if any.
     */
    DragTopLayout dragLayout;

    /**
     * ONLY_ARGUMENTS is left unset here, so a re-created fragment prefers its saved users over
     * these arguments.
     */
    public static UsersFragment newInstance(int listType, String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE, listType);
        bundle.putString(USER_ID, userId);
        UsersFragment fragment = new UsersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Puts the same arguments in a bundle and builds an Intent with FragmentActivity.createIntent,
     * passing UsersFragment.class.
     */
    public static Intent createIntent(Context context, int listType, String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE, listType);
        bundle.putString(USER_ID, userId);
        return FragmentActivity.createIntent(context, UsersFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here, since getBoolean is called on them directly. When the flag
        // is true, saved state is ignored entirely.
        if (getArguments().getBoolean(ONLY_ARGUMENTS)) {
            readArguments();
        } else if (savedInstanceState != null) {
            // The saved user list decides which path runs. onSaveInstanceState stores it only when
            // users were loaded, so without it the arguments are read instead.
            pendingUsers = savedInstanceState.getParcelableArrayList(USERS);
            if (pendingUsers != null) {
                scrollPosition = savedInstanceState.getInt(SCROLL_POSITION);
                listType = savedInstanceState.getInt(LIST_TYPE);
                userId = savedInstanceState.getString(PERSON_ID);
                total = savedInstanceState.getInt("total");
                lastPage = savedInstanceState.getInt("last_page");
            } else {
                readArguments();
            }
        } else {
            readArguments();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If USER_ID is absent, getString returns null and userId becomes null.
            userId = arguments.getString(USER_ID);
            listType = arguments.getInt(LIST_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a FrameLayout for this cast. The empty view is added to it as an
        // extra child.
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_users, container, false);
        emptyView = createEmptyView(rootView);
        rootView.addView(emptyView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        recyclerView.setEmptyView(emptyView);
        // Pull-to-refresh stays off; more users arrive only by scrolling.
        refreshLayout.setEnabled(false);
    }

    private View createEmptyView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.listview_empty_view, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Users kept from an earlier view of this same instance are shown again without a fetch.
        boolean kept = adapter != null && adapter.getItemCount() > 0;
        // The adapter is created here on first use, so this must run before loadUsers or
        // restoreList, which both use it.
        setupRecyclerView();
        if (kept) {
            hideProgress();
        } else
        if (getArguments().getBoolean(ONLY_ARGUMENTS)) {
            loadUsers();
        } else if (savedInstanceState == null) {
            loadUsers();
        } else {
            restoreList();
        }
        // dragLayout is set only under InstagramPersonActivity; otherwise it stays null and the
        // scroll listener skips the touch mode update.
        if (getActivity() instanceof InstagramPersonActivity) {
            InstagramPersonActivity activity = (InstagramPersonActivity) getActivity();
            dragLayout = activity.getDragLayout();
        }
    }

    /**
     * pendingUsers was filled in onCreate from saved state. It is appended once and then cleared
     * so it cannot be added twice. The list then scrolls back to the saved position.
     */
    private void restoreList() {
        if (pendingUsers == null) {
            loadUsers();
        } else {
            adapter.addUsers(pendingUsers);
            pendingUsers = null;
            recyclerView.smoothScrollToPosition(scrollPosition);
            hideProgress();
        }
    }

    /**
     * listType 0, 1 and 2 map to followers, followings and likes for userId at lastPage. Any other
     * value returns null, and loadUsers reads api.uri at once, so listType must be one of these
     * three.
     */
    private VolleyAPI createApi() {
        VolleyAPI api = null;
        switch (listType) {
            case 0:
                api = InstagramAPI.authorFollowers(userId, lastPage);
                break;
            case 1:
                api = InstagramAPI.authorFollowings(userId, lastPage);
                break;
            case 2:
                api = InstagramAPI.itemShowLikes(userId, lastPage);
                break;
        }
        return api;
    }

    /**
     * Load {@link #listType} users.
     */
    final void loadUsers() {
        // While a request is in flight, further calls return at once, so repeated scroll events
        // queue no duplicate requests.
        if (!loading) {
            VolleyAPI api = createApi();
            Timber.v("api %s", api.uri);
            loading = true;
            VolleyRequest request = new VolleyRequest(getActivity(), api, new VolleyProcessor() {
                @Override
                public void asyncProcess(Context context, Object o) {
                    // The processor receives the reply as an Object, and it is cast to JSONObject
                    // here.
                    parseResponse(context, (JSONObject) o);
                }

                public void parseResponse(Context context, JSONObject response) {
                    JSONArray optJSONArray;
                    // likes come under their own key
                    if (listType == 2) {
                        optJSONArray = response.optJSONArray("like_by");
                    } else {
                        optJSONArray = response.optJSONArray("users");
                    }
                    // If the key is missing, pendingUsers is left unchanged. optInt still sets
                    // total, and it falls back to 0, which turns paging off.
                    if (optJSONArray != null) {
                        // The TypeToken keeps the generic ArrayList<User> type so Gson builds User
                        // objects.
                        pendingUsers = (List<User>) GsonHelper.fromJson(optJSONArray.toString(), new TypeToken<ArrayList<User>>() {}.getType());
                    }
                    total = response.optInt("total");
                }
            }, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Parsed users reach the adapter only here. They are cleared after adding so
                    // restoreList cannot add them a second time.
                    if (pendingUsers != null) {
                        adapter.addUsers(pendingUsers);
                        pendingUsers = null;
                    }
                    hideProgress();
                    loading = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Example: the scroll listener raised lastPage from 2 to 3 and that request
                    // failed. This moves it back to 2, so the next scroll raises it to 3 and asks
                    // for the same page again.
                    pendingUsers = null;
                    loading = false;
                    if (lastPage > 0) {
                        lastPage --;
                    }
                    VolleyHelper.errorToast(getActivity(), error);
                }
            });
            // The request is tagged with this fragment so onDestroyView can cancel it with
            // cancelAll(this).
            DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
        }
    }

    /**
     * Fades the bar out over 1000 ms and then makes it INVISIBLE. Once it is invisible, later
     * calls do nothing.
     */
    final void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(progress).alpha(0).setDuration(1000).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    super.onAnimationEnd(view);
                    progress.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    private void setupRecyclerView() {
        // A fresh layout manager and decoration are attached to each new recycler view. The
        // adapter is created only once, so loaded users outlive the view.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new UsersAdapter();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page when close to the end of the list
                if (!loading && total > 0 && adapter.getItemCount() < total) {
                    // Example: with 40 items loaded, a position of 32 or more from
                    // findVisiblePosition meets the threshold, because 32 + 8 >= 40, and the next
                    // page is requested.
                    if (LightningHelper.findVisiblePosition(layoutManager, false) + 8 >= adapter.getItemCount()) {
                        lastPage ++;
                        loadUsers();
                    }
                }
                if (dragLayout != null) {
                    dragLayout.setTouchMode(ViewHelper.getTouchMode(recyclerView));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Users are stored only when there are some. Otherwise USERS is absent from the bundle,
        // and onCreate falls back to the arguments.
        List<User> adapterUsers = adapter.getUsers();
        if (adapterUsers != null && adapterUsers.size() > 0) {
            // Store the loaded users and the paging state.
            outBundle.putSerializable(UsersFragment.LIST_TYPE, listType);
            outBundle.putInt("total", total);
            outBundle.putInt("last_page", lastPage);
            outBundle.putString(PERSON_ID, userId);
            // NO_POSITION, meaning no item is fully visible, is saved as 0 so restoreList scrolls
            // to the top.
            int scrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            outBundle.putInt(SCROLL_POSITION, scrollPosition == RecyclerView.NO_POSITION ? 0 :
                    scrollPosition);
            // This cast holds because the adapter's no-arg constructor creates an ArrayList.
            outBundle.putParcelableArrayList(USERS, (ArrayList<? extends Parcelable>) adapterUsers);
        }
        super.onSaveInstanceState(outBundle);
    }

    @Override
    public void onDestroyView() {
        // The adapter is the tag that onBindViewHolder gives to image loads, so this cancels the
        // row images still pending.
        Picasso.with(getActivity()).cancelTag(adapter);
        // Cancelled requests get no listener callbacks. So the flag and the page rollback the
        // error listener would have done are done here instead.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        if (loading) {
            loading = false;
            if (lastPage > 0) {
                lastPage --;
            }
        }
        // The fade is cancelled before reset nulls progress, so its end listener cannot run on a
        // null field.
        ViewCompat.animate(progress).cancel();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * RecyclerView decoration.
     */
    static class DividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Asks the current theme for its list divider drawable.
         */
        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable divider;

        /**
         * The drawable is read from the context's theme once, and the TypedArray is recycled
         * straight after.
         */
        public DividerDecoration(Context context) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = parent.getChildAt(i);
                ViewGroup viewGroup = (ViewGroup) view;
                // the divider starts below the name, after the avatar
                int left = viewGroup.getChildAt(1).getLeft();
                int top = view.getBottom();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    int bottomMargin = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
                    top += bottomMargin;
                }
                int end = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, end);
                divider.draw(c);
            }
        }
    }

    /**
     * Instagram users adapter
     */
    static class UsersAdapter extends RecyclerView.Adapter<UsersViewHolder> {

        /**
         * One controller serves all rows. It is bound to each row's user and set as that row's
         * click listener.
         */
        private AuthorActionController actionController;
        /**
         * Users shown in the list
         */
        private List<User> users;

        public UsersAdapter(List<User> users) {
            actionController = new AuthorActionController();
            this.users = users;
        }

        public UsersAdapter() {
            this(new ArrayList<User>());
        }

        /**
         * The transformation is created on the first onCreateViewHolder and reused for every later
         * row.
         */
        private RoundedTransformation transformation;

        @Override
        public UsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            Resources resources = context.getResources();
            // Turns 30 dp and 12 dp into pixels; at a density of 2.0 this gives 60 px and 24 px.
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    resources.getDisplayMetrics());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    resources.getDisplayMetrics());
            if (transformation == null) {
                transformation = new RoundedTransformation(avatarSize, 0);
            }
            // The row is built in code with the avatar first and the name second.
            // DividerDecoration relies on the name being child 1.
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(ViewHelper.getBackgroundResource(context));
            layout.setPadding(padding, padding, padding, padding);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = padding;
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(textParams);
            layout.addView(imageView);
            layout.addView(textView);
            return new UsersViewHolder(layout, imageView, textView);
        }

        @Override
        public void onBindViewHolder(UsersViewHolder holder, int position) {
            User user = users.get(position);
            // Tagging loads with the adapter lets onDestroyView cancel them with
            // cancelTag(adapter).
            CommonHelper.loadImage(holder.itemView.getContext(), user.getAvatarUrl())
                    .tag(this).transform(transformation).fit()
                    .centerInside().into(holder.avatar);
            holder.name.setText(user.getName());
            holder.itemView.setTag(position);
            actionController.bindUser(holder.container, user);
            holder.container.setOnClickListener(actionController);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Appends the users and notifies only the new range. Example: 20 users plus 10 new ones
         * give a size of 30, so rows 20 to 29 are inserted.
         */
        public void addUsers(List<User> moreKeys) {
            this.users.addAll(moreKeys);
            notifyItemRangeInserted(users.size() - moreKeys.size(), moreKeys.size());
        }

        /**
         * Returns the adapter's own list, which onSaveInstanceState stores directly.
         */
        public List<User> getUsers() {
            return users;
        }
    }

    /**
     * Holds a row's avatar and name views; the container is the row view itself.
     */
    static class UsersViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;
        View container;

        public UsersViewHolder(View itemView, ImageView avatar, TextView name) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
            container = itemView;
        }
    }
}
