/*
 * Draws a bitmap filled into an oval that covers the drawable's bounds. onBoundsChange copies the
 * bounds that draw uses, so square bounds give a circle. The intrinsic size is the bitmap's own
 * size.
 */
package com.lordabex.instasave;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
	private final Paint paint;
    private final Bitmap bitmap;
    private final RectF bounds;
    private final int intrinsicWidth;
    private final int intrinsicHeight;

    public CircleDrawable(Bitmap source) {
        this.bitmap = source;
        this.bounds = new RectF();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // The shader has no matrix, so the bitmap is not scaled to the bounds. CLAMP stretches its
        // edge pixels over any area the bitmap does not cover.
        this.paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.intrinsicWidth = this.bitmap.getWidth();
        this.intrinsicHeight = this.bitmap.getHeight();
    }
	
	@Override
	public void draw(Canvas canvas) {
        canvas.drawOval(this.bounds, this.paint);
	}

	@Override
	public int getIntrinsicHeight() {
		 return this.intrinsicHeight;
	}
	
	@Override
    public int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

	@Override
	public int getOpacity() {
		// Reported as translucent because the area outside the oval stays transparent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }
	
	@Override
    public void setAlpha(int alpha) {
        // Skips invalidation when the alpha is unchanged, which avoids redrawing for nothing.
        if (this.paint.getAlpha() != alpha) {
            this.paint.setAlpha(alpha);
            this.invalidateSelf();
        }
    }

	@Override
	public void setColorFilter(ColorFilter cf) {
		this.paint.setColorFilter(cf);
	}
	
	@Override
	public void setFilterBitmap(boolean filter) {
        this.paint.setFilterBitmap(filter);
        this.invalidateSelf();
    }

	@Override
	public void setDither(boolean dither) {
        this.paint.setDither(dither);
        this.invalidateSelf();
    }
}
