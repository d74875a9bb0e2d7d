/*
 * Fetches the page JSON for NavBarTabFragment, drives what the fragment shows, and starts sharing
 * when the share action is tapped. onCreate, or restoreArguments for a new set of arguments, reads
 * the request path, method, title, options, source and extra. loadData turns these into query
 * parameters and calls dynamicGet or dynamicPost. The response callback records the share ids,
 * sets the title bar and hands the JSON to the fragment's renderNavBar; share later uses the
 * recorded ids to fetch share info once and open the share screen.
 */
package com.dalderio.android.template;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.velrenex.lightning.hybrid.LightningToolbar;
import org.velrenex.lightning.hybrid.LightningToolbarProcessor;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavBarTabPresenter
    extends FragmentPresenter<NavBarTabFragment, RetrofitRepoWrapper<DynamicAPI>> {

  private String path;
  private String httpMethod;
  String title;
  private String options;
  private String source;
  private String extra;
  String shareId;
  String shareType;
  ShareInfoResp shareInfo;

  private RetrofitRepoWrapper<ShareAPI> shareRepo;

  public NavBarTabPresenter(NavBarTabFragment display) {
    super(display, DynamicAPIService.createService(DynamicAPI.class, NavBarTabPresenter.class.getSimpleName()));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (display.getArguments() != null) {
      path = display.getArguments().getString("path");
      httpMethod = display.getArguments().getString("method", "GET");
      title = display.getArguments().getString("title");
      options = display.getArguments().getString("options");
      source = display.getArguments().getString("source");
      extra = display.getArguments().getString("extra");
    }
    // Drops a single leading slash. For example, "/api/list" becomes "api/list", while "//x" only
    // becomes "/x".
    if (!TextUtils.isEmpty(path)) {
      if (path.startsWith("/")) {
        path = path.substring(1);
      }
    }
  }

  @Override protected void onCreateView(View view) {
    super.onCreateView(view);
  }

  @Override protected void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Re-reads every argument the way onCreate does, then reloads. It clears the cached share info
   * so the next share fetches it again. shareId and shareType keep their earlier values until a
   * later response carries a share object.
   */
  public void restoreArguments(Bundle arguments) {
    path = arguments.getString("path");
    if (!TextUtils.isEmpty(path)) {
      if (path.startsWith("/")) {
        path = path.substring(1);
      }
    }
    httpMethod = arguments.getString("method", "GET");
    title = arguments.getString("title");
    options = arguments.getString("options");
    source = arguments.getString("source");
    extra = arguments.getString("extra");
    shareInfo = null;

    loadData();
  }

  public void share() {
    // Both values come from a response's share object; without them a tap does nothing.
    if (TextUtils.isEmpty(shareId) || TextUtils.isEmpty(shareType)) {
      return;
    }

    try {
      // shareType must exactly match a ShareTarget constant name, or valueOf throws and the catch
      // below ends the share.
      final ShareTarget position = ShareTarget.valueOf(shareType);

      // check if share info available
      if (shareInfo == null) {
        getShareRepo().getWrapped()
          .getShareInfo(
            position.name(),
            shareId,
            new MomosoApiCallback<ShareInfoResp>(display.getContext()) {
              @Override
              public void onFailed(@NonNull ShareInfoResp response, Response raw) {

              }

              @Override
              public void onSuccess(@NonNull ShareInfoResp response, Response raw) {
                if (isViewActive()) {
                  shareInfo = response;
                  openShareActivity(position);
                }
              }

              @Override
              public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                  ToastUtils.showShort(R.string.error_unknown);
                }
              }
            });
      } else {
        openShareActivity(position);
      }

    } catch (Exception e) {
      // sharing is silently skipped on any error, e.g. an unknown share type
    }
  }

  private void openShareActivity(ShareTarget position) {
    MomosoShareActivity.startWithInfoAndTarget(
      display.getActivity(), shareInfo, position, shareId);
  }

  private RetrofitRepoWrapper<ShareAPI> getShareRepo() {
    // The repository is created lazily, the first time a share needs to fetch info.
    if (shareRepo == null) {
      shareRepo = MomosoApiService.createRepository(ShareAPI.class, getClass().getName());
    }
    return shareRepo;
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Builds the query from source and title, then adds each key of the options JSON as a string,
   * overwriting duplicates. For example, options {"title":"B","page":"2"} with title "A" sends
   * title=B and page=2. If the options are malformed, the error is logged and the request still
   * goes out with only source and title.
   */
  public void loadData() {
    Map<String, String> queryMap = new HashMap<>(1);
    // Only "POST", in any letter case, selects dynamicPost. Every other method, including a
    // missing one, is sent as GET.
    boolean isPost = "POST".equalsIgnoreCase(httpMethod);

    queryMap.put("source", source);
    queryMap.put("title", title);
    try {
      if (options != null) {
        JSONObject params = new JSONObject(options);
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          queryMap.put(key, params.getString(key));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Callback callback = new Callback() {
      @Override public void success(Object data, Response response) {
        handleResponse((JSONObject) data, response);
      }

      public void handleResponse(JSONObject contentJson, Response raw) {
        if (isViewActive()) {
          // A non-null "error" field is shown as a toast, and the rest of the response is not
          // used.
          if (!contentJson.isNull("error")) {
            display.showToast(contentJson.optString("error"));
            display.showContent();
          } else {
            display.getLceeController().showContent();

            // Get share info
            if (!contentJson.isNull("share")) {
              JSONObject share = contentJson.optJSONObject("share");
              // optString returns an empty string for a missing key, and share and the check below
              // treat that as absent.
              shareId = share.optString("shareID");
              shareType = share.optString("shareType");
            }

            // Loading Toolbar
            JSONObject toolbarJson = contentJson.optJSONObject("toolbar");
            if (toolbarJson == null) {
              // With no toolbar object, the argument title is shown with back navigation.
              display.setTitle(title);
            } else {
              LightningToolbar toolbar = LightningToolbarProcessor.fromJson(toolbarJson);
              // An empty toolbar title falls back to the title from the arguments.
              if (TextUtils.isEmpty(toolbar.title)) {
                toolbar.title = title;
              }
              display.setToolbar(toolbar);

              // The share action needs the title bar that setToolbar has just built, so it is
              // added after that call.
              if (!TextUtils.isEmpty(shareId) && !TextUtils.isEmpty(shareType)) {
                display.showShareButton(toolbar, shareId, shareType);
              }
            }

            // Nav-bar only if exists
            display.renderNavBar(contentJson);
          }
        }
      }

      @Override public void failure(RetrofitError error) {
        // The error view's tap loads again.
        if (isViewActive()) {
          display.getLceeController().showError();
        }
      }
    };

    // The content view is shown as soon as the request starts; the failure callback switches to
    // the error view only if the request fails.
    display.getLceeController().showContent();
    if (isPost) {
      repository.getWrapped().dynamicPost(path, queryMap, callback);
    } else {
      repository.getWrapped().dynamicGet(path, queryMap, callback);
    }
  }
}
