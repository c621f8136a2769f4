// Stand-in for the card-layout engine's floating layout (the engine is not served by any registry): a draggable card's
// position, the bottom band it may not enter and the shared vertical shift of floating cards.
package com.dalveren.leego.vlayout.layout;

import android.view.MotionEvent;
import android.view.View;

/** A card that floats over the list and can be dragged. */
public class FloatLayoutHelper extends FixLayoutHelper {

    /** The vertical shift applied to every floating card, e.g. to clear a bar shown below. */
    private static int sTransitionY;

    protected int mBottomRestricted;

    public static void setTransitionY(int transitionY) {
        sTransitionY = transitionY;
    }

    public static int getTransitionY() {
        return sTransitionY;
    }

    /** Height at the bottom of the list that the card is kept out of. */
    public void setBottomRestricted(int bottomRestricted) {
        mBottomRestricted = bottomRestricted;
    }

    /** Drags the floating view and records where it is. */
    public static class TouchListener implements View.OnTouchListener {

        private final FloatLayoutHelper floatLayoutHelper;
        private float lastY;

        public TouchListener(FloatLayoutHelper floatLayoutHelper) {
            this.floatLayoutHelper = floatLayoutHelper;
        }

        public FloatLayoutHelper getFloatLayoutHelper() {
            return floatLayoutHelper;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - lastY;
                    lastY = event.getRawY();
                    View parent = (View) v.getParent();
                    float maxY = parent == null ? Float.MAX_VALUE
                            : parent.getHeight() - floatLayoutHelper.mBottomRestricted - v.getHeight();
                    float y = Math.max(0, Math.min(maxY, v.getY() + dy));
                    v.setY(y);
                    floatLayoutHelper.setY((int) y);
                    return true;
                default:
                    return false;
            }
        }
    }
}
