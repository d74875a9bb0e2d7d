package com.dalderio.android.hashtag;

/**
 * A request that reached the server but came back with an error in its body. The message names
 * what was being fetched, e.g. "cash_log".
 */
public class FetchFailedError extends Exception {

    public FetchFailedError(String what) {
        super("fetch failed: " + what);
    }
}
