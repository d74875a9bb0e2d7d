/*
 * Serves as a Picasso Target that puts the loaded image, the placeholder or the error image into a
 * view's background. A static map keyed weakly by view keeps each target alive until its view is
 * collected.
 */
package com.dalderio.android.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads an image into a view's background. Picasso keeps targets weakly, so each target is kept
 * here for as long as its view lives.
 */
public class PicassoBackgroundTarget implements Target {

  /**
   * A new target for the same view replaces the old one; the map is shared across threads and
   * guarded by its own lock.
   */
  private static final Map<View, PicassoBackgroundTarget> TARGETS = new WeakHashMap<>();

  /**
   * Held weakly so the map's value does not keep its own key, the view, alive.
   */
  private final WeakReference<View> view;

  public PicassoBackgroundTarget(View view) {
    this.view = new WeakReference<>(view);
    synchronized (TARGETS) {
      TARGETS.put(view, this);
    }
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    View v = view.get();
    if (v != null) {
      // The bitmap is wrapped with the view's resources so it is scaled for the screen density.
      setBackground(new BitmapDrawable(v.getResources(), bitmap));
    }
  }

  @Override
  public void onBitmapFailed(Drawable errorDrawable) {
    // With no error image the placeholder, or whatever was there, stays.
    if (errorDrawable != null) {
      setBackground(errorDrawable);
    }
  }

  @Override
  public void onPrepareLoad(Drawable placeHolderDrawable) {
    if (placeHolderDrawable != null) {
      setBackground(placeHolderDrawable);
    }
  }

  @SuppressWarnings("deprecation")
  private void setBackground(Drawable drawable) {
    View v = view.get();
    // The view may have been collected by the time a callback runs; then nothing is drawn.
    if (v != null) {
      v.setBackgroundDrawable(drawable);
    }
  }
}
