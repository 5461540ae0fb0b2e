/*
 * Stand-in for Crashlytics, which the registries don't serve: a kit that does nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
