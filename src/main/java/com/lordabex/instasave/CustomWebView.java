/*
 * WebView whose soft keyboard input is set to plain text with the visible-password variation and
 * no suggestions, so keyboards skip autocomplete and auto-capitalization.
 */
package com.lordabex.instasave;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);

        // These fields are written after super has filled outAttrs, so they replace whatever input
        // type the page's field requested.
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

        // prevent auto caps sentence / word / etc.
        outAttrs.initialCapsMode = 0;

        return conn;
    }


}
