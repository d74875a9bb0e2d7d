package com.dalderio.android.data;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * The OkHttp client of both RestAdapters. The repository factories name the caller (its uid or
 * tag) just before they create a service, and each request is logged with that name.
 */
public class MomosoOKClient extends OkClient {

    private static volatile String requestTag;

    public MomosoOKClient(OkHttpClient client) {
        super(client);
    }

    public static void setUid(String uid) {
        requestTag = uid;
    }

    public static void setRequestTag(String tag) {
        requestTag = tag;
    }

    public static String getRequestTag() {
        return requestTag;
    }

    @Override
    public Response execute(Request request) throws IOException {
        Timber.v("[%s] %s %s", requestTag, request.getMethod(), request.getUrl());
        return super.execute(request);
    }
}
