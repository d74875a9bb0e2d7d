/*
 * Collects a method, a URL and a timeout through chained setters; build copies them into finals,
 * so setter calls made later do not change an Observable already built. Each subscription opens
 * its own HttpURLConnection on the IO scheduler. It then either emits the body stream once and
 * completes, or emits an error.
 */
package com.dalderio.android.rx;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Builds an Observable that opens a URL on the IO scheduler and emits the response body stream.
 * The subscriber reads and closes the stream.
 */
public class RxURLObsBuilder {

    private String method = "GET";
    private String url;
    /**
     * Used for both the connect and the read timeout; 30 * 1000 gives 30 000 ms.
     */
    private int timeoutMillis = 30 * 1000;

    public RxURLObsBuilder get() {
        this.method = "GET";
        return this;
    }

    public RxURLObsBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RxURLObsBuilder timeout(int millis) {
        this.timeoutMillis = millis;
        return this;
    }

    public Observable<InputStream> build() {
        final String target = url;
        final String verb = method;
        final int timeout = timeoutMillis;
        return Observable.create(new Observable.OnSubscribe<InputStream>() {
            @Override
            public void call(Subscriber<? super InputStream> subscriber) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setRequestMethod(verb);
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    // getResponseCode sends the request and waits for the status. A status outside
                    // 200..299, for example 404, becomes an IOException, so the subscriber sees it
                    // through onError instead of as a stream.
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " for " + target);
                    }
                    subscriber.onNext(connection.getInputStream());
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
