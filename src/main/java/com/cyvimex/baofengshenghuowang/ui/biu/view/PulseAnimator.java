package com.cyvimex.baofengshenghuowang.ui.biu.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** A pulse: the view swells a little and comes back to its size. */
public class PulseAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void prepare(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f));
    }
}
