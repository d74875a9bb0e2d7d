/*
 * Shows a server-described layout inside a fragment. newInstance packs path, method and options
 * into the arguments, and onCreate reads them back. onCreateView supplies an empty full-size
 * FrameLayout. onActivityCreated sends a request built from those three values through the
 * application's shared request queue. On a response with code 200, it renders the "layout" object
 * through the hosting HybridActivity and adds the result to the frame. The request is tagged with
 * the fragment, so onDestroyView cancels it if it is still pending.
 */
package com.dalderio.android.hybrid;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.HomelessAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridFragment extends Fragment {

    /**
     * The values go into the arguments bundle rather than fields, so they survive when the
     * framework re-creates the fragment.
     */
    public static HybridFragment newInstance(String path, String method, String options) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("method", method);
        bundle.putString("options", options);
        HybridFragment fragment = new HybridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected String path;
    protected String method;
    protected String options;
    private FrameLayout content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; a fragment built without setArguments has null
        // arguments, and these reads would throw.
        path = getArguments().getString("path");
        method = getArguments().getString("method");
        options = getArguments().getString("options");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This frame is the only container the response listener adds to, so it must exist before
        // the request below completes.
        content = new FrameLayout(getActivity());
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request runs after onCreateView, so content is already set when onResponse adds
        // views to it.
        DaldeRio.getApplication().getRequestQueue().add(new VolleyRequest(getActivity(), HomelessAPI.hybrid(method, options, path), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.wtf("wtf",response.toString(2));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Any code other than 200 leaves the frame empty without a message; a
                        // missing code reads as 0 through optInt.
                        if (response.optInt("code") != 200) {
                            return;
                        }
                        JSONObject layout = response.optJSONObject("layout");
                        Log.wtf("wtf", "" + layout.optBoolean(HybridView.children));
                        // layouts with nested content are rendered as view groups
                        if (layout.has(HybridView.children) || layout.has(List.sections) || layout.has(List.adapter)) {
                            // The parent is null; the rendered view is attached to the frame on
                            // the next line.
                            View view = getHybridActivity().renderViewGroup(null, layout);
                            Log.wtf("wtf", view.toString());
                            content.addView(view);
                        } else {
                            // A layout with none of children, sections or cells is rendered as a
                            // single view.
                            content.addView(getHybridActivity().renderView(null, layout));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(getActivity(), error);
            }
        })).setTag(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels by the tag set in onActivityCreated, so a late response is not delivered into a
        // destroyed view.
        DaldeRio.getApplication().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    public HybridActivity getHybridActivity() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        return (HybridActivity) getActivity();
    }

}
