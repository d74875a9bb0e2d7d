/*
 * Click listener that the view injector puts on the Next view. DebouncingOnClickListener drops
 * rapid repeat clicks, and each accepted click reaches doClick, which passes the view to the
 * activity's onNext.
 */
package com.dalderio.android.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PickPhotoActivity$$ViewInjector$1 extends DebouncingOnClickListener {
   final PickPhotoActivity$$ViewInjector injector;
   final PickPhotoActivity target;

   PickPhotoActivity$$ViewInjector$1(PickPhotoActivity$$ViewInjector injector, PickPhotoActivity target) {
      this.injector = injector;
      this.target = target;
   }

   @Override
   public void doClick(View view) {
      this.target.onNext(view);
   }
}
