package com.dalderio.android.hybrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.lang.ref.WeakReference;

import org.velrenex.lightning.hybrid.LightningAnimatorSet;

/**
 * Holds the Lightning host, its view and its animator sets through weak references, so a running
 * animation does not keep them alive. It keeps the LightningAnimatorSet, which no caller keeps.
 */
class AnimationAdapter extends AnimatorListenerAdapter {

        private WeakReference<Lightning> lightningRef;

        private LightningAnimatorSet lightningAnimatorSet;

        private WeakReference<View> viewRef;

        private WeakReference<AnimatorSet> animatorSetRef;

        public AnimationAdapter(Lightning lightning, View view, AnimatorSet animatorSet, LightningAnimatorSet lightningAnimatorSet) {
            animatorSetRef = new WeakReference<>(animatorSet);
            this.lightningAnimatorSet = lightningAnimatorSet;
            lightningRef = new WeakReference<>(lightning);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            clearReferences();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Callbacks run only while the host is still reachable and the set was not cancelled.
            if (lightningAnimatorSet != null
                    && lightningRef != null
                    && lightningRef.get() != null) {
                lightningRef.get()
                        .runCallbacks(viewRef.get(), lightningAnimatorSet.callbacks);
            }
        }

        private void clearReferences() {
            viewRef.clear();
            lightningAnimatorSet = null;
            lightningRef.clear();
            animatorSetRef.clear();
        }
    }
