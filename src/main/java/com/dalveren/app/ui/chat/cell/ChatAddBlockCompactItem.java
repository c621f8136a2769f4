/*
 * Builds a fixed-height horizontal bar of block, add and report buttons on top of the actions
 * inherited from ChatAddReportItemView. The constructor registers the view as a listener on its
 * own notifier. The first onFinishInflate then inflates the layout and notifies, which runs
 * onViewChanged to find the buttons, attach click handlers and set size, orientation and
 * background. Block and add clicks also log a chat_window event; report clicks only call
 * sendReportMessage.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatAddBlockCompactItem extends ChatAddReportItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so a repeat call neither inflates the layout into this view again nor
     * attaches the listeners a second time.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ChatAddBlockCompactItem(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // replaceNotifier is static, so the swap changes a shared slot; putting the previous
        // notifier back keeps the registration limited to this view.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look children up through this view; returns null when the id is not in
        // the layout, which onViewChanged checks for.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Inflation must come before the notification, because onViewChanged looks the buttons
            // up among the children this call adds.
            LinearLayout.inflate(getContext(), R.layout.chat_add_block_compact_item_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View blockButton = hasViews.internalFindViewById(R.id.block_button);
        View addButton = hasViews.internalFindViewById(R.id.add_button);
        View reportButton = hasViews.internalFindViewById(R.id.report_button);
        // Each button is optional: an id missing from the layout leaves that action unwired
        // instead of failing.
        if (blockButton != null) {
            blockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs before the tracking call, so an exception thrown by the
                    // action skips the log entry.
                    ChatAddBlockCompactItem.this.sendBlockMessage();
                    ChatTracker.INSTANCE.logTrackingEvent(
                            "chat_window",
                            "click", null,
                            "top_block", null);
                }
            });
        }

        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAddBlockCompactItem.this.showSettings();
                    ChatTracker.INSTANCE.logTrackingEvent(
                            "chat_window",
                            "click", null,
                            "top_add", null);
                }
            });
        }

        if (reportButton != null) {
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAddBlockCompactItem.this.sendReportMessage();
                }
            });
        }
        // Width matches the parent and height is whatever AppUtils.dpToPx returns for 50 on this
        // context; the params are replaced each time onViewChanged runs.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(50, getContext())
        ));
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black20));
    }
}
