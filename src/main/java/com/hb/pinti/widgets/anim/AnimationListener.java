/*
 * Callback run when an Animation finishes, and it receives that animation.
 */
package com.hb.pinti.widgets.anim;

public interface AnimationListener {
	void onAnimationEnd(Animation animator);
}
