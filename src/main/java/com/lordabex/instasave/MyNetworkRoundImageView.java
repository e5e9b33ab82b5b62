/*
 * Network image view that draws each bitmap as a CircleDrawable.
 */
package com.lordabex.instasave;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class MyNetworkRoundImageView extends NetworkImageView {

    public MyNetworkRoundImageView(Context context) {
        super(context);
    }

    public MyNetworkRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNetworkRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap (Bitmap bm) {
        // Any exception from building the drawable is swallowed, and the view keeps its previous
        // image.
        try {
            setImageDrawable(new CircleDrawable(bm));
        } catch (Exception e) {
        }
    }
}
