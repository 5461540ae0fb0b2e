/*
 * Common contract for animations: every setter returns an Animation so calls can chain, and
 * getAnimatorSet returns the AnimatorSet behind it.
 */
package com.hb.pinti.widgets.anim;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

public interface Combinable {

	void animate();
	long getDuration();
	AnimatorSet getAnimatorSet();
	Animation setDuration(long duration);
	Animation setInterpolator(TimeInterpolator interpolator);
	Animation setListener(AnimationListener listener);
}
