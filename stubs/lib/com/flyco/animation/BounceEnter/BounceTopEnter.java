// Stand-in for library com.flyco.animation, written for this app.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/** Drops the view in from above with a small bounce. */
public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float d = view.getResources().getDisplayMetrics().density;
        animSet.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -250 * d, 30 * d, -10 * d, 0),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1, 1, 1));
    }
}
