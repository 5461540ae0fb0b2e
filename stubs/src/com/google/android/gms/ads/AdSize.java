/*
 * Stand-in for AdMob's AdSize, which the registries don't serve.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no width or height here, unlike AdMob's, which fits the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
