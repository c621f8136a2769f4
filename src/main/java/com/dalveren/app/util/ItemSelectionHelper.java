package com.dalveren.app.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Touch listener for list rows that belong together (an order shown as several rows): pressing
 * one row presses every visible row of the list that holds the same id, releasing clears them.
 * The touch is not consumed, so clicks and long clicks still reach the rows.
 */
public class ItemSelectionHelper implements View.OnTouchListener {

    /** A row that stands for one or more ids; rows sharing an id are selected together. */
    public interface Identifiable {
        boolean containsId(long id);

        long getIdentifier();
    }

    private final ListView listView;

    public ItemSelectionHelper(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof Identifiable)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(((Identifiable) view).getIdentifier(), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(((Identifiable) view).getIdentifier(), false);
                break;
            default:
                break;
        }
        return false;
    }

    private void setPressed(long id, boolean pressed) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof Identifiable && ((Identifiable) child).containsId(id)) {
                child.setPressed(pressed);
            }
        }
    }
}
