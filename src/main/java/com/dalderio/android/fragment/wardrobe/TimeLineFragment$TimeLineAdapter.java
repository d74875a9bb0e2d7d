/*
 * Owns the list of shows the timeline displays, plus the controllers and sharing SDK handles that
 * all row holders share. Holders read items, the activity and the recycler view from here, and
 * each bind is handed to the holder's binder. The fragment and its broadcast receiver change the
 * list through prepend, remove, append, clear and the comment, like and follow updates. Each of
 * these calls the matching notify method so the affected rows redraw. The result of a Weibo share
 * comes back through onResponse.
 */
package com.dalderio.android.fragment.wardrobe;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import com.sina.weibo.sdk.api.share.IWeiboHandler;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dalderio.android.R;

import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.wardrobe.AuthorActionController;
import com.dalderio.android.widget.wardrobe.FollowingPresenter;
import com.dalderio.android.widget.wardrobe.LikeActionController;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The activity and the recycler view are held weakly so the adapter does not keep them alive; a
 * holder skips binding once either has been collected.
 */
class TimeLineFragment$TimeLineAdapter extends RecyclerView.Adapter implements IWeiboHandler.Response {
    WeakReference<RecyclerView> recyclerViewRef;
    WeakReference<FragmentActivity> activityRef;
    /**
     * Fetch type from the fragment; each holder picks its row binder from it.
     */
    int type;
    TimeLineFragment$ShareObjs shareObjs;
    AuthorActionController authorActions;
    LikeActionController likeActions;
    TimeLineFragment$CommentController commentController;
    FollowingPresenter followingPresenter;
    TimeLineFragment$WardrobeImageClickController imageClickController;
    /**
     * Read by the holders to fade image tags out while the list is scrolling.
     */
    private boolean headerVisible;
    ArrayList<ItemShow> items = new ArrayList<>();

    public TimeLineFragment$TimeLineAdapter(FragmentActivity activity, int type, RecyclerView recyclerView) {
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        this.activityRef = new WeakReference<>(activity);
        this.type = type;
        this.shareObjs = new TimeLineFragment$ShareObjs();
        this.shareObjs.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        this.shareObjs.weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        // Weibo registration and response handling run only when the Weibo app is installed. The
        // activity's launch intent is passed to the handler so a share result carried in it
        // reaches onResponse.
        if (this.shareObjs.weiboApi.isWeiboAppInstalled()) {
            this.shareObjs.weiboApi.registerApp();
            this.shareObjs.weiboApi.handleWeiboResponse(activity.getIntent(), this);
        }

        this.shareObjs.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        this.shareObjs.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // These controllers are created once and copied into every holder, so all rows share one
        // instance and its unique id.
        this.authorActions = new AuthorActionController();
        this.likeActions = new LikeActionController(activity);
        this.commentController = new TimeLineFragment$CommentController();
        this.followingPresenter = new FollowingPresenter();
        this.imageClickController = new TimeLineFragment$WardrobeImageClickController();
    }

    public void setHeaderVisible(boolean headerVisible) {
        // Only a real change triggers a full rebind, so repeated scroll-state callbacks with the
        // same value cost nothing.
        if (this.headerVisible != headerVisible) {
            this.headerVisible = headerVisible;
            this.notifyDataSetChanged();
        }
    }

    public boolean isHeaderVisible() {
        return this.headerVisible;
    }

    public boolean prependItem(ItemShow show) {
        // A null show is rejected and reported as false, so the receiver does not scroll to the
        // top.
        if (show != null) {
            this.items.add(0, show);
            this.notifyItemInserted(0);
            return true;
        } else {
            return false;
        }
    }

    public void removeItem(ItemShow show) {
        // The show is found through ItemShow equality and ignored if absent. The index is taken
        // before removal so the right row is notified.
        int index = this.items.indexOf(show);
        if (-1 != index) {
            this.items.remove(show);
            this.notifyItemRemoved(index);
        }

    }

    public void addComment(int first, int last, String showId, Comment comment) {
        // The visible range is clamped to the list size and searched first; only when no id
        // matches there is the whole list scanned. With 10 items and a range of 8 to 15, rows 8
        // and 9 are tried before the full scan. An empty show id does nothing.
        if (!TextUtils.isEmpty(showId) && !this.addCommentInRange(first >= this.items.size() ? this.items.size() : first, last >= this.items.size() ? this.items.size() : last, showId, comment)) {
            this.addCommentInRange(0, this.items.size(), showId, comment);
        }

    }

    public void removeComment(int first, int last, String showId, Comment comment) {
        // Unlike addComment, this also rejects a null comment.
        if (!TextUtils.isEmpty(showId) && comment != null && !this.removeCommentInRange(first >= this.items.size() ? this.items.size() : first, last >= this.items.size() ? this.items.size() : last, showId, comment)) {
            this.removeCommentInRange(0, this.items.size(), showId, comment);
        }

    }

    private boolean removeCommentInRange(int from, int to, String showId, Comment comment) {
        // Scans from the inclusive start to the exclusive end and stops at the first show whose id
        // matches, so a repeated show id updates only its first row.
        while (from < to) {
            ItemShow show = this.items.get(from);
            if (showId.equals(show.getId())) {
                show.removeComment(comment);
                this.notifyItemChanged(from);
                return true;
            }

            ++from;
        }

        return false;
    }

    public void addLike(int first, int last, String showId, User user) {
        // Uses the same two-step search as addComment, applied to likes.
        if (!TextUtils.isEmpty(showId) && !this.likeInRange(first >= this.items.size() ? this.items.size() : first, last >= this.items.size() ? this.items.size() : last, showId, user)) {
            this.likeInRange(0, this.items.size(), showId, user);
        }

    }

    public void removeLike(int first, int last, String showId, User user) {
        if (!TextUtils.isEmpty(showId) && !this.dislikeInRange(first >= this.items.size() ? this.items.size() : first, last >= this.items.size() ? this.items.size() : last, showId, user)) {
            this.dislikeInRange(0, this.items.size(), showId, user);
        }

    }

    private boolean dislikeInRange(int from, int to, String showId, User user) {
        while (from < to) {
            ItemShow show = this.items.get(from);
            if (showId.equals(show.getId())) {
                // Removes the like by the user's id, while likeInRange passes the whole user.
                show.dislikeIt(user.getId());
                this.notifyItemChanged(from);
                return true;
            }

            ++from;
        }

        return false;
    }

    private boolean likeInRange(int from, int to, String showId, User user) {
        while (from < to) {
            ItemShow show = this.items.get(from);
            if (showId.equals(show.getId())) {
                show.likeIt(user);
                this.notifyItemChanged(from);
                return true;
            }

            ++from;
        }

        return false;
    }

    private boolean addCommentInRange(int from, int to, String showId, Comment comment) {
        while (from < to) {
            ItemShow show = this.items.get(from);
            if (showId.equals(show.getId())) {
                show.addComment(comment);
                this.notifyItemChanged(from);
                return true;
            }

            ++from;
        }

        return false;
    }

    /**
     * Every occurrence of the target user in the list, as author or among the likers, gets the new
     * follow flag, and then the whole list is rebound. A null target or an empty target id does
     * nothing, and me is never read.
     */
    public void updateFollowing(boolean following, User me, User target) {
        if (target != null && !TextUtils.isEmpty(target.getId())) {
            Iterator showIterator = this.items.iterator();

            while (showIterator.hasNext()) {
                ItemShow show = (ItemShow) showIterator.next();
                User author = show.getAuthor();
                if (author != null && author.getId().equals(target.getId())) {
                    author.setIsFollowing(following);
                }

                if (show.getLikeUsers() != null && !show.getLikeUsers().isEmpty()) {
                    Iterator userIterator = show.getLikeUsers().iterator();

                    while (userIterator.hasNext()) {
                        User likeUser = (User) userIterator.next();
                        if (target.getId().equals(likeUser.getId())) {
                            likeUser.setIsFollowing(following);
                        }
                    }
                }
            }

            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        // The fragment calls this when a result arrives with offset 0, before appending the new
        // page.
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void appendItems(Collection<ItemShow> shows) {
        this.items.addAll(shows);
        // The new rows are reported at the old end of the list: with 10 items and 5 appended, the
        // insert starts at 15 - 5 = 10.
        this.notifyItemRangeInserted(this.items.size() - shows.size(), shows.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; the variant comes from the binder the holder picks
        // from type.
        return new TimeLineFragment$WardrobeViewHolder(this, LayoutInflater.from(this.activityRef.get()).inflate(R.layout.fragment_time_line_time_line_adapter, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeLineFragment$WardrobeViewHolder wardrobeHolder = (TimeLineFragment$WardrobeViewHolder) holder;
        // The holder reads its own show from items by position.
        wardrobeHolder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Only the success code 0 reports the share. The report uses the response's transaction
        // value, which shareToWeibo sets to the show id; any other code is ignored.
        switch (response.errCode) {
            case 0:
                ShareProvider.getInstance().reportShare(ShareTarget.itemshow, String.valueOf(response.transaction), null);
                break;
            default:
                break;
        }

    }
}
