// Stand-in for library com.flyco.animation, written for this app.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** Plays an AnimatorSet built by the subclass on a view. */
public abstract class BaseAnimatorSet {
    protected long duration = 400;
    protected AnimatorSet animSet;

    /** Adds the animators for the view to animSet. */
    public abstract void setAnimation(View view);

    /** Plays the animation on the view; onEnd (may be null) runs once it has ended. */
    public void playOn(View view, final Runnable onEnd) {
        animSet = new AnimatorSet();
        setAnimation(view);
        animSet.setDuration(duration);
        if (onEnd != null) {
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        animSet.start();
    }
}
