/*
 * Shows a share dialog for the id passed to newInstance. The dialog loads a local image sized to
 * its width, fetches share text and content for that id, and enables two WeChat share buttons once
 * the reply arrives. A button click downloads the share image, decodes it, closes the dialog and
 * hands a message to the WeChat API. Requests are tagged with the fragment and cancelled in onStop
 * and onDestroyView, and a cancelled image download also closes its progress dialog.
 */
package com.dalderio.android.fragment.featrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.helper.BitmapHelper;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class HongbaoFragment extends DialogFragment implements ShareCallback {

    ImageView imageView;
    TextView title;
    TextView desc;
    Button shareToWechat;
    Button shareToMoments;

    private String id;
    /**
     * Set by the share-info response, which is also where the buttons that read it get enabled.
     */
    SharePanelFragment.ShareContent shareContent;

    /**
     * Created in the same response and used by sendToWeChat to send the message.
     */
    IWXAPI wxApi;

    public static HongbaoFragment newInstance(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        HongbaoFragment fragment = new HongbaoFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance; id keys the share-info request.
        id = getArguments().getString("id");
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_hongbao, null);
        // Binding here, before the dialog is shown, lets the layout callback and the response
        // handler use the views.
        ButterKnife.inject(this, layout);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(layout).create();

        // Width is known only after layout, so the image load waits for a global layout pass.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                int w = layout.getWidth();
                if (w > 0) {
                    // Keeps a 960 by 1120 aspect: a 480 pixel width gives 480 * 1120 / 960 = 560
                    // pixels, with integer division rounding down.
                    int h = w * 1120 / 960;
                    Picasso.with(getActivity()).load(R.drawable.udin).resize(w, h).tag(this).into(imageView);
                }
                // The listener is removed after its first pass either way;
                // removeOnGlobalLayoutListener exists only from API 16, and older versions use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        return dialog;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        VolleyRequest shareInfoRequest = new VolleyRequest(getActivity(), HomelessAPI.hongbaoShareInfo(id), null,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {
                        title.setText(response.optString("text1"));
                        desc.setText(response.optString("text2"));
                        shareContent = new SharePanelFragment.ShareContent();
                        shareContent.content = response.optString("content");
                        shareContent.title = response.optString("title");
                        shareContent.image = response.optString("image");
                        shareContent.url = response.optString("url");

                        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

                        // The buttons are enabled here, after shareContent and wxApi are set,
                        // since onShareClick and sendToWeChat read both.
                        shareToWechat.setEnabled(true);
                        shareToMoments.setEnabled(true);
                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                });
        // The fragment tag lets onStop and onDestroyView cancel this request.
        DaldeRio.getInstance().getRequestQueue().add(shareInfoRequest).setTag(this);
    }

    @Override public void onStop() {
        super.onStop();
        // Cancels every request tagged with this fragment, including a pending image download,
        // whose cancel override dismisses its progress dialog.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override public void onDestroyView() {
        Picasso.with(getActivity()).cancelTag(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    void onShareClick(View v) {
        switch (v.getId()) {
            case R.id.share_to_wechat:
                // The image field of shareContent goes in as the id argument of share, which is
                // the URL the bitmap is downloaded from.
                share(SharePlatform.wechat, shareContent.title, shareContent.content, shareContent.image, shareContent.url);
                break;
            case R.id.share_to_moments:
                share(SharePlatform.wechat_moments, shareContent.title, shareContent.content, shareContent.image, shareContent.url);
                break;
        }
    }

    /**
     * id is url
     * @param pl share platform
     * @param title string
     * @param content string
     * @param id url of bitmap
     * @param url share target url
     */
    @Override public void share(final SharePlatform pl, final String title, final String content,
                                 String id, final String url /* share url */) {
        // Indeterminate and not cancelable by the user, so only the error, cancel or delivery
        // paths below dismiss it.
        final ProgressDialog pd = ProgressDialog.show(getActivity(), null, getString(R.string.share_processing), true, false);

        Request request = new Request<Bitmap>(Request.Method.GET, id, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                VolleyHelper.errorToast(getActivity(), error);
            }
        }) {

            @Override protected void deliverResponse(Bitmap response) {
                deliverBitmap(response);
            }

            @Override public void cancel() {
                super.cancel();
                pd.dismiss();
            }

            @Override protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                Bitmap b;
                // parseNetworkResponse runs on a Volley worker thread; payloads under 32768 bytes
                // are decoded whole, and larger ones go through BitmapHelper.decodeBitmap with 100
                // and 100.
                if (response.data.length < 32768) {
                    b = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                } else {
                    b = BitmapHelper.decodeBitmap(response.data, 100, 100);
                }
                return Response.success(b, android.support.volley.VolleyHelper.parseCacheHeaders(response));
            }

            protected void deliverBitmap(Bitmap bitmap) {
                pd.dismiss();
                // Closes this dialog fragment before the message is handed to WeChat.
                dismiss(); // release ourself
                // Only the two WeChat platforms send anything; any other value just closes both
                // dialogs.
                switch (pl) {
                    case wechat:
                        sendToWeChat(false, title, content, url, bitmap);
                        break;
                    case wechat_moments:
                        sendToWeChat(true, title, content, url, bitmap);
                        break;
                }
            }
        };
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    public void sendToWeChat(boolean timeline, String title, String message, String url, Bitmap bitmap) {
        // Pops the top back-stack entry of this fragment's manager before sending the request
        // through wxApi.
        getFragmentManager().popBackStack();
        SendMessageToWX.Req req = ShareHelper.buildWechatRequest(timeline, title, message, url, bitmap);
        wxApi.sendReq(req);
    }
}
