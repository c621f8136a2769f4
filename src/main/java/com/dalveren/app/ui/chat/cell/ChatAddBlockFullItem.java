/*
 * Builds a vertical card of block, add-to-contacts and report buttons on top of the actions
 * inherited from ChatAddItemView. The constructor registers the view on its own notifier. The
 * first onFinishInflate inflates the layout and notifies, which runs onViewChanged to find the
 * buttons, attach handlers and set margins, orientation and background. Every button click runs
 * its action and then logs a chat_window click with its own label.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatAddBlockFullItem extends ChatAddItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so a repeat call neither inflates the layout again nor attaches
     * duplicate listeners.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ChatAddBlockFullItem(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // replaceNotifier is static, so restoring the saved notifier keeps the registration
        // limited to this view.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Must run before notifyViewChanged, since onViewChanged finds the buttons among the
            // children added here.
            LinearLayout.inflate(getContext(), R.layout.chat_add_block_full_item_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View blockButton = hasViews.internalFindViewById(R.id.block_button);
        View addButton = hasViews.internalFindViewById(R.id.add_button);
        View reportButton = hasViews.internalFindViewById(R.id.report_button);
        // A button id missing from the layout leaves that action unwired instead of throwing.
        if (blockButton != null) {
            blockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs first, so if it throws, the click is not logged.
                    ChatAddBlockFullItem.this.sendBlockMessage();

                    ChatTracker.INSTANCE.logTrackingEvent(
                            "chat_window",
                            "click", null,
                            "block", null);
                }
            });
        }

        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAddBlockFullItem.this.showSettings();

                    ChatTracker.INSTANCE.logTrackingEvent(
                            "chat_window",
                            "click", null,
                            "add_to_contacts", null);
                }
            });
        }

        if (reportButton != null) {
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the compact bar, the report button here is also tracked, with the
                    // label report.
                    ChatAddBlockFullItem.this.sendReportMessage();

                    ChatTracker.INSTANCE.logTrackingEvent(
                            "chat_window",
                            "click", null,
                            "report", null);
                }
            });
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The same ScreenSize.margin is used on all four sides; with a margin of 16 the card sits
        // 16 px in from each edge of its parent, and height wraps its content.
        final int margin = ScreenSize.margin;
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.white_background_corner);
    }
}
