package com.hb.pinti.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that keeps its touches from its parent, so zoom and pan work inside scrolling layouts.
 */
public class TouchWebView extends WebView {

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every touch so the scrolling parent cannot take over a gesture midway, leaving
        // pinch and pan to the page.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
