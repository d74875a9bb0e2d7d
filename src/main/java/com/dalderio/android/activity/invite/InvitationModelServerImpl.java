/*
 * Sends invitation-code requests to the server through the shared Volley queue and turns the JSON
 * replies into calls on a caller's callback. Each public request method builds a VolleyRequest
 * whose success and error listeners forward to a private handler. It queues the request under a
 * fixed tag, which cancelAll later uses to drop pending requests. The context and every callback
 * are held only weakly, so a handler does nothing once either has been collected. A caller must
 * therefore keep its own strong reference to the callback until a reply arrives.
 */
package com.dalderio.android.activity.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.R;
import com.dalderio.android.api.InvitationAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.invitation.data.CouponCode;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import timber.log.Timber;

public class InvitationModelServerImpl implements InvitationModel {

    /**
     * Held weakly so a queued request does not keep an activity alive; each redeem handler reads
     * it again and skips the callback when it is gone.
     */
    private WeakReference<Context> contextRef;

    public InvitationModelServerImpl(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void redeemInvitationCode(String code,
                                     InputInvitationCodeCallback callback) {
        // With no context or an empty code, the method returns without queuing anything and
        // without calling the callback.
        if (contextRef.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The listeners capture only this weak reference, so a callback with no other strong owner
        // can be collected before the reply and then receives nothing.
        final WeakReference<InputInvitationCodeCallback> callbackRef = new
                WeakReference<InputInvitationCodeCallback>(callback);
        VolleyRequest request = new VolleyRequest(contextRef.get(), InvitationAPI.redeemInvitationCode(code),
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleRedeemResponse(callbackRef, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleRedeemError(callbackRef, error);
                    }
                });
        // The tag must match the one cancelled in cancelAll.
        VolleyProvider.getInstance().addToQueue(request, "redeem_code");
    }

    private void handleRedeemResponse(
            WeakReference<InputInvitationCodeCallback> callbackRef, JSONObject response) {
        Timber.v(String.valueOf(response));
        Context context = contextRef.get();
        InputInvitationCodeCallback callback = callbackRef.get();
        // Both references must still be live; otherwise the reply is only logged.
        if (callback != null && context != null) {
            if (CommonHelper.hasError(response)) {
                // The string resource is handed to getErrorMessage along with the response, and
                // the failure is reported with a null VolleyError because the request itself went
                // through.
                String msg = CommonHelper.getErrorMessage(response, context.getResources()
                        .getString(R.string.invitation_model_server_impl_text));
                callback.onRedeemFailed(null, msg);
            } else {
                Bundle bundle = new Bundle();
                String type = response.optString("code_type");
                // Only two code types produce a success call: a coupon reply carries a parsed
                // CouponCode plus content and title, and an invitation reply carries avatar,
                // content, name and title. Any other or missing code_type leads to no callback at
                // all.
                if ("coupon".equals(type)) {
                    String couponInfo = response.optString("coupon");
                    CouponCode coupon = GsonHelper.fromJson(couponInfo, CouponCode.class);
                    // If the coupon JSON does not parse, the bundle just lacks the coupon entry
                    // and success is still reported.
                    if (coupon != null) {
                        bundle.putParcelable("coupon", coupon);
                    }
                    bundle.putString("content", response.optString("content"));
                    bundle.putString("title", response.optString("title"));
                    callback.onRedeemSuccess(type, bundle);
                } else if ("invitation".equals(type)) {
                    bundle.putString("avatar", response.optString("avatar"));
                    bundle.putString("content", response.optString("content"));
                    bundle.putString("name", response.optString("name"));
                    bundle.putString("title", response.optString("title"));
                    callback.onRedeemSuccess(type, bundle);
                }
            }
        }
    }

    private void handleRedeemError(
            WeakReference<InputInvitationCodeCallback> callbackRef, VolleyError error) {
        Context context = contextRef.get();
        InputInvitationCodeCallback callback = callbackRef.get();
        if (null != callback && null != context) {
            // Transport and HTTP failures pass the VolleyError through with a second, generic
            // message resource.
            callback.onRedeemFailed(error, context.getResources().getString(R.string.invitation_model_server_impl_text_2));
        }
    }

    @Override
    public void loadInviteMe(InviteMeCallback callback) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        final WeakReference<InviteMeCallback> callbackRef =
                new WeakReference<InviteMeCallback>(callback);
        final VolleyRequest request = new VolleyRequest(context, InvitationAPI.getMyInvitation(),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleInviteMeResponse(callbackRef, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleInviteMeError(callbackRef, error);
            }
        });
        VolleyProvider.getInstance().addToQueue(request, "invite_me");
    }

    /**
     * Static because it needs no context; a reply that CommonHelper flags as an error produces no
     * callback, neither loaded nor failed.
     */
    private static void handleInviteMeResponse(
            WeakReference<InviteMeCallback> callbackRef, JSONObject response) {
        Timber.v(String.valueOf(response));
        InviteMeCallback callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        if (!CommonHelper.hasError(response)) {
            // Fields absent from the reply reach the callback as empty strings from optString, not
            // as null.
            callback.onInviteMeLoaded(response.optString("code"), response.optString("desc"),
                    response.optString("share_title"), response.optString("share_content"),
                    response.optString("share_url"));
        }
    }

    private static void handleInviteMeError(WeakReference<InviteMeCallback> callbackRef,
                                            VolleyError error) {
        InviteMeCallback callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        callback.onInviteMeFailed(error);
    }

    @Override
    public void cancelAll() {
        VolleyProvider.getInstance().cancelRequests("redeem_code");
        VolleyProvider.getInstance().cancelRequests("invite_me");
    }
}
