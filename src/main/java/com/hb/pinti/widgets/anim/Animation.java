/*
 * Shared state for Combinable animations. setDuration, setInterpolator and setListener each store
 * their value and return this, so calls can be chained, and getDuration reads the duration back.
 * Subclasses read the protected fields; a field that was never set keeps its default of 0 or null.
 */
package com.hb.pinti.widgets.anim;

import android.animation.TimeInterpolator;

/**
 * Base of the combinable animations: keeps the duration, interpolator and listener.
 */
public abstract class Animation implements Combinable {

    protected long duration;
    protected TimeInterpolator interpolator;
    protected AnimationListener listener;

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public Animation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public Animation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public Animation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }
}
