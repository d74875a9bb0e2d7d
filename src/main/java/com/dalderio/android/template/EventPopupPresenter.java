/*
 * Requests a popup description from "page_view/main_popup", sending the id of the last popup
 * shown. When the response has a "view" and the display can show one, it inflates that view with
 * Lightning and passes it to the display with the popup id and hotspot data. The popup id is then
 * stored in private SharedPreferences, so the next request reports it as last_id.
 */
package com.dalderio.android.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.base.BasePresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.hybrid.Lightning;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class EventPopupPresenter implements BasePresenter<EventPopupDisplay, RetrofitRepoWrapper<DynamicAPI>> {

    EventPopupDisplay display;
    SharedPreferences prefs;
    Lightning lightning;
    private RetrofitRepoWrapper<DynamicAPI> repo;

    public EventPopupPresenter(EventPopupDisplay display, RetrofitRepoWrapper<DynamicAPI> repo) {
        this.display = display;
        this.repo = repo;
        // Preference file used here only through the "activity_popup_id" key.
        prefs = display.getContext().getSharedPreferences("com.dalderio.android.event.pop", Context.MODE_PRIVATE);
    }

    public void loadPopup() {
        HashMap<String, String> params = new HashMap<>(1);
        // On the first run nothing is stored, so last_id is null.
        params.put("last_id", prefs.getString("activity_popup_id", null));
        repo.getWrapped().dynamicGet("page_view/main_popup", params, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                handleResponse(jsonObject, response);
            }

            public void handleResponse(JSONObject jsonObject, Response response) {
                // The converter yields null for an unparsable body, so a null body, a display that
                // refuses, or a missing "view" all end the call quietly.
                if (jsonObject == null || !display.canShow() || !jsonObject.has("view")) {
                    return;
                }
                lightning = Lightning.create(display.getContext()).setTag(EventPopupPresenter.class.getName());
                View view = lightning.inflateView(jsonObject);
                JSONObject hotspot = jsonObject.optJSONObject("hotspot");

                display.show(view, jsonObject.optString("popup_id"), hotspot);
                String popupId = jsonObject.optString("popup_id");
                // The id is saved only after show and only when non-empty, so a response without
                // popup_id leaves the previous last_id in place.
                if (!TextUtils.isEmpty(popupId)) prefs.edit().putString("activity_popup_id", popupId).apply();
            }


            @Override
            public void failure(RetrofitError error) {
                Timber.e("error when load popup", error);
            }
        });
    }
}
