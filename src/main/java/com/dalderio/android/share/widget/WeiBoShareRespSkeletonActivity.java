/*
 * Transparent activity with no content of its own that runs one Weibo share. start packs the share
 * data into the intent, onCreate reads it back and loads the share image through Picasso, and the
 * target in WeiBoShareRespSkeletonActivity$1 then sends the request to the Weibo app. The Weibo
 * result comes back through onNewIntent, or through onCreate when the activity is recreated.
 * onResponse then reports a success or toasts a cancel, posts a ShareActionResultEvent and closes.
 * Every finish also closes tracked NoDisplayShareActivity instances through ActivityTracker, and
 * shareInfo is package-visible so the target can read it.
 */
package com.dalderio.android.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.itemshow.post.NoDisplayShareActivity;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

public class WeiBoShareRespSkeletonActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Intent extra keys shared by start and onCreate; the share target travels as its enum name.
     */
    private static final String KEY_SHARE_INFO = "com.dalderio.android.share.info";
    private static final String KEY_OBJECT_ID = "com.dalderio.android.share.objectid";
    private static final String KEY_SHARE_TARGET = "com.dalderio.android.share.target";


    ShareInfoResp shareInfo;
    private String objectId;
    private ShareTarget shareTarget;
    /**
     * Set by the first onResume so that a later resume, after returning from Weibo, can be told
     * apart.
     */
    private boolean resumedOnce = false;
    /** Picasso holds its targets weakly, so the activity keeps the pending one. */
    private Target target;

    /**
     * shareTarget is stored only when non-null, so onCreate leaves the field null when it was
     * omitted. FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void start(@NonNull Context context,
                             @NonNull ShareInfoResp shareInfoResp,
                             @Nullable ShareTarget shareTarget,
                             @Nullable String objectId) {


        Intent intent = new Intent(context, WeiBoShareRespSkeletonActivity.class);
        intent.putExtra(KEY_SHARE_INFO, shareInfoResp);
        intent.putExtra(KEY_OBJECT_ID, objectId);
        if (shareTarget != null) {
            intent.putExtra(KEY_SHARE_TARGET, shareTarget.name());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // A transparent background leaves only the progress dialog visible over the previous
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //从第一次恢复之后才开始接收微博分享回调
        if (savedInstanceState != null) {
            // On recreation the original intent is handed to the Weibo API, so a response it
            // carries reaches onResponse.
            IWeiboShareAPI api = ShareProvider.getInstance().createWeiboApi(this);
            api.handleWeiboResponse(getIntent(), this);
        }

        shareInfo = getIntent().getParcelableExtra(KEY_SHARE_INFO);

        // Without share data there is nothing to send, so the activity closes at once.
        if (shareInfo == null) {
            finish();
        } else {
            objectId = getIntent().getStringExtra(KEY_OBJECT_ID);

            String target = getIntent().getStringExtra(KEY_SHARE_TARGET);
            if (!TextUtils.isEmpty(target)) {
                // An unknown name leaves shareTarget null instead of crashing; the result event
                // then carries a null target and no share is reported.
                try {
                    shareTarget = ShareTarget.valueOf(target);
                } catch (Throwable ignore) {
                }
            }

            loadShareImage();
        }
    }

    private void loadShareImage() {
        // Shown before loading starts; the target dismisses it on both success and failure.
        final MomosoProgressDialog dialog = MomosoProgressDialog.createAndShow(this);

        // 分享图加载完成后再发起微博分享
        target = new WeiBoShareRespSkeletonActivity$1(this, dialog);

        // Both the remote image and the bundled fallback are scaled to fit within 128 by 128
        // pixels and tagged with the class name so onStop can cancel the load.
        if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            Picasso.with(this)
                    .load(shareInfo.imageUrl)
                    .resize(128, 128)
                    .centerInside()
                    .tag(getClass().getName())
                    .into(target);
        } else {
            Picasso.with(this)
                    .load(R.drawable.im_small)
                    .resize(128, 128)
                    .centerInside()
                    .tag(getClass().getName())
                    .into(target);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag. A later resume, such as coming back from the Weibo
        // app, closes the activity unless the target is missing or is itemshow_post, in which case
        // it waits for onResponse.
        if (resumedOnce && (shareTarget != null && shareTarget != ShareTarget.itemshow_post)) {
            finish();
        } else {
            resumedOnce = true;
        }
    }

    @Override
    protected void onStop() {
        // Cancelling by tag drops a pending image load, so the target is not called after the
        // activity stops.
        Picasso.with(this).cancelTag((Object) getClass().getName());
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed to the Weibo API, which calls onResponse with the parsed
        // result.
        IWeiboShareAPI api = ShareProvider.getInstance().createWeiboApi(this);
        api.handleWeiboResponse(intent, this);
    }

    /**
     * 处理微博客户端返回的分享结果。
     *
     * @param baseResponse 微博返回数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response or an empty transaction closes the activity and sends no event.
        if (baseResponse == null) {
            finish();
        } else if (TextUtils.isEmpty(baseResponse.transaction)) {
            finish();
        } else {
            // Code 0 is handled as success and 2 as cancel; any other code closes the activity
            // without a toast or event.
            switch (baseResponse.errCode) {
                case 0:
                    // The share is reported through ShareProvider only when both the target and an
                    // object id are known; the success event is posted either way.
                    if (shareTarget != null && !TextUtils.isEmpty(objectId)) {
                        ShareProvider.getInstance().reportShare(shareTarget, objectId, SharePlatform.weibo);
                    }
                    EventBus.getDefault().post(new ShareActionResultEvent(true, objectId, shareTarget, SharePlatform.weibo));
                    break;
                case 2:
                    ToastUtils.showShort(R.string.share_cancel_ing);
                    EventBus.getDefault().post(new ShareActionResultEvent(false, objectId, shareTarget, SharePlatform.weibo));
                    break;
                default:
                    break;
            }
            // Every non-null response with a transaction ends the activity, whatever its code.
            finish();
        }
    }

    @Override
    public void finish() {
        // Closing this activity also finishes any tracked NoDisplayShareActivity, so the two leave
        // together.
        ActivityTracker.getInstance().finishActivitiesOf(NoDisplayShareActivity.class);
        super.finish();
    }
}
