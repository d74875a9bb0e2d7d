package com.bignerdranch.android.recyclerchoidmode;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
