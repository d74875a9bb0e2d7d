/*
 * A screenless activity that shares content to WeChat and/or Weibo. It reads the target, id and
 * two share flags from its intent extras. It then fetches share info from the server for that
 * target and id, and runs the chosen share commands on the response. Every outcome ends in finish,
 * except a pending Weibo share. Failed requests and network errors show a toast before closing.
 */
package com.dalderio.android.itemshow.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.commands.ShareWeChatCmd;
import com.dalderio.android.share.commands.ShareWeiBoCmd;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

@ILogElement
public class NoDisplayShareActivity extends Activity {
    boolean shareToWechat;
    boolean shareToWeibo;
    String shareId;
    ShareTarget shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // valueOf throws if the extra is missing or is not the exact name of a ShareTarget
        // constant.
        shareTarget = ShareTarget.valueOf(it.getStringExtra("extra.target"));
        shareId = it.getStringExtra("extra.id");
        // Missing flags default to false. With both false the share info is still fetched, and the
        // activity just finishes on success.
        shareToWechat = it.getBooleanExtra("extra.wechat", false);
        shareToWeibo = it.getBooleanExtra("extra.weibo", false);
        RetrofitRepoWrapper<ShareAPI> shareRepo = MomosoApiService.createRepository(ShareAPI.class, "NoDisplayShareActivity");
        shareRepo.getWrapped().getShareInfo(shareTarget.name(), shareId, new MomosoApiCallback<ShareInfoResp>() {
            @Override
            public void onSuccess(@NonNull ShareInfoResp shareInfoResp, Response response) {
                shareToTargets(shareInfoResp, response);
            }

            @Override
            public void onFailed(@NonNull ShareInfoResp shareInfoResp, Response response) {
                showMessageAndFinish(shareInfoResp, response);
            }

            public void shareToTargets(@NonNull ShareInfoResp shareInfoResp, Response response) {
                // WeChat and Weibo can both run in one pass; the WeChat command is started first
                // and does not keep the activity open.
                if (shareToWechat) {
                    new ShareWeChatCmd(NoDisplayShareActivity.this, shareInfoResp, shareTarget, shareId).execute();
                }
                // the activity stays open only while a Weibo share is pending
                if (shareToWeibo) {
                    new ShareWeiBoCmd(NoDisplayShareActivity.this, shareInfoResp, shareTarget, shareId).execute();
                } else {
                    NoDisplayShareActivity.this.finish();
                }
            }
            public void showMessageAndFinish(@NonNull ShareInfoResp shareInfoResp, Response response) {
                // Shows the server-supplied message from the failure body as it is.
                ToastUtils.showShort(shareInfoResp.message);
                NoDisplayShareActivity.this.finish();
            }
            @Override
            public void onNetworkFailure(RetrofitError error) {
                // No response body is available on a network error, so a fixed string resource is
                // shown instead.
                ToastUtils.showShort(R.string.network_failure);
                NoDisplayShareActivity.this.finish();
            }
        });
    }
}
