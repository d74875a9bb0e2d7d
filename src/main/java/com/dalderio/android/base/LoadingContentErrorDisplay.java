package com.dalderio.android.base;

// display may loading, content, error
public interface LoadingContentErrorDisplay extends BaseDisplay {
}
