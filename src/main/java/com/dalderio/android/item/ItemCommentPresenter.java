/*
 * Drives the item-comment screen: it loads size-tag options for an item, keeps the attached images
 * and the share and anonymous flags, and submits the comment. submitComment builds the JSON
 * payload into pendingComment. With images, it starts an upload service and waits for an
 * ImagePostEvent delivered on the main thread, which adds the uploaded URLs and posts the comment.
 * Without images, it shows a feedback dialog and posts when that dialog is skipped or cancelled.
 * EventBus registration follows onResume and onPause, so upload results posted while paused do not
 * reach this presenter.
 */
package com.dalderio.android.item;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.item.data.SizeTagResponse;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.event.ImagePostEvent;
import com.dalderio.android.itemshow.post.PostUploadService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Action;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.message.LogisticAssistantActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.settings.FeedbackDialogFragment;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemCommentPresenter extends ActivityPresenter<ItemCommentActivity, RetrofitRepoWrapper<ItemAPI>> {
    /**
     * Ordered list whose indexes are the positions setImage replaces; the whole list is handed to
     * the upload service on submit.
     */
    private ArrayList<ItemShowImage> images;
    /**
     * Only changes when WeChat is installed, and is only used in the image-upload path.
     */
    private boolean shareEnabled;
    /**
     * Mirrored by the Weibo checkbox; it goes to the upload service but is never written into
     * pendingComment.
     */
    private boolean anonymous;

    public ItemCommentPresenter(ItemCommentActivity presentation, RetrofitRepoWrapper<ItemAPI> itemAPIRepository) {
        super(presentation, itemAPIRepository);
        images = new ArrayList<>();
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so the presenter is registered exactly while
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void loadSizeTags(String itemId) {
        // Every outcome checks isDestroyed first; a failed response and a network error both clear
        // the size options.
        repository.getWrapped().getSizeTag(itemId, new MomosoApiCallback<SizeTagResponse>() {
            @Override
            public void onSuccess(@NonNull SizeTagResponse response, Response raw) {
                showSizeTags(response, raw);
            }

            @Override
            public void onFailed(@NonNull SizeTagResponse response, Response raw) {
                showNoSizeTags(response, raw);
            }

            public void showSizeTags(@NonNull SizeTagResponse response, Response raw) {
                if (!isDestroyed()) {
                    display.updateSizeOptions(response.haveSizeTag, response.sizeTags);
                }
            }

            public void showNoSizeTags(@NonNull SizeTagResponse response, Response raw) {
                if (!isDestroyed()) {
                    display.updateSizeOptions(false, null);
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    display.updateSizeOptions(false, null);
                }
            }
        });
    }

    void addImage(ItemShowImage image) {
        if (null != image) {
            images.add(image);
            // Shown on every successful add; a null image is ignored and leaves the layout alone.
            display.showShareLayout();
        }
    }

    void setImage(int position, @Nullable ItemShowImage image) {
        // Out-of-range positions are ignored silently, and a null image may be stored, which keeps
        // the slot and the list size unchanged.
        if (position >= 0 && position < images.size()) {
            images.set(position, image);
        }
    }

    void removeImage(ItemShowImage image) {
        // Removes the first equal entry, if any; the analytics event below is sent even when
        // nothing was removed.
        images.remove(image);
        // Hides sharing once the last image is gone, the reverse of addImage.
        if (images.size() == 0) {
            display.hideShareLayout();
        }
        DaldeRioAnalytics.actionNamed("Delete").send();
    }

    void toggleShare() {
        // The share flag flips only when WeChat is installed, otherwise a toast is shown
        // and the flag stays unchanged.
        if (ShareProvider.getInstance().isWechatInstalled(display)) {
            shareEnabled = !shareEnabled;
            display.setWechatChecked(shareEnabled);
        } else {
            ToastUtils.showShort(R.string.not_wechat_installed);
        }
    }

    void toggleAnonymous() {
        // Unlike toggleShare, this has no precondition and always flips.
        anonymous = !anonymous;
        display.setWeiboChecked(anonymous);
    }

    /**
     * Rebuilt on each submit and read later by the upload event handler and the dialog callbacks,
     * so they always send the latest payload.
     */
    JSONObject pendingComment;

    public void submitComment(String itemId, String orderId, String sku,
                              int score, String sizeTag, String content) {

        DaldeRioAnalytics$Action action = DaldeRioAnalytics.actionNamed("submit_item_comment")
                .put("item_id", itemId)
                .put("order_id", orderId)
                .put("score", score)
                .put("sku", sku);

        pendingComment = new JSONObject();
        try {
            pendingComment.put("item_id", itemId);
            pendingComment.put("order_id", orderId);
            pendingComment.put("score", score);
            // content and size_tag are omitted when null or empty, for example a blank sizeTag
            // yields only item_id, order_id, score and sku.
            if (!TextUtils.isEmpty(content)) {
                pendingComment.put("content", content);
                action.put("content", content);
            }
            if (!TextUtils.isEmpty(sizeTag)) {
                pendingComment.put("size_tag", sizeTag);
                action.put("size_tag", sizeTag);
            }
            pendingComment.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        action.send();

        // The add_comment log is only sent when text was entered, not for score-only comments.
        if (!TextUtils.isEmpty(content)) {
            MomosoAnalytics.newLog()
                    .setCategory("comment")
                    .setAction("add_comment")
                    .send();
        }

        // With images, the comment is sent once the upload reports back via ImagePostEvent
        if (null != images && images.size() > 0) {
            // The progress stays up until onEventMainThread hides it.
            display.showProgress();
            PostUploadService.startUploadImages(display, itemId, content, images, shareEnabled, anonymous);
        } else {
            // Both callbacks post the same pendingComment, so skipping or cancelling the dialog
            // each lead to submission.
            FeedbackDialogFragment.showAfterLaunches(score, display.getSupportFragmentManager(),
                    new FeedbackDialogFragment.Callback() {
                        @Override public void onSkipped() {
                            createComment(pendingComment);
                        }

                        @Override public void onCancelled() {
                            createComment(pendingComment);
                        }
                    });
        }
    }

    public void createComment(JSONObject comment) {
        // The payload is sent as a serialized JSON string.
        repository.getWrapped().createComment(comment.toString(), new MomosoApiCallback<BaseResponse>() {
            @Override public void onSuccess(@NonNull BaseResponse data, Response raw) {
                if (!isDestroyed()) {
                    Intent intent;
                    // fromSource decides whether the user returns to the logistic assistant or to
                    // the orders pager.
                    if (display.fromSource) {
                        intent = LogisticAssistantActivity.createIntent(display);
                    } else {
                        intent = OrdersPagerActivity.newIntentForIndex2(display);
                        // The refresh action lets the orders screen tell this return apart from
                        // other launches.
                        intent.setAction("refresh");
                    }
                    // With CLEAR_TOP and SINGLE_TOP, an existing target activity in the back stack
                    // is brought forward and the activities above it are cleared.
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    display.startActivity(intent);

                    // Finishing removes the comment screen so Back does not return to an already
                    // submitted form.
                    display.finish();
                }
            }

            @Override public void onFailed(@NonNull BaseResponse response, Response raw) {
                if (!isDestroyed()) {
                    // Shows the server's error or message text from the response.
                    ToastUtils.showLong(response.getErrorOrMessage());
                }
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(R.string.network_failed_error);
                }
            }
        });
    }

    public void showItemRules() {
        MomosoWebActivity.open(display, "https://m.shop.example/static_pages/itemshow_rules");
    }

    /**
     * EventBus calls this on the main thread by its method name; the progress is hidden whatever
     * the outcome.
     */
    public void onEventMainThread(ImagePostEvent evt) {
        if (!isDestroyed()) {
            display.hideProgress();
            if (evt.success) {
                // If there is no pending payload or no image list, nothing is sent and the user is
                // left on the screen.
                if (null != pendingComment && null != evt.images) {
                    // Two uploaded URLs a and b become "images":["a","b"] in the payload.
                    JSONArray urls = new JSONArray();
                    for (String url: evt.images) {
                        urls.put(url);
                    }
                    try {
                        pendingComment.put("images", urls);
                        createComment(pendingComment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // On upload failure the comment is not sent; a new submit rebuilds pendingComment
                // and uploads again.
                ToastUtils.showLong(R.string.client_code_failed_to_get_camera);
            }
        }
    }
}
