/*
 * Carries out comment sends and deletions as Volley requests on the app-wide queue, each tagged
 * with this model so cancelRequests drops them together. Each callback is held only weakly, so a
 * response arriving after the callback is gone is ignored, apart from error toasts. Server replies
 * carrying an error become onFailure calls. A network error shows a toast and also reaches
 * onFailure.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CommentModelImpl implements CommentModel{

    Context context;

    public CommentModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendComment(String wardrobeId, Comment comment, final CommentPrensenter.Callback callback) {

        // Invalid input returns without any request or callback, so the caller hears nothing back.
        if (TextUtils.isEmpty(wardrobeId) || comment == null ||
                    TextUtils.isEmpty(comment.getContent())) {
                return;
        }

        String userId = null;

        // A null target user sends a top-level comment; otherwise the target's id marks the
        // comment as a reply.
        if (comment.getToUser() != null) {
            userId = comment.getToUser().getId();
        }

        final WeakReference<CommentPrensenter.Callback> reference =
            new WeakReference<CommentPrensenter.Callback>(callback);

        VolleyRequest request = new VolleyRequest(context, WardrobeShowAPI.postComment(wardrobeId, comment.getContent(),
            userId), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Null once the callback has been collected; the response is then dropped.
                CommentPrensenter.Callback liveCallback = reference.get();
                if (liveCallback != null) {
                    if (CommonHelper.hasError(jsonObject)) {
                        liveCallback.onFailure(CommentPrensenter.Callback.Action.add,
                                new VolleyError(jsonObject.optString("error")));
                        return;
                    } else {
                        // The server's copy of the comment is reported, and a reply lacking a
                        // comment object fires no callback. The presenter's callback ignores the
                        // action argument and routes by the action it recorded when sending, so
                        // this still reaches its add branch.
                        JSONObject commentJSON = jsonObject.optJSONObject("comment");
                        if (commentJSON != null) {
                            Comment comment = GsonHelper.fromJson(commentJSON.toString(), Comment.class);
                            liveCallback.onSuccess(CommentPrensenter.Callback.Action.remove, comment);
                        }

                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyHelper.errorToast(context, volleyError);
                CommentPrensenter.Callback liveCallback = reference.get();
                if (liveCallback != null) {
                    liveCallback.onFailure(CommentPrensenter.Callback.Action.add, volleyError);
                }
            }
        });

        // The tag lets cancelRequests cancel every request this instance queued.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    @Override
    public void deleteComment(String wardrobeId, final Comment comment, CommentPrensenter.Callback callback) {
        final WeakReference<CommentPrensenter.Callback> reference =
                new WeakReference<CommentPrensenter.Callback>(callback);

        // Only the comment id goes to the server; on success, the same comment object passed in is
        // reported back.
        VolleyRequest request = new VolleyRequest(context, WardrobeShowAPI.deleteComment(comment.getId()), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        CommentPrensenter.Callback liveCallback = reference.get();
                        if (liveCallback != null) {
                            if (!CommonHelper.hasError(jsonObject)) {
                                liveCallback.onSuccess(CommentPrensenter.Callback.Action.remove, comment);
                            } else {
                                liveCallback.onFailure(CommentPrensenter.Callback.Action.remove,
                                        new VolleyError(jsonObject.optString("error")));
                                // Shown only while the callback is alive: the server's error
                                // message appears as a toast.
                                Toast.makeText(context, CommonHelper.getErrorMessage(jsonObject), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyHelper.errorToast(context, volleyError);
                CommentPrensenter.Callback liveCallback = reference.get();
                if (liveCallback != null) {
                    liveCallback.onFailure(CommentPrensenter.Callback.Action.remove, volleyError);
                }
            }
        });

        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    @Override
    public void cancelRequests() {
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }
}
