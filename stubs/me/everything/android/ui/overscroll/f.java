// Stand-in for overscroll-decor (not served by any registry): the bounce effect. While the view is at its start (or end) and the finger
// pulls further, the view follows the finger at a third of its travel; when released it slides back.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;
import me.everything.android.ui.overscroll.adapters.OverScrollAdapter;

public class f implements b, View.OnTouchListener {
    public static final int STATE_IDLE = 0, STATE_DRAG_START_SIDE = 1, STATE_DRAG_END_SIDE = 2, STATE_BOUNCE_BACK = 3;
    private static final float RESISTANCE = 3f;
    private static final long BOUNCE_BACK_MS = 300;

    /** A state of the effect; b() is its number. */
    public static final class c {
        private final int id;

        c(int id) {
            this.id = id;
        }

        public int b() {
            return id;
        }
    }

    private static final c IDLE = new c(STATE_IDLE), START = new c(STATE_DRAG_START_SIDE),
            END = new c(STATE_DRAG_END_SIDE), BOUNCE = new c(STATE_BOUNCE_BACK);

    private final OverScrollAdapter adapter;
    private final boolean vertical;
    /** The current state. */
    public c k = IDLE;
    /** Told of state changes. */
    public IOverScrollStateListener l;
    private float lastPos = Float.NaN;

    public f(OverScrollAdapter adapter, boolean vertical) {
        this.adapter = adapter;
        this.vertical = vertical;
        View view = adapter.getView();
        view.setOnTouchListener(this);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** The decorated view. */
    public View c() {
        return adapter.getView();
    }

    private void setState(c state) {
        c old = k;
        k = state;
        if (l != null && old != state) l.onOverScrollStateChange(this, old.b(), state.b());
    }

    private float offset(View v) {
        return vertical ? v.getTranslationY() : v.getTranslationX();
    }

    private void setOffset(View v, float value) {
        if (vertical) v.setTranslationY(value);
        else v.setTranslationX(value);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float pos = vertical ? event.getY() : event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (Float.isNaN(lastPos)) {
                    lastPos = pos;
                    return false;
                }
                float delta = pos - lastPos;
                lastPos = pos;
                float current = offset(v);
                if (k == IDLE || k == BOUNCE) {
                    if (delta > 0 && adapter.isInAbsoluteStart()) {
                        v.animate().cancel();
                        setState(START);
                    } else if (delta < 0 && adapter.isInAbsoluteEnd()) {
                        v.animate().cancel();
                        setState(END);
                    } else {
                        return false;
                    }
                }
                float next = current + delta / RESISTANCE;
                if ((k == START && next <= 0) || (k == END && next >= 0)) {
                    setOffset(v, 0);
                    setState(IDLE);
                    return false;
                }
                setOffset(v, next);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                lastPos = Float.NaN;
                if (k == START || k == END) {
                    setState(BOUNCE);
                    (vertical ? v.animate().translationY(0) : v.animate().translationX(0))
                            .setDuration(BOUNCE_BACK_MS)
                            .withEndAction(() -> {
                                if (k == BOUNCE) setState(IDLE);
                            }).start();
                    return true;
                }
                return false;
            }
            default:
                lastPos = pos;
                return false;
        }
    }
}
