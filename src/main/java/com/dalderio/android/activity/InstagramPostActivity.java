/*
 * Publishes one or more images with text as an item show, and optionally shares it to WeChat.
 * publish asks the server for an upload token and storage keys, uploadImages sends each file to
 * Qiniu storage, and makeTags posts each uploaded image's tags. Once every image is counted,
 * submitItemShow creates the show, broadcasts it locally, and either finishes or goes on through
 * postItemShow and shareToWeChat. The image list lives in InstagramPostView, which each step
 * reads, and queued Volley requests are tagged with the activity so onDestroy can cancel them.
 */
package com.dalderio.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.helper.BitmapHelper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.InstagramAPI;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.helper.WardrobeLocalBroadcastHelper;
import com.dalderio.android.widget.InstagramPostView;
import com.dalderio.android.widget.wardrobe.SelectedItemParcel;
import com.dalderio.android.widget.wardrobe.Unique;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;
import user.imaygou.com.imaygou.R;

public class InstagramPostActivity extends ToolbarActivity {

    /**
     * Created in onCreate and used only by shareToWeChat to send the built request.
     */
    IWXAPI wxApi;
    /**
     * Holds one random UUID made when the activity instance is constructed, so getUniqueId returns
     * the same value throughout this instance's life; it travels with the item-show broadcast.
     */
    Unique uniqueId = new Unique() {

        private String uuid;

        {
            uuid = UUID.randomUUID().toString();
        }

        @Override public String getUniqueId() {
            return uuid;
        }
    };
    InstagramPostView postView;
    private UploadManager uploadManager;
    private SelectedItemParcel selectedItem;
    /**
     * Keyed by image URL and filled in onCreate from the saved bundle or the launch intent; a
     * second image with the same URL replaces the earlier entry. Images added later through
     * onActivityResult are not put here.
     */
    private HashMap<String, SubmittableWardrobeImage> submittedImages = new HashMap<>();

    /**
     * The theme is set before super.onCreate so the window picks it up, and the toolbar is styled
     * and installed as the action bar before the post view becomes the content.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_FakeHome);
        super.onCreate(savedInstanceState);
        setTitle("说几句");
        getToolbar().setBackgroundColor(getResources().getColor(android.R.color.white));
        getToolbar().setTitleTextColor(getResources().getColor(R.color.app_main_color));
        setSupportActionBar(getToolbar());
        getSupportActionBar().setElevation(3);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        postView = new InstagramPostView(this);
        setContentView(postView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
        ));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A restored state takes precedence over the intent; only the images come back from the
        // bundle, while the selected item is read from the intent alone.
        if (savedInstanceState != null) {
            List<Image> images = savedInstanceState.getParcelableArrayList("澳门风云");
            int len = images.size();

            for (int i = 0; i < len; i++) {
                Image img = images.get(i);
                postView.addImage(img);
                submittedImages.put(img.getUrl(), new SubmittableWardrobeImage(img));
            }

        } else {
            if (getIntent() != null) {
                Intent intent = getIntent();
                Image image = intent.getParcelableExtra("image");
                if (image != null) {
                    postView.addImage(image);
                    submittedImages.put(image.getUrl(), new SubmittableWardrobeImage(image));
                }

                // Runs even when no image extra is present, so the view may receive null as its
                // selected item.
                selectedItem = intent.getParcelableExtra("selected_item");
                postView.setSelectedItemParcel(selectedItem);
            }
        }
    }

    /**
     * The cast requires postView.getImages() to return an ArrayList; onCreate reads the same
     * bundle key back.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("澳门风云", (ArrayList<Image>) postView.getImages());
        super.onSaveInstanceState(outState);
    }

    /**
     * Pairs keys and images by position, so key i names image i in storage, and keys must be
     * non-null with no more entries than the view has images. Each upload completes on its own; a
     * success stores the server image id on the Image and passes it to makeTags with the shared
     * tagMap, while a failure dismisses the dialog and shows the server message.
     */
    final void uploadImages(final ProgressDialog dialog, JSONArray keys, String token) {
        // Created lazily and reused by later publishes.
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        final int count = keys.length();
        final List<com.dalderio.android.bean.wardrobe.Image> images = postView.getImages();
        // Shared by all callbacks of one publish: each image id recorded here marks one image as
        // done, and count is the size the map must reach.
        final Map<String, Boolean> tagMap = new HashMap<>(count);

        for (int i = 0; i < count; i++) {
            final String key = keys.optString(i);
            final Image img = images.get(i);
            uploadManager.put(img.getPath(), key, token, new UpCompletionHandler() {

                @Override public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK() && !CommonHelper.hasError(response)) {
                        String imageId = response.optJSONObject("image").optString("id");
                        // An image with an empty id cannot be tagged or listed in the show, and it
                        // never enters tagMap, so the whole post stops here.
                        if (TextUtils.isEmpty(imageId)) {
                            Toast.makeText(InstagramPostActivity.this, R.string.notice_image_upload_success_but_id_is_empty, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            return;
                        }
                        img.setId(imageId);
                        makeTags(tagMap, images, dialog, count, img);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(InstagramPostActivity.this, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        }
    }

    /**
     * Serialises the image through Gson only to read back its "tags" array, then posts those tags
     * for the image id; when that request succeeds, the image is recorded in tagMap and, if it was
     * the last one, submitItemShow runs. A JSONException is only printed, which leaves the image
     * uncounted, so the show is not submitted for this publish.
     */
    final void makeTags(final Map<String, Boolean> tagMap, final List<Image> images, final ProgressDialog dialog, final int count, final Image img) {
        try {
            String json = GsonHelper.toJson(img);
            JSONObject imageObject = new JSONObject(json);
            JSONArray tags = imageObject.optJSONArray("tags");
            // An image with no "tags" array sends no request and is counted in tagMap at once.
            if (tags == null) {
                tagMap.put(img.getId(), true);
                if (isTagCountReached(tagMap, count)) submitItemShow(images, dialog);
                return;
            }
            DaldeRio.getInstance()
                    .getRequestQueue()
                    .add(new VolleyRequest(this,
                            InstagramAPI.imageTags(img.getId(), tags),
                            null,
                            new Response.Listener<JSONObject>() {
                                @Override public void onResponse(JSONObject response) {
                                    Timber.v("send tag complete, response = %s",
                                                    String.valueOf(response));
                                    // On a server error the image stays out of tagMap, so the map
                                    // can no longer reach count and the show is not submitted.
                                    if (CommonHelper.hasError(response)) {
                                        Toast.makeText(InstagramPostActivity.this, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                                        if (dialog.isShowing()) dialog.dismiss();
                                    } else {
                                        tagMap.put(img.getId(), true);
                                    }

                                    // With three images, the first two successes leave the map at
                                    // sizes 1 and 2, and only the third, at size 3, calls
                                    // submitItemShow.
                                    if (isTagCountReached(
                                            tagMap,
                                            count)
                                            ) {
                                        submitItemShow(
                                                images,
                                                dialog
                                        );
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override public void onErrorResponse(VolleyError error) {
                                    if (dialog.isShowing()) dialog.dismiss();

                                    VolleyHelper.errorToast(InstagramPostActivity.this, error);
                                }
                            }
                    ))
                    .setTag(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the number of distinct image ids recorded with the expected count; because the map
     * is keyed by id, two images sharing an id count once.
     */
    private boolean isTagCountReached(Map<String, Boolean> tag, int count) {
        return tag.size() >= count;
    }

    /**
     * Builds the two arrays for the create request: ids holds each image id in view order, and
     * itemIds holds the union of the item ids on all images. For example, images with item lists
     * [1, 2] and [2, 3] give itemIds containing 1, 2 and 3 once each, in the HashSet's iteration
     * order. The post text is read from the view at this moment.
     */
    private void submitItemShow(List<Image> images, final ProgressDialog dialog) {
        JSONArray ids = new JSONArray();
        HashSet<Long> set = new HashSet<>();

        int len = images.size();
        for (int i = 0; i < len; i++) {
            Image img = images.get(i);

            ids.put(img.getId());

            // Images with no item list add nothing.
            List<Long> item = img.getShowItemIdList();
            if (item != null) {
                set.addAll(item);
            }
        }

        JSONArray itemIds = new JSONArray();

        for (Long l : set) {
            itemIds.put(l);
        }

        DaldeRio.getInstance()
                .getRequestQueue()
                .add(new VolleyRequest(
                        InstagramPostActivity.this,
                        com.dalderio.android.api.InstagramAPI.createItemShow(
                                itemIds,
                                null,
                                postView.getContent(),
                                ids
                        ),
                        null,
                        new Response.Listener<JSONObject>() {

                            @Override public void onResponse(JSONObject response) {
                                if (CommonHelper.hasError(response)) {
                                    Toast.makeText(InstagramPostActivity.this, CommonHelper.getErrorMessage(
                                            response), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The result is set before any sharing, so the caller sees
                                    // success even if the later share step fails and finishes the
                                    // activity.
                                    setResult(RESULT_OK);
                                    ItemShow is = GsonHelper.fromJson(response.optJSONObject("itemshow")
                                            .toString(), ItemShow.class);
                                    if (is != null) {
                                        // 4096 and uniqueId are passed unchanged to
                                        // WardrobeLocalBroadcastHelper; no broadcast is sent when
                                        // the response cannot be parsed into an ItemShow.
                                        LocalBroadcastManager.getInstance(InstagramPostActivity.this)
                                                .sendBroadcast(WardrobeLocalBroadcastHelper.itemShowIntent(
                                                        4096,
                                                        is,
                                                        uniqueId
                                                ));
                                    }

                                    // When sharing, finishing is left to postItemShow and
                                    // shareToWeChat, which finish the activity when their requests
                                    // succeed or fail.
                                    if (postView.isShareEnabled()) {
                                        // 分享
                                        String itemShowId = response.optJSONObject("itemshow")
                                                .optString("id");
                                        postItemShow(itemShowId);
                                    } else {
                                        InstagramPostActivity.this.finish();
                                    }
                                }
                                // Dismissed for both outcomes; on a server error the activity
                                // stays open, so the user can publish again.
                                if (dialog.isShowing()) dialog.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError error) {
                                VolleyHelper.errorToast(InstagramPostActivity.this, error);
                                if (dialog.isShowing()) dialog.dismiss();
                            }
                        }
                ))
                .setTag(this);
    }


    /**
     * Fetches the share URL, title, text and image URL for the new show; on success shareToWeChat
     * takes over, otherwise the error is shown and the activity finishes.
     */
    private void postItemShow(String itemShowId) {
        DaldeRio.getInstance()
                .getRequestQueue()
                .add(new VolleyRequest(this,
                        HomelessAPI.shareDetail(HomelessAPI.ShareType.itemshow_post, itemShowId),
                        null,
                        new Response.Listener<JSONObject>() {

                            @Override public void onResponse(JSONObject response) {
                                if (CommonHelper.hasError(response)) {
                                    Toast.makeText(InstagramPostActivity.this,
                                            CommonHelper.getErrorMessage(response),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    InstagramPostActivity.this.finish();
                                    return;
                                }

                                String url = response.optString("url");
                                String title = response.optString("title");
                                String content = response.optString("content");
                                String image = response.optString("image");
                                shareToWeChat(url, title, content, image);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError error) {
                                VolleyHelper.errorToast(InstagramPostActivity.this, error);
                                InstagramPostActivity.this.finish();
                            }
                        }
                ))
                .setTag(this);
    }

    /**
     * Shows its own non-cancelable wait dialog and downloads the share image through a plain
     * Volley Request; only once the bitmap is delivered does it build the WeChat request and
     * finish.
     */
    final void shareToWeChat(final String url, final String title, final String content,
                                    final String imageUrl) {
        final ProgressDialog dialog = ProgressDialog.show(InstagramPostActivity.this,
                null,
                getString(R.string.message_please_wait),
                true,
                false
        );
        DaldeRio.getInstance()
                .getRequestQueue()
                .add(new Request<Bitmap>(Request.Method.GET, imageUrl,
                        new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError error) {
                                VolleyHelper.errorToast(InstagramPostActivity.this, error);
                                dialog.dismiss();
                                InstagramPostActivity.this.finish();
                            }
                        }
                ) {
                    // Volley calls this on a worker thread, so decoding stays off the main thread.
                    // The threshold is 32 * 1024 = 32768 bytes: a 20,000-byte image is decoded in
                    // full, and a 50,000-byte one goes to BitmapHelper.decodeBitmap with 100 and
                    // 100. Cache headers come from VolleyHelper.parseCacheHeaders.
                    @Override protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                        Bitmap b;
                        // small images are decoded directly, larger ones are scaled down
                        if (response.data.length < 32 * 1024) {
                            b = BitmapFactory.decodeByteArray(response.data,
                                    0,
                                    response.data.length
                            );
                        } else {
                            b = BitmapHelper.decodeBitmap(response.data, 100, 100);
                        }
                        return Response.success(b, android.support.volley.VolleyHelper.parseCacheHeaders(response));
                    }

                    // Volley delivers on the main thread, where the dialog can be dismissed and
                    // the activity finished.
                    @Override protected void deliverResponse(Bitmap response) {
                        shareBitmap(response);
                    }

                    // The wait dialog is dismissed before handing off to WeChat, and the activity
                    // finishes right after sendReq whatever it returns.
                    @SuppressWarnings("deprecation") protected void shareBitmap(Bitmap bm) {
                        Timber.d("start to share ....");
                        dialog.dismiss();
                        SendMessageToWX.Req req = ShareHelper.buildWechatRequest(true,
                                title, content, url, bm);
                        wxApi.sendReq(req);
                        InstagramPostActivity.this.finish();
                    }
                })
                .setTag(this);
    }

    /**
     * Adds one always-visible action with the id android.R.id.button1, which onOptionsItemSelected
     * maps to publish.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(
                menu.add(0, android.R.id.button1, 0, "发布"),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS
        );
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.button1:
                publish();
                break;
            // Up navigation asks for confirmation first; only the positive button finishes, and
            // the negative one just closes the dialog.
            case android.R.id.home:
                new AlertDialog.Builder(this).setMessage("确定放弃编辑吗?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        InstagramPostActivity.this.finish();
                                    }
                                }
                        ).show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Cancels all queued Volley requests tagged with this activity, so their callbacks do not run
     * after it is gone; the Qiniu uploads are not in this queue and are not cancelled here.
     */
    @Override protected void onDestroy() {
        DaldeRio.getInstance()
                .getRequestQueue()
                .cancelAll(this);
        super.onDestroy();
    }

    /**
     * Returns at once without images. Otherwise the progress dialog shown here is passed through
     * uploadImages and makeTags to submitItemShow, which dismisses it when the create request
     * returns; the token request asks for one key per image now in the view.
     */
    private void publish() {
        int count = postView.getImages().size();
        Timber.v("send with size %d", count);
        if (count == 0) return;

        final ProgressDialog dialog = ProgressDialog.show(InstagramPostActivity.this,
                null,
                "上传中...",
                true,
                false
        );
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        DaldeRio.getInstance()
                .getRequestQueue()
                .add(new VolleyRequest(this,
                        InstagramAPI.imageUploadToken(count),
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Timber.v(
                                                "get token , result = %s", response.toString()
                                );
                                if (CommonHelper.hasError(response)) {
                                    Toast.makeText(InstagramPostActivity.this, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                                    if (dialog.isShowing()) dialog.dismiss();
                                    return;
                                }

                                String token = response.optString("token");
                                // The keys are handed on as returned, and their count, not the
                                // image count, decides how many uploads start.
                                JSONArray keys = response.optJSONArray("keys");

                                uploadImages(dialog, keys, token);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyHelper.errorToast(InstagramPostActivity.this, error);
                                if (dialog.isShowing()) dialog.dismiss();
                            }
                        }
                )).setTag(this);
    }

    /**
     * Only request code 257 is handled; every other code is ignored after the superclass call.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                handleImageResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void showImage(Image image) {
        postView.addImage(image);
    }

    /**
     * On RESULT_OK with an "image" extra, the image is appended to the view and the selected item
     * is replaced, by null if that extra is absent; a cancelled or other result changes nothing.
     */
    private void handleImageResult(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (data != null && data.hasExtra("image")) {
                    Image image = data.getParcelableExtra("image");
                    if (image != null) {
                        showImage(image);
                    }

                    selectedItem = data.getParcelableExtra("selected_item");
                    postView.setSelectedItemParcel(selectedItem);
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    /**
     * Upload and tagging stages of one image; SubmittableWardrobeImage starts each image at
     * QiNiuUpload.
     */
    private enum Status {
        QiNiuUploadFailed,
        QiNiuUpload,
        MakeTagFailed,
        MakeTag,
        MakeTagComplete
    }

    /**
     * Pairs an Image with its stage for the submittedImages map; both fields are public and
     * mutable.
     */
    private static class SubmittableWardrobeImage {

        public Image image;
        public Status status = Status.QiNiuUpload;

        public SubmittableWardrobeImage(Image image) {
            this.image = image;
        }
    }
}
