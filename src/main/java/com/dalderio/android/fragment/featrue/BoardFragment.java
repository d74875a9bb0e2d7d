/*
 * Shows one board as a pull-to-refresh list of its items, paged from the item API, with a banner
 * image as the list header and sharing to WeChat, Weibo and QQ. load fetches a page through the
 * app's Volley queue: a refresh resets the page counter and puts an info row built from the
 * board's author, date and title first, and onScroll appends the next page once the last row is
 * visible and more remain. Each successful load also stores the board's first image, share title
 * and description, which the banner and the WeChat share read. The share menu toggles a
 * SharePanelFragment whose callback comes back to share here. Every request is tagged with this
 * fragment and cancelled in onDestroyView.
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
import android.support.helper.BitmapHelper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.adapter.ItemsWithBoardAdapter;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.helper.WechatHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own refresh, scroll, Weibo-response and share-panel listener, so all of these
 * callbacks read the same board fields.
 */
public class BoardFragment extends MomosoSwipeRefreshListFragment
    implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
    IWeiboHandler.Response, ShareCallback {
  /**
   * Also the fragment tag of the share panel, which onOptionsItemSelected uses to tell whether the
   * panel is already open.
   */
  public static final String TAG = BoardFragment.class.getSimpleName();

  private IWXAPI mWechatAPI;
  ImageView mBanner;
  View mLoadMore;

  private IWeiboShareAPI mWeiboShareAPI;
  private Tencent mTencent;

  /**
   * mTitle and mDescription are set only by a refreshing load, so a share before the first page
   * arrives sees them as null.
   */
  private String mBoardId, mTitle, mDescription, mPic;
  /**
   * mPage is the next page to request; mTotal is the item count the server last reported, which
   * onScroll compares against loaded rows.
   */
  private int mPage, mTotal;

  private ArrayAdapter<JSONObject> mAdapter;

  /**
   * The board id goes under "id", the key onCreate reads; with no title, onStart falls back to the
   * generic board string.
   */
  public static Intent getIntent(Context context, String id) {
    Bundle args = new Bundle();
    args.putString("id", id);

    return FragmentActivity.getIntent(context, BoardFragment.class, args);
  }

  /**
   * Same as above, but the "title" entry makes onStart show it as the screen title.
   */
  public static Intent getIntent(Context context, String id, String title) {
    Bundle args = new Bundle();
    args.putString("id", id);
    args.putString("title", title);

    return FragmentActivity.getIntent(context, BoardFragment.class, args);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mBoardId = getArguments().getString("id");
    // Replaced by the first board image on each successful load, so this argument matters only
    // before the first response.
    mPic = getArguments().getString("pic");
    mAdapter = new ItemsWithBoardAdapter(getActivity(), new ArrayList<>());

    setHasOptionsMenu(true);

    mWechatAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
    mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");

    mTencent =
        Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());

    mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(), "YOUR_WEIBO_APP_KEY");
    // Weibo results are only handled here when the fragment is being recreated from saved state,
    // using the host activity's intent.
    if (savedInstanceState != null) {
      mWeiboShareAPI.handleWeiboResponse(getActivity().getIntent(), this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Header and footer views are made before the list exists, because onActivityCreated and
    // onScroll attach them to it later.
    mBanner = new ImageView(getActivity());
    mLoadMore = inflater.inflate(R.layout.load_more, null, false);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
  }

  private void loadBannerPic() {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Keeps a 640:270 aspect ratio at full screen width; for 1080 px width, 1080 * 270 / 640 = 455
    // after integer division.
    int height = (displayMetrics.widthPixels * 270) / 640;
    CommonHelper.loadImage(getActivity(), mPic)
        .resize(displayMetrics.widthPixels, height)
        .into(mBanner);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The banner is header position 0, which onListItemClick skips and onScroll subtracts from the
    // row count.
    getListView().addHeaderView(mBanner);

    // Starts the first load with the spinner showing; the response handler turns it off and shows
    // the list.
    setRefreshing(true);
    onRefresh();

    setListAdapter(mAdapter);
    setListShown(false);

    getListView().setOnScrollListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();

    if (getArguments().containsKey("title")) {
      setTitle(getArguments().getString("title"));
    } else {
      setTitle(getString(R.string.board));
    }
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // position 0 is the banner header
    if (position != 0) {
      startActivity(
          new Intent(getActivity(), ItemDetailActivity.class).putExtra("id", id));
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.wechat_share, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        // The menu button toggles the panel: add it when no fragment holds this tag, otherwise pop
        // it off the back stack.
        if (getFragmentManager().findFragmentByTag(TAG) == null) {
          SharePanelFragment fragment =
              SharePanelFragment.newInstance(HomelessAPI.ShareType.board, mBoardId);
          fragment.setShareCallback(this);
          // Added over android.R.id.content and put on the back stack, so the back key also closes
          // the panel.
          getFragmentManager()
              .beginTransaction()
              .setCustomAnimations(R.animator.slide_in, R.animator.slide_out, R.animator.slide_in, R.animator.slide_out)
              .add(android.R.id.content, fragment, TAG)
              .addToBackStack(null)
              .commit();
        } else {
          getFragmentManager().popBackStack();
        }
        break;
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  private void share2Wechat(boolean timeline) {
    // Does nothing until a load has set mPic, because the thumbnail is downloaded from that image
    // URL first.
    if (mPic != null) {
      // Indeterminate and not cancelable, so it stays until the request delivers or fails.
      final ProgressDialog d =
          ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);

      DaldeRio.getApplication()
          .getRequestQueue()
          .add(new Request<Bitmap>(Request.Method.GET, mPic, error -> {
            d.dismiss();
            VolleyHelper.errorToast(getActivity(), error);
          }) {
            @Override protected Response<Bitmap> parseNetworkResponse(
                NetworkResponse response) {
              Bitmap bitmap = BitmapHelper.decodeBitmap(response.data, 160, 100);
              return Response.success(bitmap, android.support.volley.VolleyHelper.parseCacheHeaders(response));
            }

            @Override protected void deliverResponse(Bitmap response) {
              d.dismiss();
              WXWebpageObject webpageObject = new WXWebpageObject();
              webpageObject.webpageUrl = HomelessAPI.shareLink(HomelessAPI.ShareType.board, mBoardId);
              WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
              // Timeline posts use the board title alone; chat posts use the first TAG_PATTERN
              // match in it, two spaces and the share title, or just the share title when nothing
              // matches.
              if (timeline) {
                wxMediaMessage.title = mDescription;
              } else {
                Matcher matcher = ItemsWithBoardAdapter.TAG_PATTERN.matcher(mDescription);
                if (matcher.find()) {
                  wxMediaMessage.title = matcher.group() + "  " + mTitle;
                } else {
                  wxMediaMessage.title = mTitle;
                }
              }
              wxMediaMessage.description = mDescription;
              wxMediaMessage.setThumbImage(response);

              SendMessageToWX.Req req = new SendMessageToWX.Req();
              req.message = wxMediaMessage;
              // The scene decides timeline or one-to-one chat, and the transaction carries the
              // share type and board id as JSON.
              req.scene = timeline
                  ? SendMessageToWX.Req.WXSceneTimeline
                  : SendMessageToWX.Req.WXSceneSession;
              req.transaction =
                  WechatHelper.buildTypeJson(timeline ? WechatHelper.Type.SHARE2MOMENTS
                          : WechatHelper.Type.SHARE2FRIEND,
                      WechatHelper.buildShareJson(ShareTarget.board, mBoardId, null));

              mWechatAPI.sendReq(req);
            }
          }).setTag(this);
    }
  }

  @Override public void onRefresh() {
    load(true);
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

  /**
   * Loads the next page only when no footer is attached (no page load pending), no refresh runs,
   * and the last visible row is the last row. Example: mTotal 30, 21 rows with 1 header gives 20 <
   * 30, so scrolling to row 21 loads more.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    boolean loadMore =
        getListView().getFooterViewsCount() == 0 && !isRefreshing() && visibleItemCount > 0
            && mTotal > totalItemCount - getListView().getHeaderViewsCount()
            && firstVisibleItem + visibleItemCount == totalItemCount;

    if (loadMore) {
      // The footer doubles as the in-flight marker; load removes it on both success and error so
      // the next page can be requested.
      getListView().addFooterView(mLoadMore);
      load(false);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    mBanner = null;
    mLoadMore = null;

    // Drops pending page and thumbnail requests, since each is tagged with this fragment and their
    // callbacks touch its views.
    DaldeRio.getApplication().getRequestQueue().cancelAll(this);
  }

  private void load(final boolean refresh) {
    if (refresh) {
      // A refresh restarts at page 0 and removes any footer, so a pending page load no longer
      // blocks onScroll.
      mPage = 0;
      setListShown(false);
      getListView().removeFooterView(mLoadMore);
    }

    DaldeRio.getApplication()
        .getRequestQueue()
        .add(new VolleyRequest<JSONObject>(getActivity(), ItemAPI.boardPage(mBoardId, mPage), null, response -> {
          Log.d(TAG, response.toString());
          // On an error payload the list is left as it is, but the refresh or footer state below
          // is still reset.
          if (!CommonHelper.hasError(response)) {
            JSONObject board = response.optJSONObject("board");
            // The first entry of "imgs" becomes the banner and the WeChat thumbnail source.
            mPic = board.optJSONArray("imgs").optString(0);
            loadBannerPic();

            final List<JSONObject> items = new ArrayList<>();

            try {
              if (refresh) {
                mAdapter.clear();

                // Type 0 marks the info row and type 1 marks the item rows, for the adapter to
                // tell the row kinds apart.
                JSONObject info = new JSONObject();
                SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm");

                info.put("type", 0);
                info.put("author", board.optJSONObject("author"));
                // A date that does not parse as "yyyy-MM-dd HH:mm" is stored as 0 rather than
                // failing the page.
                try {
                  info.put("date", formatter.parse(board.optString("date")).getTime());
                } catch (Exception e) {
                  info.put("date", 0);
                }
                info.put("title", board.optString("title"));

                mTitle = getString(R.string.wechat_share_title);
                mDescription = board.optString("title");
                items.add(info);
              }

              // Each item is tagged type 1 and given a "mall" name looked up from its "source"
              // field.
              JSONArray array = board.optJSONArray("items");
              for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                object.put("type", 1);
                object.put("mall", MetadataHelper.findSource(getActivity(),
                    object.optString("source")).name);

                items.add(object);
              }

              // Advanced only after every item parses; if one throws, the rows parsed so far are
              // still added but the same page is requested again next time.
              mPage++;
              mTotal = board.optInt("total");
            } catch (Exception e) {
              Log.wtf(TAG, e);
            }

            mAdapter.addAll(items);

            // Animates the list in only while the fragment is resumed, otherwise it is shown
            // without animation.
            if (isResumed()) {
              setListShown(true);
            } else {
              setListShownNoAnimation(true);
            }
          }

          if (refresh) {
            setRefreshing(false);
            setListShown(true);
          } else {
            getListView().removeFooterView(mLoadMore);
          }
        }, error -> {
          // A failed request ends the spinner or removes the footer just like a success, so
          // another refresh or page load can start.
          if (refresh) {
            setRefreshing(false);
            setListShown(true);
          } else {
            getListView().removeFooterView(mLoadMore);
          }
          VolleyHelper.errorToast(getActivity(), error);
        })).setTag(this);
  }

  @Override
  public void onResponse(BaseResponse baseResponse) {
    Log.d(TAG, "weibo share on response: " + baseResponse);
    // Only errCode 0 reports the share to ShareProvider; any other code is just logged above.
    switch (baseResponse.errCode) {
      case 0:
        ShareProvider.getInstance().reportShare(ShareTarget.board, String.valueOf(mBoardId), null);
        break;
    }
  }

  @Override
  public void share(final SharePlatform platform, final String title, final String content,
      final String image, final String url) {
    // QQ gets the image URL directly; every other platform needs the image downloaded as a bitmap
    // first.
    if (platform.equals(SharePlatform.qq)) {
      shareToQQ(title, content, image, url);
    } else {
      final ProgressDialog d =
          ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);

      DaldeRio.getApplication()
          .getRequestQueue()
          .add(new Request<Bitmap>(Request.Method.GET, image, new com.android.volley.Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
              d.dismiss();
              VolleyHelper.errorToast(getActivity(), error);
            }
          }) {
            @Override protected Response<Bitmap> parseNetworkResponse(
                NetworkResponse response) {
              Bitmap bitmap;
              // Images under 32768 bytes are decoded at full size; larger ones go through
              // BitmapHelper.decodeBitmap with 100, 100.
              if (response.data.length < 32768) {
                bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
              } else {
                bitmap = BitmapHelper.decodeBitmap(response.data, 100, 100);
              }

              return Response.success(bitmap, android.support.volley.VolleyHelper.parseCacheHeaders(response));
            }

            @Override protected void deliverResponse(Bitmap bitmap) {
              d.dismiss();
              // Platforms other than these three only dismiss the dialog and send nothing.
              switch (platform) {
                case wechat:
                  sendToWechat(false, title, content, url, bitmap);
                  break;
                case wechat_moments:
                  sendToWechat(true, title, content, url, bitmap);
                  break;
                case weibo:
                  sendToWeibo(title, content, url, bitmap);
                  break;
              }
            }
          }).setTag(this);
    }
  }

  private void shareToQQ(String title, String content, String image, String url) {
    final Bundle bundle = ShareHelper.qq(getActivity(), title, content, image, url);
    mTencent.shareToQQ(getActivity(), bundle, new IUiListener() {
      @Override public void onComplete(Object response) {
        Log.i(TAG, "qq share done with: " + response);
        // A completed QQ share is reported the same way as a successful Weibo share.
        ShareProvider.getInstance().reportShare(ShareTarget.board, String.valueOf(mBoardId), null);
      }

      @Override public void onError(UiError uiError) {
        Log.i(TAG, "qq share error: " + uiError.errorDetail);
        Toast.makeText(getActivity(), String.valueOf(uiError.errorDetail), Toast.LENGTH_LONG)
            .show();
      }

      @Override public void onCancel() {
        Log.d(TAG, "qq share cancel...");
      }
    });
  }

  private void sendToWeibo(String title, String content, String url, Bitmap thumb) {
    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    request.multiMessage = ShareHelper.weibo(title, content, url, thumb);
    // The current time in milliseconds serves as the transaction id.
    request.transaction = String.valueOf(System.currentTimeMillis());

    mWeiboShareAPI.sendRequest(request);
  }

  public void sendToWechat(boolean moments, String title, String content, String url, Bitmap thumb) {
    SendMessageToWX.Req req = ShareHelper.wechat(moments, title, content, url, thumb);
    // The transaction records friend or moments share together with the board id, matching what
    // share2Wechat sends.
    JSONObject extras = WechatHelper.buildShareJson(ShareTarget.board, mBoardId, null);
    if (moments) {
      req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, extras);
    } else {
      req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, extras);
    }
    mWechatAPI.sendReq(req);
  }
}
