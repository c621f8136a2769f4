package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;

/**
 * A row of action bar buttons for screens that lay out their own bar: each button is made by the
 * injected {@link ActionBarViewFactory} from an {@link ActionBar.ActionBarItem}, and a tap posts
 * the item's id on the UI bus unless the item handles it itself.
 */
public class ActionBarView extends LinearLayout {

    /** The graphs that can inject this view. */
    public interface Component {
        void injectActionBarView(ActionBarView view);
    }

    public UiEventBus uiEventBus;
    public ActivityScope activityScope;
    public ActionBarViewFactory viewFactory;
    /** The same three under the names some graphs inject them by. */
    public UiEventBus eventBus;
    public ActivityScope scope;
    public ActivityScope imageLoader;
    public ActivityScope deviceInfo;
    public ActionBarViewFactory actionBarViewFactory;
    public ActionBarViewFactory factory;
    public ActionBarViewFactory eventHandler;
    public ActionBarViewFactory uiEventHandler;
    public ActionBarViewFactory plusEventHandler;
    /** The signed-in user's module, which one graph injects too. */
    public Object userInfoModule;

    public ActionBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a button for the item. */
    public void addAction(ActionBar.ActionBarItem item) {
        addView(factory().create(getContext(), item), new LayoutParams(-2, -1));
    }

    private ActionBarViewFactory factory() {
        for (ActionBarViewFactory f : new ActionBarViewFactory[]{actionBarViewFactory, viewFactory, factory,
                eventHandler, uiEventHandler, plusEventHandler}) {
            if (f != null) {
                return f;
            }
        }
        return new ActionBarViewFactory(uiEventBus != null ? uiEventBus : eventBus);
    }

    public void removeAllActions() {
        removeAllViews();
    }

    /** Makes the buttons of the action bar items. */
    public static class ActionBarViewFactory {
        public final UiEventBus uiEventBus;

        public ActionBarViewFactory(UiEventBus uiEventBus) {
            this.uiEventBus = uiEventBus;
        }

        public View create(Context context, final ActionBar.ActionBarItem item) {
            if (item.customView != null) {
                item.customView.setOnClickListener(v -> item.performAction());
                item.view = item.customView;
                return item.customView;
            }
            ImageButton button = new ImageButton(context);
            button.setBackground(null);
            if (item.icon != null) {
                button.setImageDrawable(item.icon);
            } else if (item.iconRes != 0) {
                button.setImageResource(item.iconRes);
            }
            button.setContentDescription(item.id);
            button.setEnabled(item.enabled);
            button.setOnClickListener(v -> item.performAction());
            item.view = button;
            return button;
        }
    }

    /** The factory under the names some graphs build it by. */
    public static class ViewFactory extends ActionBarViewFactory {
        public ViewFactory(UiEventBus uiEventBus) {
            super(uiEventBus);
        }
    }

    public static class Factory extends ActionBarViewFactory {
        public Factory(UiEventBus uiEventBus) {
            super(uiEventBus);
        }
    }

    public static class EventHandler extends ActionBarViewFactory {
        public EventHandler(UiEventBus uiEventBus) {
            super(uiEventBus);
        }
    }

    public static class UiEventHandler extends ActionBarViewFactory {
        public UiEventHandler(UiEventBus uiEventBus) {
            super(uiEventBus);
        }
    }

    public static class PlusEventHandler extends ActionBarViewFactory {
        public PlusEventHandler(UiEventBus uiEventBus) {
            super(uiEventBus);
        }
    }
}
