/*
 * Each draw re-renders the target view into a bitmap an eighth of its size on each side, stretches
 * that over this view with bitmap filtering, and then darkens it. Nothing is cached, so the copy
 * follows the target only when this view redraws; setBlurredView forces one redraw.
 */
package com.app.incroyable.do_not_touch_my_phone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

//Draws a blurred, darkened copy of another view: that view drawn small, then scaled up with filtering
public class BlurringView extends View {

    /**
     * Shrink factor per side: a 1080×1920 target becomes a 135×240 bitmap.
     */
    private static final int DOWNSAMPLE = 8;

    private View blurredView;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A target under 8 px in either dimension would give a zero-size bitmap, which
        // createBitmap rejects, so drawing is skipped.
        if (blurredView == null || blurredView.getWidth() < DOWNSAMPLE || blurredView.getHeight() < DOWNSAMPLE)
            return;
        Bitmap small = Bitmap.createBitmap(blurredView.getWidth() / DOWNSAMPLE, blurredView.getHeight() / DOWNSAMPLE,
                Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        // Scaling the small canvas lets the target draw its full size into the reduced bitmap.
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        blurredView.draw(smallCanvas);
        // A null source rectangle uses the whole bitmap; filtering while stretching it is what
        // produces the blur.
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        // Alpha 0x66 is about 40% black over the image.
        canvas.drawColor(0x66000000);
        // Freed on every draw because the next draw builds a new one.
        small.recycle();
    }
}
