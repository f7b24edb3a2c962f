/*
 * A plain WebView subclass with the code and XML constructors; it changes nothing of WebView's
 * behaviour.
 */
package com.game.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 对话框里的网页
 */
public class CircleWebView extends WebView {

    public CircleWebView(Context context) {
        super(context);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
