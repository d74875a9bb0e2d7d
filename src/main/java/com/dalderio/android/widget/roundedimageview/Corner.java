/*
 * Empty annotation with source retention only, so it has no runtime presence.
 */
package com.dalderio.android.widget.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Corner {}
