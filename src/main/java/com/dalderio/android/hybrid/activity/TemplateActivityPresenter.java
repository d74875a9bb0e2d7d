/*
 * Loads the board for TemplateActivity from a path given in the launch extras and handles its
 * share action. onCreate must run before loadBoard, since it reads path and options from the
 * Intent. loadBoard turns the options JSON into request parameters, shows the progress dialog and
 * hands the parsed response to the view. share fetches share details once, caches them in
 * shareInfo and then opens the share screen.
 */
package com.dalderio.android.hybrid.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.google.gson.Gson;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hybrid.activity.data.PagingBoardResp;
import com.dalderio.android.hybrid.activity.data.ShareType;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TemplateActivityPresenter extends ActivityPresenter<TemplateActivity, RetrofitRepoWrapper<DynamicAPI>> {

	/**
	 * Read from the launch Intent extras in onCreate; method falls back to "GET" when absent.
	 */
	String path, method, options, source, extra;
	private RetrofitRepoWrapper<ShareAPI> shareRepo;

	/**
	 * Cached after the first successful fetch so later shares skip the request.
	 */
	ShareInfoResp shareInfo;

	public TemplateActivityPresenter(TemplateActivity display) {
		super(display, DynamicAPIService.createService(DynamicAPI.class, "TemplateActivityPresenter"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = display.getIntentExtras();
		path = extras.getString("path");
		method = extras.getString("method", "GET");
		options = extras.getString("options");
		source = extras.getString("source");
		extra = extras.getString("extra");
	}

	private RetrofitRepoWrapper<ShareAPI> getShareRepo() {
		if (shareRepo == null) {
			shareRepo = MomosoApiService.createRepository(ShareAPI.class, getClass().getName());
		}
		return shareRepo;
	}

	/**
	 * Each top-level key of options becomes a parameter with its value read as a string, e.g.
	 * {"page":1} gives page=1. A JSON error stops the parsing and is printed; keys read before it
	 * are kept and the request still goes out.
	 */
	public void loadBoard() {
		HashMap<String, String> params = new HashMap<String, String>(1);

		try {
			if (options != null) {
				JSONObject option = new JSONObject(options);
				for (Iterator<String> iter = option.keys(); iter.hasNext(); ) {
					String key = iter.next();
					params.put(key, option.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Callback<JSONObject> callback = new Callback<JSONObject>() {
			@Override
			public void success(JSONObject object, Response response) {
				// Checks isDestroyed so a late response does not touch a finished activity.
				if (!isDestroyed()) {
					// Gson parses the response through its JSON text into PagingBoardResp.
					PagingBoardResp board = new Gson().fromJson(object.toString(), PagingBoardResp.class);
					display.getProgressDialog().dismiss();
					// An error response is handled like a failed request: the view goes back to
					// showLoading.
					if (board.hasError()) {
						display.showLoading();
					} else {
						display.showBoard(board);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (!isDestroyed()) {
					display.getProgressDialog().dismiss();
					display.showLoading();
				}
			}
		};
		// Shown before the request and dismissed in either callback.
		display.getProgressDialog().show();
		repository.getWrapped().dynamicGet(path, params, callback);
	}

	public void share() {
		ShareType t = display.getShareType();
		// Both obj_id and obj_type are required; without them share does nothing.
		if (TextUtils.isEmpty(t.obj_id) || TextUtils.isEmpty(t.obj_type)) {
			return;
		}

		try {
			// valueOf throws for an obj_type that matches no ShareTarget constant, and the catch
			// below then ends share quietly.
			final ShareTarget target = ShareTarget.valueOf(t.obj_type);
			if (shareInfo == null) {
				getShareRepo().getWrapped().getShareInfo(target.name(), t.obj_id, new MomosoApiCallback<ShareInfoResp>(display.getContext()) {
					@Override
					public void onSuccess(@NonNull ShareInfoResp share, Response response) {
						if (!isDestroyed()) {
							shareInfo = share;
							launchShare(target);
						}
					}

					@Override
					public void onFailed(@NonNull ShareInfoResp share, Response response) {
					}

					@Override
					public void onNetworkFailure(RetrofitError error) {
						if (isDestroyed()) {
							ToastUtils.showShort(R.string.network_error);
						}
					}
				});
			} else {
				launchShare(target);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Opens the share screen with the cached shareInfo, the target and the object id.
	 */
	private void launchShare(ShareTarget target) {
		ShareType t = display.getShareType();
		MomosoShareActivity.startWithInfoAndTarget(display, shareInfo, target, t.obj_id);
	}
}
