/*
 * An AppCompatImageView with only the inflation constructor, so it can be declared in XML layouts.
 * It adds no behavior of its own.
 */
package com.hb.pinti.widgets.splashview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The splash screen's icon.
 */
public class SplashView extends AppCompatImageView {

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
