/*
 * Touch listener that records where the finger goes down and, on lift, compares the movement
 * against a 50 dp threshold to call one of four empty hooks, which subclasses override. The
 * horizontal hooks win only when the horizontal movement is larger than the vertical.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

//Reports a swipe, from where the finger goes down to where it lifts, in its main direction
public class GestureListener implements View.OnTouchListener {

    private float minDistance, startX, startY;

    public GestureListener(Context context) {
        // 50 dp in pixels: density 3 gives 150 px.
        minDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - startX;
            float dy = event.getY() - startY;
            // With a 150 px threshold, dx -200 and dy 40 is a left swipe; equal dx and dy fall
            // through to the vertical test.
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > minDistance) {
                if (dx > 0) onSwipeRight();
                else onSwipeLeft();
            } else if (Math.abs(dy) > minDistance) {
                if (dy > 0) onSwipeDown();
                else onSwipeUp();
            }
        }
        // Always consumed, so the view's own touch handling never gets these events.
        return true;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
