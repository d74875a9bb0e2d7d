package com.dalderio.android.hybrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.lang.ref.WeakReference;

import org.velrenex.lightning.hybrid.LightningAnimatorSet;

/**
 * Holds everything through weak references, so a running animation does not keep the Lightning
 * host, its view or its animator sets alive.
 */
class AnimationAdapter extends AnimatorListenerAdapter {

        private WeakReference<Lightning> lightningRef;

        private WeakReference<LightningAnimatorSet> lightningAnimatorSetRef;

        private WeakReference<View> viewRef;

        private WeakReference<AnimatorSet> animatorSetRef;

        public AnimationAdapter(Lightning lightning, View view, AnimatorSet animatorSet, LightningAnimatorSet lightningAnimatorSet) {
            animatorSetRef = new WeakReference<>(animatorSet);
            lightningAnimatorSetRef = new WeakReference<>(lightningAnimatorSet);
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
            // Callbacks run only while both the host and the LightningAnimatorSet are still
            // reachable.
            if (lightningAnimatorSetRef != null
                    && lightningRef != null
                    && lightningAnimatorSetRef.get() != null
                    && lightningRef.get() != null) {
                lightningRef.get()
                        .runCallbacks(viewRef.get(), lightningAnimatorSetRef.get().callbacks);
            }
        }

        private void clearReferences() {
            viewRef.clear();
            lightningAnimatorSetRef.clear();
            lightningRef.clear();
            animatorSetRef.clear();
        }
    }
