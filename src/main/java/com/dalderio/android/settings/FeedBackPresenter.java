/*
 * Sends user feedback through a UserAPI Retrofit repository built in the constructor.
 * submitFeedback rejects empty content with a toast. Otherwise it gathers the app version name,
 * the Android release and SDK level, and a device string, puts them in a parameter map with the
 * content and optional contact, and posts it. On success it shows a toast and closes the activity,
 * and on a network failure it shows an error toast.
 */
package com.dalderio.android.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.user.UserAPI;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedBackPresenter extends ActivityPresenter<FeedBackActivity, RetrofitRepoWrapper<UserAPI>> {

  public FeedBackPresenter(FeedBackActivity display) {
    super(display);
    repository = MomosoApiService.createRepository(UserAPI.class, this.getClass().getName());
  }

  void submitFeedback(String content, String contact) {
    // TextUtils.isEmpty treats null and "" alike, but content made only of whitespace still
    // passes.
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showShortCentered(R.string.feedback_attention);
    } else {
      String version;
      try {
        PackageInfo pInfo = display.getPackageManager().getPackageInfo(display.getPackageName(), 0);
        version = pInfo.versionName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        // Falls back to an empty version string so the request is still sent.
        version = "";
      }
      int systemIntVersion = Build.VERSION.SDK_INT;
      // For example, release 5.1 on SDK 22 gives "5.1(22)".
      String systemStringVersion = Build.VERSION.RELEASE + "(" + String.valueOf(systemIntVersion) + ")";
      // Joins the manufacturer, brand, board and device Build fields with hyphens.
      String device = String.format("%s-%s-%s-%s", Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.DEVICE);

      Map<String, String> params = new HashMap<>();
      params.put("content", content);
      // Contact is optional, so an empty contact leaves the key out of the map instead of sending
      // an empty value.
      if (!TextUtils.isEmpty(contact))
        params.put("contact", contact);

      params.put("client", "android");
      params.put("version", version);
      params.put("device", device);
      params.put("system_version", systemStringVersion);
      repository.getWrapped().feedback(params, new MomosoApiCallback<BaseResponse>(display) {
        @Override
        public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
          ToastUtils.showLongCentered(R.string.toast_feedback);
          display.finish();
        }

        // This override takes no action on a server-reported failure, so the activity stays open
        // and shows no toast from here.
        @Override public void onFailed(@NonNull BaseResponse res, Response response) {
        }

        @Override
        public void onNetworkFailure(RetrofitError error) {
          ToastUtils.showLongCentered(R.string.feedback_failed);
        }
      });
    }
  }
}
