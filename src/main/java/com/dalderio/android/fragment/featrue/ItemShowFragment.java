/*
 * Displays one show post, passed in as a raw JSON string, and lets the viewer follow its author
 * and share the post. onCreate reads the string and sets up the share SDK clients. onViewCreated
 * parses the string on a background thread and posts it to the handler, which binds the author,
 * date, title, content, images and linked items. When the post has linked items, the handler also
 * delivers a recommendation result, which loadRecommended turns into a two-column grid. Follow
 * toggles, recommendation requests and share-image downloads go through the app's Volley queue
 * tagged with the fragment, so onDestroyView can cancel them along with Picasso loads and pending
 * handler messages before the views are reset.
 */
package com.dalderio.android.fragment.featrue;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.helper.BitmapHelper;
import android.support.helper.IOHelper;
import android.support.picasso.RoundedTransformation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.support.widget.DynamicImageView;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.GalleryActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.helper.view.ItemViewHolder;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * <p>
 * Shows an item show post: its author, content, images, linked items and recommendations.
 * </p>
 */
public class ItemShowFragment extends MomosoFragment implements ShareCallback,IWeiboHandler.Response{

    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so they are usable only while the view exists; handler and network callbacks
     * check getView() before touching them.
     */
    @InjectView(R.id.avatar) ImageView avatar;
    @InjectView(R.id.author) TextView author;
    @InjectView(R.id.publish) TextView publish;
    @InjectView(R.id.item_show_title) TextView title;
    @InjectView(R.id.item_show_content) TextView content;
    @InjectView(R.id.item_show_imgs) LinearLayout imgs;
    @InjectView(R.id.item_show_items) LinearLayout items;
    @InjectView(R.id.recommend_items_title) View recommendItemsTitle;
    @InjectView(R.id.gridLayout)
    GridLayout gridLayout;
    public static final String TAG = ItemShowFragment.class.getSimpleName();
    /**
     * data is the raw post JSON from the arguments. itemId is set only when the handler binds the
     * post, so a share panel opened earlier receives null and share reports send the text "null".
     */
    String data, itemId;
    JSONObject item;
    /**
     * A 2dp corner radius converted to pixels for the screen density; it is used for the post
     * images, while the avatar gets its own transformation built in bindItem.
     */
    private RoundedTransformation roundedTransformation;

    /**
     * Mirrors the author's is_following flag. toggleFollow reads it to choose between follow and
     * unfollow, and onFollowToggled flips it only after a successful response.
     */
    private boolean following = false;
    private TextView followButton;

    private IWeiboShareAPI weiboShareApi;
    private Tencent tencent;
    private IWXAPI wxApi;

    /**
     * Stores the raw post JSON under "data", the key that onCreate reads back, and asks
     * FragmentActivity for an intent that hosts this fragment class with those arguments.
     */
    public static Intent newIntent(Context context, String data){
        final Bundle args = new Bundle();
        args.putString("data", data);
        return FragmentActivity.createIntent(context, ItemShowFragment.class, args);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = getArguments().getString("data");
        roundedTransformation = new RoundedTransformation((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), 0);

        // init weibo share sdk
        weiboShareApi = WeiboShareSDK.createWeiboAPI(getActivity(), "YOUR_WEIBO_APP_KEY");
        // On recreation, the hosting activity's intent is passed to the Weibo client so that any
        // share result it carries is delivered to onResponse.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getActivity().getIntent(), this);
        }

        // init qq
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());

        // init wechat
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        setHasOptionsMenu(true);
        Timber.v("received json string: " + data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_item_show, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share action works as a toggle. The panel is added under TAG with a back stack
        // entry, so finding a fragment with that tag means the panel is open, and popping the back
        // stack closes it.
        switch (item.getItemId()) {
          case R.id.action_share:
            FragmentManager manager = getFragmentManager();
            Fragment found = manager.findFragmentByTag(TAG);
            if (found == null) {
              SharePanelFragment fragment = SharePanelFragment.newInstance(HomelessAPI.ShareType.itemshow,
                itemId);
              fragment.setShareCallback(this);
              getActivity().getSupportFragmentManager().beginTransaction()
                  .setCustomAnimations(R.anim.pull_up_in, R.anim.pull_down_out, R.anim.pull_up_in,
                      R.anim.pull_down_out)
                  .add(android.R.id.content, fragment, TAG)
                  .addToBackStack(null)
                  .commit();
            } else {
              manager.popBackStack();
            }
            break;
          default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before inflation but placed in the action bar only by bindItem, and only when the
        // user is logged in.
        followButton = createFollowButton();

        View root = inflater.inflate(R.layout.fragment_item_show, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsing and the recommendation fetch run off the main thread, and their results reach
        // the views only through handler messages: what 0 carries the parsed post and what 1
        // carries the recommendation response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject root = new JSONObject(data);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = root;
                    handler.sendMessage(message);
                    // Recommendations are fetched only when the items array is non-null and
                    // non-empty, and only for the first item's id. For example, items
                    // [{id:7},{id:9}] fetches recommendations for 7. IOHelper.fetchJSON returns
                    // its result synchronously on this thread.
                    if (!root.isNull("items")) {
                        JSONArray items = root.optJSONArray("items");
                        if (items.length() > 0) {
                            root = IOHelper.fetchJSON(ItemAPI.itemRecommend(items.optJSONObject(0).
                                    optLong("id")).uri);
                            message = new Message();
                            message.what = 1;
                            message.obj = root;
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // If the data string fails to parse, no message is posted and the post views
                    // stay empty.
                    Log.wtf(TAG, e);
                }
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.title_item_show));
    }

    /**
     * Runs on the main thread from handler message 0. It fills the header and body, then appends
     * the image and linked-item views.
     */
    private void bindItem(JSONObject root){
        JSONObject authorInfo = root.optJSONObject("author");
        RoundedTransformation roundedTransformation
                = new RoundedTransformation(getResources().getDimensionPixelSize(R.dimen.radius_thumbnail), 0);
        CommonHelper.loadImage(getActivity(), authorInfo.optString("avatar_url"))
                .transform(roundedTransformation)
                .tag(this)
                .fit().centerCrop()
                .into(avatar);

        // The follow button is shown only to logged-in users. Its label reflects the current state
        // (unfollow when already following), and each click passes this author's JSON to
        // toggleFollow.
        if (CommonHelper.isLoggedIn()) {
          ActionBar actionBar = getActionBar();
          actionBar.setDisplayShowCustomEnabled(true);
          ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.RIGHT);
          // bind follow button action
          following = authorInfo.optBoolean("is_following");
          followButton.setText(following ? R.string.nav_unfollow : R.string.action_follow);
          followButton.setOnClickListener(v -> toggleFollow(authorInfo,v));
          actionBar.setCustomView(followButton, layoutParams);
        }

        author.setText(authorInfo.optString("name"));

        // optLong yields 0 when date is missing or is not numeric. A numeric millisecond timestamp
        // is shown as relative time directly. A text value in "yyyy-MM-dd HH:mm" form is parsed
        // and then shown as relative time. Any other text is shown as it is.
        long date = root.optLong("date");
        if(date == 0){
            String raw_date_string = root.optString("date");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date publishAt = formatter.parse(raw_date_string);
                publish.setText(getString(R.string.prompt_published,
                        DateUtils.getRelativeTimeSpanString(publishAt.getTime())));
            } catch (ParseException e) {
                publish.setText(raw_date_string);
            }
        }else{
            publish.setText(getString(R.string.prompt_published,
                    DateUtils.getRelativeTimeSpanString(date)));
        }

        title.setText(root.optString("title"));

        content.setTypeface(null);
        content.setText(root.optString("content"));

        bindImages(root);

        bindItems(root);

    }

    /**
     * Toggles the following status of the author by sending a remote request.
     *
     * @param authorInfo
     *     The author's information
     * @param followButton
     *     The clicked view
     */
    final void toggleFollow(JSONObject authorInfo, View followButton) {
        // The request direction follows the current flag: while following, an unfollow request is
        // sent, and otherwise a follow request is sent.
        String authId = authorInfo.optString("id");
        VolleyAPI volleyAPI = following ? UserAPI.unfollowUser(authId)
                : UserAPI.followUser(authId);
        VolleyRequest request = new VolleyRequest<JSONObject>(getActivity(), volleyAPI, null,
                onSuccess -> onFollowToggled(onSuccess),
                onError -> relayError(ItemShowFragment.this, onError));
        // Tagging with the fragment lets cancelAll(this) in onDestroyView drop the request if the
        // view goes away first.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    /**
     * Deliver a follow toggled event
     *
     * @param onSuccess The toggled result
     */
    final void onFollowToggled(final JSONObject onSuccess) {
        // The reply can arrive after the view or activity is gone. In that case, or when the
        // response body reports an error, the flag and the label stay unchanged.
        if (getView() == null || getActivity() == null) {
            // ignored
            return;
        }

        if (CommonHelper.hasError(onSuccess)) {
            return;
        }

        if (getView() != null) {
            following = !following;
            followButton.setText(following ? R.string.nav_unfollow : R.string.action_follow);
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    private void bindImages(JSONObject root){
        final JSONArray imgs_arr = root.optJSONArray("imgs");
        int margin_vertical = getResources().getDimensionPixelOffset(R.dimen.gap_normal);
        // All Image objects are built before any view is created, so every click listener shares
        // one complete array and carries only its own index. For example, with three urls, tapping
        // the second image opens the gallery at index 1 of a three-element array.
        Image[] images = new Image[imgs_arr.length()];
        for (int i = 0; i < imgs_arr.length(); i++) {
          Image image = new Image();
          image.url = imgs_arr.optString(i);
          images[i] = image;
        }
        for (int i = 0; i < imgs_arr.length(); i++) {
            final int index = i;
            LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each image spans the full width with a gap above and below. Its height follows the
            // bitmap through adjustViewBounds.
            imgLayoutParams.setMargins(0, margin_vertical, 0, margin_vertical);
            ImageView img = new DynamicImageView(getActivity());
            img.setAdjustViewBounds(true);
            img.setLayoutParams(imgLayoutParams);

            // Tagged with the fragment so that onDestroyView's Picasso cancelTag stops loads that
            // are still pending.
            CommonHelper.loadImage(getActivity(), imgs_arr.optString(i))
                    .transform(roundedTransformation)
                    .tag(this)
                    .error(R.drawable.ic_image_loading)
                    .into(img);

            imgs.addView(img);

            img.setOnClickListener(v -> relayOpenGallery(ItemShowFragment.this, images, index, v));
        }
    }

    /**
     * Hands the whole image array and the starting index to GalleryActivity as extras.
     */
    private void openGallery(Image[] images, int index, View view) {
        Intent intent = new Intent(getActivity(), GalleryActivity.class)
          .putExtra("image_parcelables", images)
          .putExtra("index", index);
        startActivity(intent);
    }

    private void bindItems(JSONObject root){
        // Each linked item is inflated through ItemViewHolder with the listitem_item layout and,
        // when tapped, opens its detail page by numeric id. A null items field adds nothing.
        if(!root.isNull("items")){
            final JSONArray items_json_arr = root.optJSONArray("items");
            for (int i = 0; i < items_json_arr.length(); i++) {

                final JSONObject item = items_json_arr.optJSONObject(i);

                final View child = ItemViewHolder.bindView(
                        getActivity(),
                        R.layout.listitem_item,
                        item,
                        null,
                        null,
                        false);

                child.setOnClickListener(v -> openItemDetail(item, v));

                ViewHelper.prepareView(getActivity(), child);

                items.addView(child);
            }
        }
    }

    /**
     * Open item detail activity
     *
     * @param data
     *     The item data
     * @param view
     *     The clicked view
     */
    private void openItemDetail(JSONObject data, View view) {
        startActivity(new Intent(getActivity(), ItemDetailActivity.class)
                .putExtra("id", data.optLong("id")));
    }

    /**
     * Handle the items check result
     * @param result - The check result
     */
    final void loadRecommended(JSONObject result) {
        JSONArray itemsJson = result.optJSONArray("items");
        // With no items in the result, the recommendations heading is hidden and the grid stays
        // empty.
        if (itemsJson == null || itemsJson.length() == 0) {
            // hiding title
            recommendItemsTitle.setVisibility(View.GONE);
            return;
        }

        // A new recommendation request is made for the first item id found in the result, and its
        // reply fills the grid.
        JSONObject base = itemsJson.optJSONObject(0);
        long itemId = base.optLong("id");

        VolleyRequest request = new VolleyRequest(getActivity(),
                ItemAPI.itemRecommend(itemId), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // The reply is skipped when it reports an error, or when the fragment has lost its
                // view or is no longer added, because the grid and the resources are then
                // unavailable.
                if (CommonHelper.hasError(response) || getView() == null || !isAdded()) {
                    // ignored
                    return;
                }

                JSONArray items = response.optJSONArray("items");

                // Each cell is half the screen width, so two cells fit per row. For example, on a
                // 1080 px wide screen each cell is 540 px, and padding_xlarge is applied inside
                // that width.
                final int width = getResources().getDisplayMetrics().widthPixels;
                final int padding = getResources().getDimensionPixelOffset
                        (R.dimen.padding_xlarge);

                for(int i=0;i<items.length();i++) {
                    JSONObject item =  items.optJSONObject(i);

                    View recommendView = getActivity().getLayoutInflater()
                            .inflate(R.layout.listitem_item_column2, null, false);

                    GridLayout.LayoutParams params = new  GridLayout.LayoutParams();
                    params.width = width / 2;
                    recommendView.setLayoutParams(params);

                    //在此找控件
                    ImageView primaryImageView = (ImageView)recommendView.findViewById(R.id.img_primary_image);
                    TextView brand = (TextView)recommendView.findViewById(R.id.text_brand);
                    TextView price = (TextView)recommendView.findViewById(R.id.price);
                    View soldOutView = recommendView.findViewById(R.id.sold_out);
                    // Only the status "DEL" shows the sold-out marker. Any other status, including
                    // a missing one (read as ""), hides it.
                    String itemStatus = item.optString("status", "");
                    switch(itemStatus) {
                        case "DEL":
                            soldOutView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            soldOutView.setVisibility(View.GONE);
                            break;
                    }

                    String primaryImageUrl = item.optString("primary_image") + "!normal";
                    CommonHelper.loadImage(getActivity(), primaryImageUrl)
                            .placeholder(R.drawable.ic_common_placeholder)
                            .tag(ItemShowFragment.this)
                            .error(R.drawable.ic_image_loading)
                            .fit().centerInside()
                            .into(primaryImageView);

                    recommendView.setPadding(padding, padding, padding, padding);
                    brand.setText(item.optJSONObject("brand").optString("en"));
                    price.setText(getString(R.string.fmt_price,
                            item.optJSONObject("price").optInt("us_sale")));
                    // The id is captured as a final local so that each cell's click listener opens
                    // the detail page for its own item.
                    final long id = items.optJSONObject(i).optLong("id");

                    recommendView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }
                    });
                    gridLayout.addView(recommendView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(getActivity(), error);
            }
        });
        // Tagged with the fragment like the other requests, so it is cancelled in onDestroyView.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    /**
     * Creates the action bar follow button: white text at 18 sp (the unit setTextSize uses by
     * default) on a bordered white background, padded horizontally by gap_normal.
     */
    private TextView createFollowButton() {
        TextView result = new TextView(getActivity());
        result.setGravity(Gravity.CENTER);
        final int horizontal_padding = getResources().getDimensionPixelSize(R.dimen.gap_normal);
        result.setPadding(horizontal_padding, 0, horizontal_padding, 0);
        result.setTextSize(18);
        result.setTextColor(getResources().getColor(android.R.color.white));
        result.setClickable(true);
        result.setBackgroundResource(R.drawable.bg_bordered_white);
        return result;
    }

    @Override
    public void onDestroyView() {
        // Pending image loads and Volley requests tagged with this fragment are cancelled first,
        // so that none of them completes into views that ButterKnife.reset is about to null.
        Picasso.with(getActivity()).cancelTag(this);
        // cancel volley requests
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);

        // clear messages
        handler.removeMessages(1);
        // Removing both message kinds drops results already queued by the background thread. A
        // message posted after this point is dropped by the getView() check in handleMessage.
        handler.removeMessages(0);

        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Built with the no-argument constructor, so it dispatches on the looper of the thread that
     * constructs the fragment. Message 0 stores the post and its id and then binds it; message 1
     * passes the recommendation result to loadRecommended.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) {
                return;
            }

            JSONObject root = (JSONObject) msg.obj;
            switch (msg.what) {
                case 0:
                    item = root;
                    if(item != null){
                        itemId = item.optString("id");
                        bindItem(root);
                    }
                    break;
                case 1:
                    if(root != null) {
                        loadRecommended(root);
                    }
                    break;
            }
        }
    };

  /**
   * Shares the given params to routed SNS platform.
   *
   * @param platform The target platform to share
   * @param title The title of share target
   * @param content The content of share target
   * @param image The share image url
   * @param link The share target link
   */
  @Override public void share(SharePlatform platform, String title, String content, String image,
      String link) {
    // QQ receives the image url as it is. Every other platform first needs the image downloaded as
    // a Bitmap before its share request can be built.
    if (platform.equals(SharePlatform.qq)) {
      shareToQq(title, content, image, link);
    } else {
      // The dialog is indeterminate and cannot be cancelled by the user; it is dismissed only when
      // the download fails or its bitmap is delivered.
      final ProgressDialog dialog =
          ProgressDialog.show(getActivity(), null, getString(R.string.prompt_share_loading), true,
              false);

      Request<Bitmap> bitmapRequest = new Request<Bitmap>(Request.Method.GET, image, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError onError) {
          dialog.dismiss();
          VolleyHelper.errorToast(getActivity(), onError);
        }
      }) {
        @Override
        protected void deliverResponse(Bitmap response) {
          onShareBitmap(response);
        }

        @Override protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
          Bitmap result;
          // Payloads under 32 KB (32768 bytes) are decoded at full size, for example a 20000-byte
          // image. Larger payloads go through BitmapHelper.decodeBitmap with 100 and 100.
          if (response.data.length < 1024 * 32) {
            result = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
          } else {
            result = BitmapHelper.decodeBitmap(response.data, 100, 100);
          }

          return Response.success(result, android.support.volley.VolleyHelper.parseCacheHeaders(response));
        }

        protected void onShareBitmap(Bitmap bitmap) {
          dialog.dismiss();

          // Only wechat, wechat_moments and weibo lead to a share. Any other platform value only
          // dismisses the dialog.
          switch (platform) {
            case wechat:
              shareToWechat(false, title, content, link, bitmap);
              break;
            case wechat_moments:
              shareToWechat(true, title, content, link, bitmap);
              break;
            case weibo:
              shareToWeibo(title, content, link, bitmap);
              break;
          }
        }
      };

      DaldeRio.getInstance().getRequestQueue().add(bitmapRequest).setTag(this);
    }
  }

  private void shareToQq(String title, String content, String image, String link) {
    Bundle bundle = ShareHelper.buildQqParams(getActivity(), title, content, image, link);
    tencent.shareToQQ(getActivity(), bundle, new IUiListener() {
      @Override public void onComplete(Object o) {
        Log.i(TAG, "qq share done with: " + o);
        // A completed QQ share is reported to ShareProvider under this post's id. Errors are shown
        // as a toast, and a cancel is only logged.
        ShareProvider.getInstance().reportShare(ShareTarget.itemshow, String.valueOf(itemId), null);
      }

      @Override public void onError(UiError uiError) {
        Log.i(TAG, "qq share error: " + uiError.errorDetail);
        Toast.makeText(getActivity(), String.valueOf(uiError.errorDetail), Toast.LENGTH_LONG).show();
      }

      @Override public void onCancel() {
        Log.d(TAG, "qq share cancel...");
      }
    });
  }

  private void shareToWeibo(String title, String content, String link, Bitmap bitmap) {
    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    request.multiMessage = ShareHelper.buildWeiboMessage(title, content, link, bitmap);
    // The current time in milliseconds serves as the transaction string that identifies this Weibo
    // request.
    request.transaction = String.valueOf(System.currentTimeMillis());
    weiboShareApi.sendRequest(request);
  }

  public void shareToWechat(boolean moment, String title, String content, String link,
      Bitmap bitmap) {
    SendMessageToWX.Req request = ShareHelper.buildWechatRequest(moment, title, content, link, bitmap);
    // The transaction string carries JSON built by WechatHelper from the share target, the post id
    // and the platform, together with a type that tells friend sharing from moments sharing.
    JSONObject target = WechatHelper.buildShareJson(ShareTarget.itemshow, itemId, moment ? SharePlatform.wechat_moments : SharePlatform.wechat);
    if (moment) {
      request.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, target);
    } else {
      request.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, target);
    }
    wxApi.sendReq(request);
  }

  @Override public void onResponse(BaseResponse baseResponse) {
    Log.d(TAG, "weibo share on response: " + baseResponse);
    // Only a successful Weibo share is reported to ShareProvider; cancel and failure are ignored.
    switch (baseResponse.errCode) {
      case WBConstants.ErrorCode.ERR_OK:
        ShareProvider.getInstance().reportShare(ShareTarget.itemshow, String.valueOf(itemId), null);
        break;
      case WBConstants.ErrorCode.ERR_CANCEL:
        break;
      case WBConstants.ErrorCode.ERR_FAIL:
        break;
    }
  }

  /**
   * Relays the error
   *
   * @param fragment This
   * @param error The error
   */
  static void relayError(ItemShowFragment fragment, VolleyError error) {
    // Static entry point used by the follow request's error lambda to reach the private showError,
    // which shows the Volley error as a toast.
    fragment.showError(error);
  }

  /**
   * Relays the click event to {@link ItemShowFragment}
   *
   * @param fragment This
   * @param images The images
   * @param index The clicked index
   * @param view The clicked view
   */
  static void relayOpenGallery(ItemShowFragment fragment, Image[] images, int index, View view) {
    // Static entry point used by each image's click lambda to reach the private openGallery with
    // the shared image array and that image's index.
    fragment.openGallery(images, index, view);
  }
}
