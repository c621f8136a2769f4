package com.dalveren.app.ui.actionbar;

import androidx.fragment.app.Fragment;

import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;

/**
 * A fragment of the auth screens that carries an action bar; the login component injects its UI
 * bus, activity scope and click handler.
 */
public class ActionBarFragment extends Fragment {

    public UiEventBus uiEventBus;
    public ActivityScope activityScope;
    public ClickHandler clickHandler;

    /** Handles the bar's clicks through the UI bus it is given. */
    public static class ClickHandler {
        public final UiEventBus uiEventBus;

        public ClickHandler(UiEventBus uiEventBus) {
            this.uiEventBus = uiEventBus;
        }
    }
}
