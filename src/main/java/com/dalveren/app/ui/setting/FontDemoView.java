/*
 * A font preview panel with confirm and cancel buttons. The constructor registers this view on its
 * own notifier. onFinishInflate inflates the layout once and fires that notifier, and
 * onViewChanged binds fontDemo and wires the buttons. Both buttons report to the inherited
 * listener, which is read at click time, so a listener set after inflation still receives the
 * clicks.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontDemoView extends FontDemoBaseView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * The global notifier is replaced only around registration, so this view's listener attaches
     * to its own notifier.
     */
    public FontDemoView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation when the method is called again; FontListView calls it
        // by hand for each new preview.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.font_demo_view, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Callers set text and typeface on fontDemo, so it must be bound before they use it.
        this.fontDemo = (TextView) hasViews.internalFindViewById(R.id.font_demo);
        View confirmButton = hasViews.internalFindViewById(R.id.button_confirm);
        View cancelButton = hasViews.internalFindViewById(R.id.button_cancel);
        // Buttons missing from the layout are left without listeners and are not an error.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap does nothing.
                    FontDemoBaseView.Listener listener = FontDemoView.this.listener;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FontDemoBaseView.Listener listener = FontDemoView.this.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
    }
}
