/*
 * Fans each home lifecycle callback out to a list of child handlers, calling them in the order
 * they were added.
 */
package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CompositeHomeHandler extends BaseHomeHandler {
    public List<BaseHomeHandler> handlers = new ArrayList<>();

    @Override
    public void onActivityResult(Activity home, int requestCode, int resultCode, Intent data) {
        for (BaseHomeHandler homeHandler : handlers) {
            homeHandler.onActivityResult(home, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        for (BaseHomeHandler homeHandler : handlers) {
            homeHandler.onDestroy();
        }
        // Emptied after destroy, so later pause, resume or result callbacks reach no child.
        handlers.clear();
    }

    @Override
    public void onPause() {
        for (BaseHomeHandler homeHandler : handlers) {
            homeHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        for (BaseHomeHandler homeHandler : handlers) {
            homeHandler.onResume();
        }
    }

    /**
     * There is no duplicate check, so a handler added twice receives every callback twice.
     */
    public void add(BaseHomeHandler homeHandler) {
        handlers.add(homeHandler);
    }
}
