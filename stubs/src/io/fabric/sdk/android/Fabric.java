/*
 * Stand-in for Fabric, which the registries don't serve: it only writes the kits it is given to
 * the log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final String TAG = "Fabric";

    public static Fabric with(Context context, Kit... kits) {
        Log.i(TAG, "with " + Arrays.toString(kits));
        return new Fabric();
    }
}
