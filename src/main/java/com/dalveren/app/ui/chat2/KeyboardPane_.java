/*
 * Resizable chat layout that binds its views once it finishes inflating from XML. The constructor
 * registers it on its own notifier, and onFinishInflate fires that notifier a single time.
 * onViewChanged then looks up the keyboard margin view and creates a new container frame with the
 * app background color.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeyboardPane_ extends ResizableChatLayout implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second bind, which would replace container with another new frame.
     */
    public boolean viewsBound = false;
    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    public KeyboardPane_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The temporary swap routes the listener registration into this view's registry; the prior
        // global notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.viewsBound) {
            this.viewsBound = true;
            this.viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contentView = hasViews.internalFindViewById(R.id.keyboardMargin);
        this.container = new FrameLayout(getContext());
        this.container.setBackgroundColor(AppKitTools.getColor(R.color.background));
    }
}
