/*
 * Adapts a list of JSON objects into a feed with three row kinds picked by each object's "type"
 * field: 0 is a non-clickable header with author, title and date, 1 is handed to a shared item
 * binder, and 2 is a post with a follow button and a grid of one to five images. getView
 * dispatches on the type; type 2 uses static helpers so other screens can reuse them. Follow
 * clicks go through a login check, then a request on the app's shared queue. On success the author
 * JSON is updated in place so later rebinds of that row hide the button.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.picasso.RoundedTransformation;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.featrue.TalentFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.view.ItemViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ItemsWithBoardAdapter extends ArrayAdapter {

    /**
     * Matches a hash, one or more non-hash characters and a closing hash, e.g. "#travel#" in "Trip
     * #travel# photos"; the header title turns each match into a link.
     */
    public static final Pattern TAG_PATTERN = Pattern.compile("#[^#]+#");

    /**
     * Rounds the corners of every loaded image; built once per adapter and shared by all rows.
     */
    private RoundedTransformation transformation;

    @Override
    public Object getItem(int position) {
        return getJsonItem(position);
    }

    public ItemsWithBoardAdapter(Context targetContext, List<JSONObject> objects) {
        // Resource id 0 is never inflated by the base class, because getView inflates its own
        // layout for each row type.
        super(targetContext, 0, objects);
        // The corner radius in pixels comes from the same dimension used as image padding in the
        // grid.
        int corner = targetContext.getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size_3);
        transformation = new RoundedTransformation(corner, 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Header rows (type 0) have no usable id, so their position is used; other rows use the
        // JSON "id", which optLong turns into 0 if it is absent.
        return isEnabled(position) ? getJsonItem(position).optLong("id") : position;
    }

    public JSONObject getJsonItem(int position) {
        return (JSONObject) super.getItem(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only header rows are disabled, so they ignore clicks while posts stay clickable.
        return getItemViewType(position) != 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing "type" field reads as 0, so such an object is drawn as a header.
        return getJsonItem(position).optInt("type");
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value returned by getItemViewType (0 to 2), because the list recycles
        // views per type and hands each row a convertView built for that same type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        final JSONObject item = getJsonItem(position);
        switch (getItemViewType(position)) {
            case 0:
                contentView = createHeaderView(position, convertView, parent, item);
                break;
            case 1:
                try {
                    // If the shared binder throws, the error is logged and the recycled
                    // convertView, possibly null, is returned unchanged.
                    contentView = ItemViewHolder.bindView(getContext(), R.layout.layout_items_with_board_adapter_content_view_2, item, convertView, parent, false);
                } catch (Exception e) {
                    Log.wtf("ItemsWithBoardAdapter", e);
                }
                break;
            case 2:
                contentView = bindShowItem(contentView, getContext(), parent, item, transformation);
                break;
        }
        return contentView;
    }

    /**
     * Static so it can bind a post without an adapter instance; the caller supplies the context,
     * parent and rounding transformation.
     */
    public static View bindShowItem(View contentView, Context context, ViewGroup parent, final JSONObject item, RoundedTransformation transformation) {
        ItemShowViewHolder holder;
        // A new view gets its holder stored as the tag; a recycled view reuses that holder instead
        // of looking up its child views again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_items_with_board_adapter_content_view_3, parent, false);
            holder = new ItemShowViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ItemShowViewHolder) contentView.getTag();
        }

        holder.mTitle.setText(item.optString("title"));

        final JSONObject author = item.optJSONObject("author");
        // The button is shown only while "is_following" is false; after a successful follow that
        // flag is set to true, so a later rebind takes the else branch.
        if (!author.optBoolean("is_following")) {
            holder.mFollow.setText(context.getString(R.string.items_with_board_adapter_text_2));
            holder.mFollow.setVisibility(View.VISIBLE);
            bindFollowClick(author.optString("id"), holder.mFollow, context, author);
        } else {
            holder.mFollow.setVisibility(View.INVISIBLE);
        }
        holder.mAvatar.setOnClickListener(v -> openTalent(context, author, v));
        String avatarUrl = author.optString("avatar_url");
        // An empty avatar URL becomes null, because Picasso rejects an empty path but accepts null
        // and then shows the error image.
        loadImage(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, holder.mAvatar, transformation);

        holder.mAuthor.setText(author.optString("name"));
        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(item.optLong("date"));
        holder.mPublish.setText(context.getString(R.string.items_with_board_adapter_text_4, relativeTime));
        // A recycled view still holds the previous post's images, so the grid is cleared before
        // the new ones are added.
        holder.mImgs.removeAllViews();
        GridLayout flImgs = holder.mImgs;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        JSONArray urls = item.optJSONArray("imgs");
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.item_detail_activity_size_3);
        // The URL count picks the layout; with 0 or more than 5 images nothing is added and the
        // grid stays empty.
        switch (urls.length()) {
            case 1:
                // With a 1080 px wide screen, one image is 1080 px square, two are 540 px each and
                // three are 360 px each.
                loadImageGrid(1, flImgs, screenWidth, urls, padding, transformation);
                break;
            case 2:
                loadImageGrid(2, flImgs, screenWidth, urls, padding, transformation);
                break;
            case 3:
                loadImageGrid(3, flImgs, screenWidth, urls, padding, transformation);
                break;
            case 4:
                loadFourImages(flImgs, context, transformation, screenWidth, urls, padding);
                break;
            case 5:
                // Five images reuse the four-image layout, then add one more quarter-width cell at
                // row 1, column 3.
                loadFourImages(flImgs, context, transformation, screenWidth, urls, padding);
                // the fifth image fills the remaining bottom-right cell
                GridLayout.Spec row = GridLayout.spec(1);
                GridLayout.Spec col = GridLayout.spec(3);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row,col);
                lp.width = screenWidth / 4;
                lp.height = screenWidth / 4;
                ImageView img5 = new ImageView(context);
                img5.setLayoutParams(lp);
                // Half padding on the left and top edges, which touch neighbouring cells, and full
                // padding on the outer edges, so the gaps match those in the four-image layout.
                img5.setPadding(padding / 2, padding / 2, padding, padding);
                loadImage(urls.optString(4), img5, transformation);
                flImgs.addView(img5);
                break;
        }
        return contentView;
    }

    static void openTalent(Context context, JSONObject author, View v) {
        // Opens the author's profile, keyed by the author's "id".
        context.startActivity(TalentFragment.newIntent(context, author.optString("id")));
    }

    private static void bindFollowClick(String userId, TextView follow, Context context, JSONObject author) {
        // The listener keeps this row's author object so that a successful follow can update it.
        follow.setOnClickListener(v -> onFollowClick(context, userId, author, follow, v));
    }

    static void onFollowClick(Context context, String id, JSONObject author, TextView follow, View v) {
        // A logged-out user is sent to the login screen and no request is sent; they must tap
        // again after logging in.
        if (!CommonHelper.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            DaldeRio.getInstance().getRequestQueue().add(
                    new VolleyRequest(context, UserAPI.followUser(id), null,
                            o -> onFollowSuccess(context, author, follow, (JSONObject) o),
                            e -> onFollowError(context, e)));
        }
    }

    static void onFollowSuccess(Context context, JSONObject author, TextView follow, JSONObject data) {
        // The request can succeed at the network level while the response body still reports an
        // error; that message is shown and the button stays active.
        if (CommonHelper.hasError(data))
            Toast.makeText(context, CommonHelper.getErrorMessage(data), Toast.LENGTH_SHORT).show();
        else {
            try {
                // Changes the author object held inside the adapter's list item, so the follow
                // state survives view recycling.
                author.put("is_following", true);
            } catch (JSONException ignored) {}
            // Removing the listener and disabling clicks stops a second follow request from this
            // button.
            follow.setOnClickListener(null);
            follow.setText(context.getString(R.string.items_with_board_adapter_text_3));
            follow.setClickable(false);
        }
    }

    static void onFollowError(Context context, VolleyError e) {
        VolleyHelper.errorToast(context, e);
    }

    // One half-width image spanning two rows on the left, three quarter-width images on the right.
    private static void loadFourImages(GridLayout gridLayout, Context context, RoundedTransformation transformation, int screenWidth, JSONArray urls, int padding) {
        // Two rows by four columns; with a 1080 px screen the first image is 540 px square across
        // rows 0–1 and columns 0–1, and the next three are 270 px each at (0,2), (0,3) and (1,2).
        gridLayout.setRowCount(2);
        gridLayout.setColumnCount(4);

        GridLayout.Spec row0 = GridLayout.spec(0, 2);
        GridLayout.Spec col0 = GridLayout.spec(0, 2);
        GridLayout.Spec row1 = GridLayout.spec(0);
        GridLayout.Spec col1 = GridLayout.spec(2);
        GridLayout.Spec row2 = GridLayout.spec(0);
        GridLayout.Spec col2 = GridLayout.spec(3);
        GridLayout.Spec row3 = GridLayout.spec(1);
        GridLayout.Spec col3 = GridLayout.spec(2);

        ImageView img0 = new ImageView(context);
        GridLayout.LayoutParams lp0 = new GridLayout.LayoutParams(row0, col0);
        lp0.width = screenWidth / 2;
        lp0.height = screenWidth / 2;
        // Each image uses half padding on edges it shares with a neighbour, so two adjacent half
        // paddings add up to one full gap, the same as the outer edges.
        img0.setPadding(padding, padding, padding / 2, padding);
        img0.setLayoutParams(lp0);
        loadImage(urls.optString(0), img0, transformation);
        gridLayout.addView(img0);

        ImageView img1 = new ImageView(context);
        GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams(row1, col1);
        lp1.width = screenWidth / 4;
        lp1.height = screenWidth / 4;
        img1.setPadding(padding / 2, padding, padding / 2, padding / 2);
        img1.setLayoutParams(lp1);
        loadImage(urls.optString(1), img1, transformation);
        gridLayout.addView(img1);

        ImageView img2 = new ImageView(context);
        GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams(row2, col2);
        lp2.width = screenWidth / 4;
        lp2.height = screenWidth / 4;
        img2.setPadding(padding / 2, padding, padding, padding / 2);
        img2.setLayoutParams(lp2);
        loadImage(urls.optString(2), img2, transformation);
        gridLayout.addView(img2);

        ImageView img3 = new ImageView(context);
        GridLayout.LayoutParams lp3 = new GridLayout.LayoutParams(row3, col3);
        lp3.width = screenWidth / 4;
        lp3.height = screenWidth / 4;
        img3.setPadding(padding / 2, padding / 2, padding / 2, padding);
        img3.setLayoutParams(lp3);
        loadImage(urls.optString(3), img3, transformation);
        gridLayout.addView(img3);
    }

    private static void loadImageGrid(int n, GridLayout imgGrid, int screenWidth, JSONArray urls, int padding, RoundedTransformation transformation) {
        for (int i = 0; i < n; i++) {
            // Parameters without row or column specs, so the grid places each image in the next
            // free cell in the order they are added.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Integer division can leave a few pixels unused, e.g. 1080 / 7 would drop 2, but n is
            // only 1, 2 or 3 here.
            lp.width = screenWidth / n;
            lp.height = screenWidth / n;
            ImageView imgView = new ImageView(imgGrid.getContext());
            imgView.setPadding(padding, padding, padding, padding);
            imgView.setLayoutParams(lp);

            String url = urls.optString(i);
            loadImage(url, imgView, transformation);
            imgGrid.addView(imgView);
        }
    }

    private static void loadImage(String url, ImageView imgView, RoundedTransformation transformation) {
        // fit() waits until the view has been measured, then scales the image to the size set in
        // the layout parameters, and centerCrop fills that square; a failed load shows the
        // fallback drawable.
        Picasso.with(imgView.getContext())
                .load(url)
                .transform(transformation)
                .fit()
                .centerCrop()
                .error(R.drawable.items_cursor_adapter_b)
                .into(imgView);
    }

    private View createHeaderView(int position, View contentView, ViewGroup parent, JSONObject item) {
        HeaderViewHolder vh;
        if (contentView == null) {
            // Inflates the header layout only when there is no view to recycle; the holder is kept
            // as the tag for later reuse.
            vh = new HeaderViewHolder(contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_items_with_board_adapter_content_view, parent, false));
            contentView.setTag(vh);
        } else {
            vh = (HeaderViewHolder) contentView.getTag();
        }

        JSONObject author = item.optJSONObject("author");
        String avatarUrl = author.optString("avatar_url");
        // With no avatar URL nothing is loaded into the avatar view.
        if (!TextUtils.isEmpty(avatarUrl)) {
            CommonHelper.loadImage(getContext(), avatarUrl)
                    .transform(transformation)
                    .resizeDimen(R.dimen.items_with_board_adapter_a, R.dimen.items_with_board_adapter_a)
                    .placeholder(R.drawable.items_cursor_adapter_b)
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(vh.avatar);
        }

        vh.author.setText(author.optString("name"));
        vh.title.setText(item.optString("title"));
        // Each "#tag#" match in the title becomes a link built by putting the fixed base URL in
        // front of the matched text.
        Linkify.addLinks(vh.title, TAG_PATTERN, "http://m.store.example", null, null);
        ViewHelper.setupLinks(vh.title);
        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(item.optLong("date"));
        vh.publish.setText(getContext().getString(R.string.items_with_board_adapter_text, relativeTime));

        return contentView;
    }

    /**
     * Views of the header row, bound by ButterKnife from the header layout's ids.
     */
    static class HeaderViewHolder {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.author)
        TextView author;
        @InjectView(R.id.publish)
        TextView publish;
        @InjectView(R.id.title)
        TextView title;

        HeaderViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Views of a post row; mImgs is the grid that bindShowItem clears and refills on every bind.
     */
    static class ItemShowViewHolder {
        @InjectView(R.id.avatar)
        ImageView mAvatar;
        @InjectView(R.id.author)
        TextView mAuthor;
        @InjectView(R.id.publish)
        TextView mPublish;
        @InjectView(R.id.follow)
        TextView mFollow;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.imgs)
        GridLayout mImgs;

        ItemShowViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

}
