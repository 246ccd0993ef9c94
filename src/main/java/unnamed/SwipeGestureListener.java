/*
 * Turns raw touch events on a view into tap and single-axis swipe callbacks for a subclass. A
 * touch becomes a swipe once it moves more than 100 units from where it went down, with the
 * horizontal axis checked first, and the swipe stays locked to that axis until release or cancel.
 * During a swipe, distance is measured from the point where the threshold was crossed, not from
 * the touch-down point. Releasing without having swiped counts as a tap.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeGestureListener implements View.OnTouchListener {

    public enum SwipeDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    /**
     * 0 means no swipe yet, 1 a horizontal swipe and 2 a vertical one.
     */
    private int swipeState;
    /**
     * Anchor is the position of the move event that started the swipe.
     */
    private float anchorX;
    private float anchorY;
    /**
     * Protected so subclasses can read where the touch began.
     */
    protected float downX;
    protected float downY;

    protected SwipeGestureListener() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compared against raw event coordinates, which are pixels, so the threshold is not scaled
        // for screen density.
        final float touchSlop = 100;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipeState = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (swipeState == 0) {
                    onTap();
                } else {
                    onSwipeEnded();
                    swipeState = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is no tap, but a started swipe still ends.
                if (swipeState != 0) {
                    onSwipeEnded();
                    swipeState = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = 0, diffY = 0;
                if (swipeState == 0) {
                    diffX = event.getX() - downX;
                    diffY = event.getY() - downY;
                } else {
                    diffX = event.getX() - anchorX;
                    diffY = event.getY() - anchorY;
                }
                // Example: down at x=50, then a move to x=170 gives diffX=120 > 100, so the state
                // becomes 1 with the anchor at 170 and RIGHT starts; a later move to x=140 gives
                // diffX=-30 and reports LEFT with distance 30.
                if (swipeState == 0 && Math.abs(diffX) > touchSlop) {
                    swipeState = 1;
                    anchorX = event.getX();
                    anchorY = event.getY();
                    if (diffX > 0) {
                        onSwipeStarted(SwipeDirection.RIGHT);
                    } else {
                        onSwipeStarted(SwipeDirection.LEFT);
                    }
                    // From here on the distance is measured from the anchor, which this event is.
                    diffX = diffY = 0;
                } else if (swipeState == 0 && Math.abs(diffY) > touchSlop) {
                    swipeState = 2;
                    anchorX = event.getX();
                    anchorY = event.getY();
                    if (diffY > 0) {
                        onSwipeStarted(SwipeDirection.DOWN);
                    } else {
                        onSwipeStarted(SwipeDirection.UP);
                    }
                    diffX = diffY = 0;
                }
                if (swipeState == 1) {
                    if (diffX > 0) {
                        onSwiping(SwipeDirection.RIGHT, diffX);
                    } else {
                        onSwiping(SwipeDirection.LEFT, -diffX);
                    }
                } else if (swipeState == 2) {
                    if (diffY > 0) {
                        onSwiping(SwipeDirection.DOWN, diffY);
                    } else {
                        onSwiping(SwipeDirection.UP, -diffY);
                    }
                }
                break;
        }
        // Returning true consumes every event, so this listener receives the whole gesture,
        // including the later MOVE and UP events.
        return true;
    }

    public abstract void onTap();
    public abstract void onSwipeStarted(SwipeDirection dir);
    public abstract void onSwiping(SwipeDirection dir, float dist);
    public abstract void onSwipeEnded();


}
