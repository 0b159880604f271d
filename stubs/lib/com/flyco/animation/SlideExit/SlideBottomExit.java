// Stand-in for library com.flyco.animation, written for this app.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/** Slides the view down and out. */
public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float d = view.getResources().getDisplayMetrics().density;
        animSet.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, 250 * d),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0));
    }
}
