package com.dalderio.android;

public final class R {
}
