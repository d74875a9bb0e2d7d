/*
 * Shows one item show, picked by the item_show_id intent extra, as a recycler list with a comment
 * box and a like button, and lets the user share it. onCreate sends two Volley requests tagged
 * with the activity. In the item show request, the processor callback passes the JSON to
 * loadItemShow, which stores the show in the adapter, and onItemShowLoaded relies on that stored
 * show to set the title, the like count and the rows. In the recommended request, the processor
 * stores related items, and onCommentsLoaded announces the new rows. Local like and follow
 * broadcasts trigger reloadItemShow. The comment presenter works through the CommentDisplay
 * methods, and share routes to the QQ, WeChat or Weibo client built in initShareSdks.
 */
package com.dalderio.android.activity.wardrobe;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.reflect.TypeToken;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.MomosoActivity;
import com.dalderio.android.api.HomelessAPI.ShareType;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.bean.Item;
import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.fragment.featrue.SharePanelFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.widget.ExtendedEditText;
import com.dalderio.android.widget.wardrobe.CommentDisplay;
import com.dalderio.android.widget.wardrobe.CommentModel;
import com.dalderio.android.widget.wardrobe.CommentModelImpl;
import com.dalderio.android.widget.wardrobe.CommentPrensenter;
import com.dalderio.android.widget.wardrobe.LikeActionController;
import com.dalderio.android.widget.wardrobe.Unique;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Plays three roles at once: the CommentDisplay for the presenter, the ShareCallback for the share
 * panel and the Weibo response handler. All three read the same fields.
 */
public class WardrobeDetailActivity extends MomosoActivity implements View.OnFocusChangeListener,
        ShareCallback, CommentDisplay, IWeiboHandler.Response {
    /**
     * Built in onCreate with this activity as its display. It stays null when onCreate ends early,
     * which is why onDestroy checks it before calling cancel.
     */
    CommentPrensenter presenter;

    /**
     * Set once from the intent extra. It keys the API requests, the share reports and the
     * filtering of like broadcasts.
     */
    String itemShowId;
    /**
     * Last item show parsed by loadItemShow. The same object is also given to the adapter, and the
     * other methods read it through adapter.itemShow.
     */
    ItemShow itemShow;

    LikeActionController likeController;
    /**
     * The UUID is generated once per activity instance, so every getUniqueId call on it returns
     * the same value.
     */
    Unique unique = new Unique() {
        private String uniqueId = UUID.randomUUID().toString();

        @Override
        public String getUniqueId() {
            return uniqueId;
        }
    };

    private CommentModel model;
    /**
     * Becomes true only when a logged-in user's stored id matches the author id. It is passed to
     * the share panel.
     */
    private boolean isOwner;

    WardrobeDetailActivity$WardrobeDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Tencent tencent;
    private IWeiboShareAPI weiboShareApi;
    private IWXAPI wxApi;

    RecyclerView recycler;

    ExtendedEditText inputComment;

    TextView like;

    /**
     * A like event reloads only when its item_show_id equals this screen's id. Any follow event
     * reloads without a check. The receiver is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dalderio.android.event.wardrobe.like".equals(action)) {
                String itemshowId = intent.getStringExtra("item_show_id");
                if (TextUtils.equals(itemshowId, itemShowId)) {
                    reloadItemShow();
                }
            } else if ("com.dalderio.android.event.wardrobe.follow".equals(action)) {
                reloadItemShow();
            }
        }
    };

    /**
     * Covers the first load. The item show callbacks, the recommended callbacks and onPause can
     * each dismiss it, and each checks isShowing first, so whichever comes later skips the
     * dismiss.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or an empty id finishes the activity before the layout exists. In that
        // case the view fields, presenter and likeController all stay null.
        if (null == intent || TextUtils.isEmpty(intent.getStringExtra("item_show_id"))) {
            Toast.makeText(this, R.string.invalid_show, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Read before the requests are built so the final value can be captured by the item show
        // listener.
        final boolean clickComment = intent.getBooleanExtra("click_comment", false);

        setContentView(R.layout.activity_wardrobe_show);
        // Must come after setContentView so the injector can find recycler, input_comment and like
        // in the inflated layout.
        ButterKnife.inject(this);

        itemShowId = intent.getStringExtra("item_show_id");

        model = new CommentModelImpl(this);
        presenter = new CommentPrensenter(this, model, itemShowId);

        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        adapter = new WardrobeDetailActivity$WardrobeDetailAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
            }
        });

        // Cancelable, so the user can close it while both requests are still pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.loading_default));
        progressDialog.show();

        likeController = new LikeActionController(this);
        inputComment.setLike(like);

        // Tagged with this activity so that onDestroy's cancelAll(this) drops the request. The
        // listener casts the same response to JSONObject that the processor received.
        DaldeRio.getInstance().getRequestQueue().add((new VolleyRequest<Object>(this,
                WardrobeShowAPI.getItemShow(itemShowId),
                new VolleyProcessor<Object>() {
                    @Override
                    public void asyncProcess(Context ctx, Object data) {
                        loadItemShow(ctx, (JSONObject) data);
                    }
                }, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                onItemShowLoaded(clickComment, (JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onItemShowError(error);
            }
        }))).setTag(this);

        // The processor stores the recommended items through onRelatedItemsLoaded. The listener
        // calls onCommentsLoaded, which inserts the rows of view type 170 built from those items.
        DaldeRio.getInstance().getRequestQueue().add((new VolleyRequest<Object>(this,
                WardrobeShowAPI.getRecommendedItemShows(itemShowId),
                new VolleyProcessor<Object>() {
                    @Override
                    public void asyncProcess(Context ctx, Object data) {
                        onRelatedItemsLoaded(ctx, (JSONObject) data);
                    }
                }, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                onCommentsLoaded((JSONObject) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCommentsError(error);
            }
        }))).setTag(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalderio.android.event.wardrobe.like");
        filter.addAction("com.dalderio.android.event.wardrobe.follow");

        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, filter);

        // Receives the saved state so that Weibo results are handled only when the activity is
        // recreated.
        initShareSdks(savedInstanceState);
    }

    /**
     * On an error response, or when the itemshow object is missing, nothing changes, so
     * adapter.itemShow keeps its old value. On the first load that value is null, which
     * onItemShowLoaded treats as failure. reloadItemShow also calls this method, from its
     * listener.
     */
    final void loadItemShow(Context ctx, JSONObject responseJson) {
        if (CommonHelper.hasError(responseJson)) {
            return;
        }

        JSONObject showJson = responseJson.optJSONObject("itemshow");
        if (null != showJson) {
            itemShow = GsonHelper.fromJson(showJson.toString(), ItemShow.class);
            adapter.setItemShow(itemShow);
            // isOwner is recomputed only while logged in, so a reload while logged out keeps the
            // previous value.
            if (CommonHelper.isLoggedIn()) {
                isOwner = TextUtils.equals(itemShow.getAuthor().getId(), DaldeRio.getInstance().getPreferences().getString("id", null));
            }
        }
    }

    /**
     * Dismisses the dialog, then checks adapter.itemShow. A null show means loadItemShow stored
     * nothing, so the server's error message is toasted and the screen closes.
     */
    private void onItemShowLoaded(boolean clickComment, JSONObject responseJson) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null == adapter.itemShow) {
            Toast.makeText(this, CommonHelper.getErrorMessage(responseJson, ""), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Uses the app name when the title is null or empty.
        getSupportActionBar().setTitle(TextUtils.isEmpty(adapter.itemShow.getTitle()) ? getString(R.string.app_name) : adapter.itemShow.getTitle());
        adapter.notifyDataSetChanged();
        like.setText(String.valueOf(adapter.itemShow.getNumLikes()));
        setLikeIcon(like, adapter.itemShow.getIsLiked());

        // A null range means there are no comment rows, so no scroll happens.
        if (clickComment) {
            // 160 is the view type of the comment rows
            WardrobeDetailActivity$WardrobeDetailAdapter.Range commentRange = adapter.getRange(160);
            if (null != commentRange) {
                recycler.smoothScrollToPosition(commentRange.start);
            }
        }
    }

    /**
     * Only the dialog closes on failure. The list keeps whatever rows the adapter already has.
     */
    private void onItemShowError(VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the list type through a TypeToken because Java erases the generic List<Item> type,
     * and Gson needs the full type to build the list.
     */
    private void onRelatedItemsLoaded(Context ctx, JSONObject responseJson) {
        if (CommonHelper.hasError(responseJson)) {
            return;
        }
        JSONArray jsonArray = responseJson.optJSONArray("items");
        if (null != jsonArray) {
            Type typeOfT = new TypeToken<List<Item>>() {
            }.getType();
            adapter.setRelatedItems(GsonHelper.fromJson(jsonArray.toString(), typeOfT));
        }
    }

    /**
     * May run after the item show callback has already closed the shared dialog, which isShowing
     * guards. It returns when no related items were stored.
     */
    private void onCommentsLoaded(JSONObject responseJson) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null == adapter.relatedItems) {
            return;
        }

        WardrobeDetailActivity$WardrobeDetailAdapter.Range range = adapter.getRange(170);
        if (null != range) {
            // Announces exactly the rows of type 170. For example, start 5 with itemCount 4
            // inserts positions 5 through 8 without redrawing the rows above them.
            adapter.notifyItemRangeInserted(range.start, range.itemCount);
        }
    }

    private void onCommentsError(VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initShareSdks(Bundle savedInstanceState) {
        // share to weibo
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Weibo registers only when its app is installed. The WeChat and QQ clients are created
        // unconditionally.
        if (weiboShareApi.isWeiboAppInstalled()) {
            weiboShareApi.registerApp();
        }

        // On recreation the intent goes to the Weibo SDK, which reports the result to this
        // activity's onResponse.
        if (null != savedInstanceState) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }

        // share to wechat
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // share to qq
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * Puts the red or plain heart on the left side; the zeros leave the other three sides empty.
     */
    private void setLikeIcon(TextView like, boolean isLike) {
        if (isLike) {
            like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_red, 0, 0, 0);
        } else {
            like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DaldeRio.getInstance().getRequestQueue().cancelAll("超能陆战队！");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cancels every request tagged with this activity, including reloads and share image
     * downloads. It also clears the injected views and releases the receiver, presenter and like
     * controller requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
        if (null != presenter) {
            presenter.cancel();
        }
        if (null != likeController) {
            likeController.cancelRequests();
        }
    }

    @Override
    protected CharSequence getPageName() {
        return "show_view_show";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses android.R.id.button1 as the share item's id, which onOptionsItemSelected matches.
        MenuItem share = menu.add(0, android.R.id.button1, 0, R.string.share);
        share.setIcon(R.drawable.ic_share);
        MenuItemCompat.setShowAsAction(share, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.button1:
                FragmentManager fm = getSupportFragmentManager();
                // Acts as a toggle. With an empty back stack, the share panel is added over the
                // content view and pushed onto the stack. Otherwise the top entry is popped, which
                // closes the panel.
                if (fm.getBackStackEntryCount() == 0) {
                    SharePanelFragment shareFragment = SharePanelFragment.newInstance(ShareType.itemshow, itemShowId, isOwner);
                    shareFragment.setShareCallback(this);
                    fm.beginTransaction()
                            .add(android.R.id.content, shareFragment)
                            .addToBackStack(null)
                            .commit();
                } else {
                    fm.popBackStack();
                }
                res = true;
                break;
            // Any other id, including the home-as-up button enabled in onCreate, goes to the base
            // class.
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closing here keeps the first-load dialog from showing while the activity is paused.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Listeners are detached here and reattached in onResume, so taps and editor actions reach
        // the like controller and presenter only while the activity is resumed.
        like.setOnClickListener(null);
        inputComment.setOnFocusChangeListener(null);
        inputComment.setOnEditorActionListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        like.setOnClickListener(likeController);
        inputComment.setOnFocusChangeListener(this);
        inputComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action is consumed, and other actions fall through to default
                // handling. The presenter reads the trimmed input text, possibly empty, itself.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    presenter.sendComment();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the like button while the comment field has focus and shows it again on focus
        // loss. Focus changes on other views are ignored.
        if (v == inputComment) {
            if (hasFocus) {
                like.setVisibility(View.GONE);
            } else {
                like.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Here the presenter's loading signal only moves focus to the comment field, which also hides
     * the like button through onFocusChange.
     */
    @Override
    public void showLoading() {
        inputComment.requestFocus();
    }

    @Override
    public void clearInput() {
        // Dropping focus makes onFocusChange show the like button again, and then the soft
        // keyboard is hidden.
        inputComment.clearFocus();
        ViewHelper.hideSoftInput(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getInputText() {
        // Trimmed, so input made only of whitespace comes back empty.
        return inputComment.getText().toString().trim();
    }

    @Override
    public void showReplyTo(User user) {
        // A null user or an empty name falls back to the generic hint. Otherwise the name fills
        // the reply-to format string.
        if (null != user && !TextUtils.isEmpty(user.getName())) {
            inputComment.setHint(String.format(getString(R.string.comment_reply_to), user.getName()));
        } else {
            inputComment.setHint(R.string.comment_hint);
        }
    }

    @Override
    public void setInputText(String text) {
        inputComment.setText(text);
    }

    @Override
    public void addComment(Comment comment) {
        // The first comment adds type 160 to the view types through refreshViewTypes, so the
        // comment section exists before its range is looked up. A null viewTypes skips the
        // rebuild.
        adapter.itemShow.addComment(comment);
        if (null != adapter.viewTypes && !adapter.viewTypes.contains(160)) {
            adapter.refreshViewTypes();
        }
        WardrobeDetailActivity$WardrobeDetailAdapter.Range commentRange = adapter.getRange(160);
        if (null != commentRange) {
            // Redraws only the first comment row and scrolls to it.
            adapter.notifyItemChanged(commentRange.start);
            recycler.smoothScrollToPosition(commentRange.start);
        }
    }

    @Override
    public void removeComment(Comment comment) {
        adapter.itemShow.removeComment(comment);
        // When the last comment is removed, type 160 is dropped and the types are rebuilt, so the
        // section disappears before the full refresh.
        if (null != adapter.viewTypes && adapter.itemShow.getComments().isEmpty()) {
            adapter.viewTypes.remove(Integer.valueOf(160));
            adapter.refreshViewTypes();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void share(final SharePlatform platform, final String title, final String description, String url, final String imageUrl) {
        // A null platform asks whether to leave the screen; pressing OK finishes the activity and
        // pressing no does nothing.
        if (null == platform) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.share_cancel_message)
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
            return;
        }

        // QQ takes the URLs directly and needs no download.
        if (SharePlatform.qq.equals(platform)) {
            shareToQq(title, description, url, imageUrl);
            return;
        }

        // fetch the image first, then share it to the chosen platform
        DaldeRio.getInstance().getRequestQueue().add(new Request<Bitmap>(Request.Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                // A body that does not decode to an image gives null and becomes a ParseError, so
                // deliverResponse only receives decoded bitmaps. The cache headers are parsed from
                // the same response.
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                if (null == bitmap) {
                    return Response.error(new ParseError(response));
                }
                return Response.success(bitmap, android.support.volley.VolleyHelper.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Bitmap bmp) {
                // Picks the WeChat timeline, the WeChat friend chat or Weibo. Any other platform
                // does nothing here.
                switch (platform) {
                    case wechat_moments:
                        shareToWechat(true, title, description, imageUrl, bmp);
                        break;
                    case wechat:
                        shareToWechat(false, title, description, imageUrl, bmp);
                        break;
                    case weibo:
                        shareToWeibo(title, description, imageUrl, bmp);
                        break;
                }
            }
        }).setTag(this);
    }

    /**
     * Shows its own dialog, which the user cannot cancel and which is separate from the field of
     * the same name. No processor is given, so loadItemShow runs inside the listener, and
     * afterwards only adapter position 0 is redrawn.
     */
    final void reloadItemShow() {
        final ProgressDialog progressDialog = ProgressDialog.show(this,
                null, getString(R.string.loading_default), true, false);
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<Object>(this,
                WardrobeShowAPI.getItemShow(itemShowId),
                null, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                loadItemShow(WardrobeDetailActivity.this, (JSONObject) response);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                adapter.notifyItemChanged(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses without an isShowing check, then toasts the Volley error.
                progressDialog.dismiss();
                VolleyHelper.errorToast(WardrobeDetailActivity.this, error);
            }
        })).setTag(this);
    }

    /**
     * A completed share reports itself for this item show. An error toasts its detail, and a
     * cancel only logs.
     */
    private void shareToQq(String title, String description, String url, String imageUrl) {
        final Bundle params = ShareHelper.buildQqShareParams(this, title, description, url, imageUrl);
        tencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Timber.d("qq share done with: " + o);
                ShareProvider.getInstance().reportShare(ShareTarget.itemshow, String.valueOf(itemShowId), null);
            }

            @Override
            public void onError(UiError uiError) {
                Timber.d("qq share error: " + uiError.errorDetail);
                Toast.makeText(WardrobeDetailActivity.this,
                        String.valueOf(uiError.errorDetail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Timber.v("qq share cancel...");
            }
        });
    }

    void shareToWeibo(String title, String description, String url, Bitmap bitmap) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = ShareHelper.buildWeiboMessage(title, description, url, bitmap);
        // The current time in milliseconds serves as the transaction id of the request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        weiboShareApi.sendRequest(request);
    }

    public void shareToWechat(boolean timeline, String title, String description, String url, Bitmap bitmap) {
        final SendMessageToWX.Req req = ShareHelper.buildWechatRequest(timeline, title, description, url, bitmap);
        final JSONObject extraJson = WechatHelper.buildShareJson(ShareTarget.itemshow, itemShowId, null);

        // The transaction string carries the moments or friend type together with the item show id
        // from extraJson, built by WechatHelper.
        req.transaction = timeline ?
                WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, extraJson) :
                WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, extraJson);

        wxApi.sendReq(req);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Only errCode 0 counts as success and reports the share; every other code is ignored.
        switch (response.errCode) {
            case 0:
                // the share went through
                ShareProvider.getInstance().reportShare(ShareTarget.itemshow, String.valueOf(itemShowId), null);
                break;
            default:
                break;
        }
    }
}
