/*
 * Chains settings and then starts an animation; the duration stays at 1000 ms unless duration is
 * called. playOn first lets the animator build its animations on the view, then sets the time on
 * its set and starts it.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.view;

import android.view.View;

/** Plays an animator on a view: AnimHelper.with(animator).duration(ms).playOn(view). */
public class AnimHelper {
    private final PulseAnimator animator;
    private long duration = 1000L;

    private AnimHelper(PulseAnimator animator) {
        this.animator = animator;
    }

    public static AnimHelper with(PulseAnimator animator) {
        return new AnimHelper(animator);
    }

    public AnimHelper duration(long duration) {
        this.duration = duration;
        return this;
    }

    public PulseAnimator playOn(View target) {
        animator.prepare(target);
        animator.getAnimatorSet().setDuration(duration);
        animator.getAnimatorSet().start();
        // The same animator is returned, so the caller can hold its set.
        return animator;
    }
}
