/*
 * Stand-in for AdMob's AdRequest, which the registries don't serve.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
