/*
 * Three ItemTouchUIUtil strategies for how ItemTouchHelper draws an item while it is dragged or
 * swiped. VisibilityTouchUi hides the real view and paints it by hand at the offset,
 * TranslationTouchUi moves the view itself with translation, and ElevationTouchUi also raises the
 * active view above its siblings. The helper calls onSelected when an item is picked up, onDraw
 * and onDrawOver on each frame, and clearView when the interaction ends. Each strategy undoes in
 * clearView whatever it set during the gesture.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

public class TouchUiUtils {

    public static class VisibilityTouchUi implements ItemTouchUIUtil {

        /**
         * save and restore keep the translation from affecting anything drawn later on the same
         * canvas.
         */
        private void drawItem(Canvas c, RecyclerView recyclerView, View mView, float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            recyclerView.drawChild(c, mView, 0);
            c.restore();
        }

        @Override
        public void clearView(View view) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelected(View view) {
            // Hidden, so RecyclerView's normal pass leaves it out and drawItem paints it at the
            // offset instead.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View mView, float dX, float dY,
                           int actionState, boolean isCurrentlyActive) {
            // Swipes are painted in onDraw, beneath the other items, while drags are painted in
            // onDrawOver, above them, so a dragged item floats over its neighbours.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                drawItem(c, recyclerView, mView, dX, dY);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View mView, float dX, float dY,
                               int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                drawItem(c, recyclerView, mView, dX, dY);
            }
        }
    }

    public static class TranslationTouchUi implements ItemTouchUIUtil {

        @Override
        public void clearView(View view) {
            // Clears the translation set in onDraw, so a recycled view does not appear shifted.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        @Override
        public void onSelected(View view) {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View mView, float dX, float dY,
                           int actionState, boolean isCurrentlyActive) {
            // ViewCompat keeps these calls working on API levels that lack the View setters.
            ViewCompat.setTranslationX(mView, dX);
            ViewCompat.setTranslationY(mView, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View mView, float dX, float dY,
                               int actionState, boolean isCurrentlyActive) {
        }
    }

    public static class ElevationTouchUi extends TranslationTouchUi {

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View mView, float dX, float dY,
                           int actionState, boolean isCurrentlyActive) {
            // The item is raised only while the user is still touching it.
            if (isCurrentlyActive) {
                // This tag holds the elevation from before the lift; if it is already set, the
                // view has been raised, so the raise happens once per interaction rather than on
                // every frame.
                Object originalElevation = mView.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(mView);
                    // One above the highest other child: with siblings at 0 and 4 the item goes to
                    // 5 and draws on top.
                    float newElevation = 1f + findMaxElevation(recyclerView, mView);
                    ViewCompat.setElevation(mView, newElevation);
                    mView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, mView, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * Starts at 0, so children with negative elevation count as 0; the item itself is skipped
         * so its raised value does not feed back into the result.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Restores the elevation only when a Float was stored, then always clears the tag so
            // the next lift records the value afresh.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}
