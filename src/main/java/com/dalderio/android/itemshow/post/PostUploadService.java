/*
 * Runs queued image posts one at a time: each start intent becomes a builder in a FIFO queue whose
 * head is the post in progress. For the head it requests an upload token, uploads the pending
 * images to Qiniu in parallel and uploads each image's tags. It then publishes or updates the post
 * and may share it; the package's callback classes call back into its package-private methods at
 * each step. Failure paths show a notification that re-sends the post's data when tapped, then
 * call finishCurrentPost, which drops the head and starts the next post or stops the service.
 */
package com.dalderio.android.itemshow.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.UploadItemShow;
import com.dalderio.android.itemshow.data.UploadItemShow$Builder;
import com.dalderio.android.itemshow.event.ImagePostEvent;
import com.dalderio.android.itemshow.resp.ItemShowResp;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Upload image service.
 * steps:
 * <ol>
 * <li>Get image upload token for QiNiu</li>
 * <li>Upload images to qiniu</li>
 * <li>Upload image tags</li>
 * <li>Publish item show</li>
 * <li>If shareWechat is true, will share a long pic to wechat moments.</li>
 * <li>If shareWeibo is true, will share to sina weibo</li>
 * <li>If error occurred, report to user for resend</li>
 * </ol>
 */
public class PostUploadService extends Service {

    private ItemShowAPI        itemShowApi;
    /**
     * FIFO of posts; the head is the post being uploaded, and later entries wait until
     * finishCurrentPost polls the head.
     */
    private Queue<UploadItemShow$Builder> uploadQueue = new LinkedList<>();
    /**
     * Cache of the queue head, filled lazily by currentBuilder() and cleared by finishCurrentPost;
     * callbacks compare their captured builder with it to ignore replies for a post that has
     * ended.
     */
    private UploadItemShow$Builder  currentPost;
    /**
     * Main-looper handler created on the first start that passes the network check; it runs the
     * delayed cleanup after a success notification and is emptied in onDestroy.
     */
    private Handler            handler;
    /**
     * Number of the current post's images whose upload has succeeded; reset to 0 when a post
     * finishes, so each post counts from 1.
     */
    private AtomicInteger      uploadCounter = new AtomicInteger(0); 

    /**
     * Id shared by the current post's uploading, error and success notifications, so each replaces
     * the one before on screen. It is incremented once an error or success notification is final,
     * so the next post does not overwrite it.
     */
    private int                notificationId = 0x1001;

    /**
     * Runs one second after a success notification to remove it and move on to the next queued
     * post.
     */
    private Runnable           cleanupRunnable = new Runnable() {
        @Override
        public void run() {
            dismissErrorAndNext();
        }
    };

    static void log(String tag, String msg) {
        Timber.d(tag + " >>> " + msg);
    }

    /**
     * for user post
     *
     * @param context context
     * @param leadItemId lead item id
     * @param content user input content
     * @param imageList post images
     * @param shareWechat share to wechat moments
     * @param shareWeibo share to sina weibo
     */
    public static void startUploadImages(Context context,
                                         String leadItemId,
                                         String content,
                                         ArrayList<ItemShowImage> imageList,
                                         boolean shareWechat,
                                         boolean shareWeibo) {

        // Nothing is started without a context or at least one image.
        if (context == null || CollectionUtils.isNullOrEmpty(imageList)) return;

        // No extra.itemshow_id is set, so this post is later published as new through sendPost
        // rather than updated.
        Intent starter = new Intent(context, PostUploadService.class);
        starter.putExtra("extra.content", content);
        starter.putExtra("extra.item_id", leadItemId);
        starter.putParcelableArrayListExtra("extra.images", imageList);
        starter.putExtra("extra.wechat", shareWechat);
        starter.putExtra("extra.weibo", shareWeibo);

        context.startService(starter);
    }

    /**
     * for update an old post
     *
     * @param context context
     * @param leadItemId lead item id
     * @param showUpdated updated itemshow
     * @param shareWechat share to wechat moments
     * @param shareWeibo share to sina weibo
     */
    public static void startUpdate(Context context,
                                   String leadItemId,
                                   ItemShow showUpdated,
                                   boolean shareWechat,
                                   boolean shareWeibo) {

        // The existing item show id sends this post through updatePost; tagImages is not checked
        // here, and an empty list makes onStartCommand drop the post.
        if (context == null || showUpdated == null) return;

        Intent starter = new Intent(context, PostUploadService.class);
        starter.putExtra("extra.itemshow_id", showUpdated.id);
        starter.putExtra("extra.item_id", leadItemId);
        starter.putExtra("extra.content", showUpdated.content);
        starter.putParcelableArrayListExtra("extra.images", showUpdated.tagImages);
        starter.putExtra("extra.wechat", shareWechat);
        starter.putExtra("extra.weibo", shareWeibo);

        context.startService(starter);
        log("start", "post upload service -> started");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        log("onDestroy", "post upload service -> destroy");
        // Removing all callbacks cancels a pending cleanupRunnable, so the delayed
        // dismissErrorAndNext does not run on a destroyed service.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A tap on an error notification restarts the service with that notification's id;
        // removing it first keeps the old error from staying on screen during the resend.
        cancelNotification(intent);

        // The start methods here put no extra.unique; a resend intent from showErrorNotification
        // carries the builder's value when it is non-empty.
        final String uniqueHash = intent.getStringExtra("extra.unique");
        final String itemShowId = intent.getStringExtra("extra.itemshow_id");
        final String leadItemId = intent.getStringExtra("extra.item_id");
        final String content = intent.getStringExtra("extra.content");

        ArrayList<ItemShowImage> imageList = intent.getParcelableArrayListExtra("extra.images");
        boolean shareWechat = intent.getBooleanExtra("extra.wechat", false);
        boolean shareWeibo  = intent.getBooleanExtra("extra.weibo", false);

        UploadItemShow$Builder builder = UploadItemShow.newBuilder()
                .setUnique(uniqueHash)
                .setItemShowId(itemShowId)
                .setLeadItemId(leadItemId)
                .setContent(content)
                .setImages(imageList)
                .setShareWechat(shareWechat)
                .setShareWeibo(shareWeibo);

        // The new post is queued before any check, so the queue size below tells whether it is
        // alone and therefore the current post.
        uploadQueue.add(builder);

        log("onStartCommand",   "id: " + itemShowId
                                + "\ncontent: " + content
                                + "\nimages: " + CollectionUtils.joinCollection(imageList)
                                + "\nshareWechat: " + shareWechat
                                + "\nshareWeibo: " + shareWeibo);

        // A post without images is discarded. If another post is running it is just removed; if it
        // is alone, finishCurrentPost polls it and, with the queue then empty, stops the service.
        if (CollectionUtils.isNullOrEmpty(imageList)) {
            if (uploadQueue.size() > 1) {
                uploadQueue.remove(builder);
            } else {
                finishCurrentPost();
            }
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            // Only the head is failed here; a post queued behind a running one is tried in turn.
            if (uploadQueue.size() <= 1) {
                showUploadFailedNotification();
                finishCurrentPost();
            }
        } else {
            // Created once and kept for later starts; showSuccessNotification posts its delayed
            // cleanup on it.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // A post alone in the queue starts at once; one queued behind a running post is
            // started by finishCurrentPost when that post ends.
            if (uploadQueue.size() <= 1) {
                showUploadingNotification();
                requestUploadToken();
            }
        }

        // If the system kills the service it is not restarted with a null intent, and the
        // in-memory queue is not restored.
        return START_NOT_STICKY;
    }

    /* If the notification is still displayed, cancel it. */
    private void cancelNotification(Intent intent) {
        // Start intents from startUploadImages and startUpdate carry no notification id, so
        // nothing is cancelled for them.
        if (intent != null && intent.hasExtra("extra.notification_id")) {
            int id = intent.getIntExtra("extra.notification_id", 0x1001);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(id);
        }
    }

    private void requestUploadToken() {
        DaldeRioAnalytics.actionNamed("start_upload").send();

        int count = currentBuilder().getUploadImageCount();

        log("request7NiuUploadToken", "need upload image count: " + count);

        // When no image needs uploading and the post already has an item show id, the token step
        // is skipped and the post is updated at once. Otherwise a token and one key per pending
        // image are requested.
        if (count <= 0 && !TextUtils.isEmpty(currentBuilder().getItemShowId())) {
            updatePost();
        } else {
            itemShowApi().getImageTokenForQiNiu(count, new TokenCallback(this));
        }
    }

    void uploadImages(final String token, ArrayList<String> keys) {

        final boolean tokenEmpty = TextUtils.isEmpty(token);
        final boolean keyEmpty   = CollectionUtils.isNullOrEmpty(keys);

        log("uploadImages", "is token empty? " + tokenEmpty
                                    + "\nis keys empty? " + keyEmpty);

        // keyEmpty is checked before keys.size(), so a null key list fails here without a
        // NullPointerException. The server must return exactly one key per pending image (3 images
        // need 3 keys), and any mismatch fails the whole post.
        if (tokenEmpty || keyEmpty || currentBuilder().getUploadImageCount() != keys.size()) {

            showUploadFailedNotification();
            finishCurrentPost();

            return;
        }

        // Captured so each completion handler can tell whether its post is still the current one.
        final UploadItemShow$Builder post = currentBuilder();
        // Pending images keyed by their position in the builder's full image list; onImageUploaded
        // writes each uploaded image back at that position.
        final SparseArray<ItemShowImage> images = post.getUploadImages();

        UploadManager uploadManager = new UploadManager();

        // All uploads start together; completions may arrive in any order and are matched back to
        // their image through the captured index.
        for (int i = 0, count = keys.size(); i < count; i++) {

            final String key = keys.get(i);
            // valueAt walks the sparse array in ascending key order, so the i-th key pairs with
            // the pending image at the i-th lowest position.
            final ItemShowImage image = images.valueAt(i);
            final int index = i;

            log("uploadImages", "current uploading image: " + image);
            log("uploadImages", "current uploading image's key: " + key);

            uploadManager.put(image.getPath(), key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // Callbacks of a post that has already ended are ignored.
                            if (post != currentBuilder()) {
                                return;
                            }
                            onImageUploaded(image, images, index, s, responseInfo, jsonObject);
                        }
                    }, null);
        }
    }

    private void onImageUploaded(ItemShowImage uploadedImage,
                                 SparseArray<ItemShowImage> uploadImages,
                                 int index, String key,
                                 ResponseInfo responseInfo, JSONObject jsonObject) {

        // Any failed upload fails the whole post. Completions of the remaining uploads are then
        // ignored by the currentBuilder check, since finishCurrentPost has moved the queue on.
        if (responseInfo == null
                || !responseInfo.isOK()
                || jsonObject == null
                || "Failed".equals(jsonObject.optString("message"))) {

            showUploadFailedNotification();
            finishCurrentPost();

            return;
        }

        // The reply must hold an image object with a non-empty id; that id is what uploadImageTags
        // sends with the image's tags.
        JSONObject image = jsonObject.optJSONObject("image");

        if (image == null) {
            showUploadFailedNotification();
            finishCurrentPost();

            return;
        }

        String id = image.optString("id");

        if (TextUtils.isEmpty(id)) {
            showUploadFailedNotification();
            finishCurrentPost();

            return;
        }

        log("uploadImages", "current uploaded image's id: " + id);

        // store its real image id
        uploadedImage.setId(id);

        UploadItemShow$Builder builder = currentBuilder();

        if (builder != null) {
            // Writes the image with its new id back into the full list at its original position;
            // with pending images at positions 1 and 3, index 1 updates position 3.
            builder.getImages().set(uploadImages.keyAt(index), uploadedImage);

            // The atomic increment gives each completion a distinct count from 1 up to the number
            // of pending images; ImageTagsCallback continues the post for the last count.
            int currentUploadCount = uploadCounter.incrementAndGet();

            uploadImageTags(builder, currentUploadCount, uploadedImage);
        }
    }

    private void uploadImageTags(@NonNull UploadItemShow$Builder builder,
                                         int uploadedCount, @NonNull ItemShowImage image) {

        log("uploadImageTags", "current uploaded count: " + uploadedCount);

        // Tags are serialized to JSON and tied to the image's server id.
        itemShowApi().uploadItemShowTags(image.getId(), GsonHelper.toJson(image.getTagList()),
                new ImageTagsCallback(this, builder, uploadedCount));
    }

    void sendPost() {
        UploadItemShow$Builder builder = currentBuilder();
        // The builder now holds the server ids of the uploaded images, and build() turns it into
        // the JSON body.
        UploadItemShow uploadPost = builder.build();

        log("sendPost", "the post will be sent: " + uploadPost);

        itemShowApi().publishItemShow(GsonHelper.toJson(uploadPost),
                new PublishCallback(this, builder));
    }

    void updatePost() {
        UploadItemShow$Builder builder = currentBuilder();
        UploadItemShow updatePost = builder.build();

        log("updatePost", "the post will be sent: " + updatePost);

        // Targets the existing item show id, with a body built the same way as for a publish.
        itemShowApi().updateItemShow(builder.getItemShowId(),
                GsonHelper.toJson(updatePost),
                new UpdateCallback(this, builder));
    }

    private ItemShowAPI itemShowApi() {
        // Created on first use and reused for every later post.
        if (itemShowApi == null) {
            itemShowApi = MomosoApiService.createRepository(ItemShowAPI.class, "PostUploadService").getWrapped();
        }

        return itemShowApi;
    }

    void shareItemShow(ItemShowResp itemShowResp, boolean shareWechat, boolean shareWeibo) {
        // Share info is requested for the saved item show's id; ShareInfoCallback then runs the
        // chosen shares.
        MomosoApiService.createRepository(ShareAPI.class, "PostUploadService")
                .getWrapped()
                .getShareInfo(ShareTarget.itemshow_post.name(), itemShowResp.itemshow.id,
                        new ShareInfoCallback(this, shareWechat, itemShowResp, shareWeibo));
    }

    private void showUploadingNotification() {
        // Ongoing and not auto-cancelled, so it stays while the post uploads; a later error or
        // success notification with the same id replaces it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("上传图片")
                .setContentText("上传中...")
                .setTicker("上传中...");

        // the notification gets an empty content intent
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getService(this, 0x400, intent, 0);
        builder.setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(notificationId, builder.build());
    }

    void showUploadFailedNotification() {
        showErrorNotification("上传图片失败", "请点击重试");
    }

    void showErrorNotification(String title, String content) {
        // The failure event is posted before the null check, so listeners hear of it even when no
        // post is current.
        ImagePostEvent event = new ImagePostEvent(false);
        EventBus.getDefault().post(event);

        // The failed post is still the queue head here, because callers run finishCurrentPost only
        // afterwards.
        UploadItemShow$Builder currentPost = currentBuilder();

        if (currentPost == null) {
            return;
        }

        log("showErrorNotification", "data for resend: " + currentPost.toString());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                                .setAutoCancel(false)
                                                .setSmallIcon(R.drawable.ic_launcher)
                                                .setContentTitle(title)
                                                .setContentText(content)
                                                .setTicker(content)
                                                .setDefaults(Notification.DEFAULT_VIBRATE);

        // setup the data for resent
        Intent intent = new Intent(this, PostUploadService.class);

        if (!TextUtils.isEmpty(currentPost.getUnique())) {
            intent.putExtra("extra.unique", currentPost.getUnique());
        }

        if (!TextUtils.isEmpty(currentPost.getItemShowId())) {
            intent.putExtra("extra.itemshow_id", currentPost.getItemShowId());
        }

        if (!TextUtils.isEmpty(currentPost.getContent())) {
            intent.putExtra("extra.content", currentPost.getContent());
        }

        if (!TextUtils.isEmpty(currentPost.getLeadItemId())) {
            intent.putExtra("extra.item_id", currentPost.getLeadItemId());
        }

        // Images carry any server ids set during this attempt.
        intent.putParcelableArrayListExtra("extra.images", currentPost.getImages());
        intent.putExtra("extra.wechat", currentPost.isShareWechat());
        intent.putExtra("extra.weibo", currentPost.isShareWeibo());
        // for remove this notification when click
        intent.putExtra("extra.notification_id", notificationId);

        // one request code per notification, so each keeps its own resend data
        PendingIntent pendingIntent = PendingIntent.getService(
                                            this,
                                            notificationId,
                                            intent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting with the current id replaces this post's uploading notification. With id 0x1001
        // the error stays on screen after the increment below, and the next post's notifications
        // use 0x1002.
        nm.notify(notificationId, builder.build());

        // next notification
        notificationId++;
    }

    void showSuccessNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                                  .setAutoCancel(true)
                                                  .setSmallIcon(R.drawable.ic_launcher)
                                                  .setContentTitle("上传图片")
                                                  .setContentText("发布成功")
                                                  .setTicker("发布成功");

        // the notification gets an empty content intent
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getService(this, 0x400, intent, 0);
        builder.setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Auto-cancelled, and it replaces the uploading notification that shares its id.
        nm.notify(notificationId, builder.build());

        // The post stays at the queue head for this second; only dismissErrorAndNext then finishes
        // it and starts the next one.
        handler.postDelayed(cleanupRunnable, 1000);
    }

    /*
     * First dismiss the old notification
     * then continue to upload next
     */
    void dismissErrorAndNext() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // When run from cleanupRunnable, notificationId has not changed since the success
        // notification, so this removes it; the increment then gives the next post a fresh id.
        nm.cancel(notificationId);
        // next notification
        notificationId++;

        finishCurrentPost();
    }

    /* get the current uploading post */
    UploadItemShow$Builder currentBuilder() {
        // Yields null when the queue is empty.
        if (currentPost == null) {
            currentPost = uploadQueue.peek();
        }

        return currentPost;
    }

    /*
     * Finish current posting.
     * If there are more, upload them; else, stop service.
     */
    void finishCurrentPost() {
        // The counter is reset first so the next post's uploads count from 1.
        uploadCounter.set(0);

        // remove current uploading post
        uploadQueue.poll();
        currentPost = null;

        if (uploadQueue.isEmpty()) {
            // A later start intent creates the service again with an empty queue.
            stopSelf();
        } else {
            showUploadingNotification();
            requestUploadToken();
        }
    }
}
