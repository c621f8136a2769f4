/*
 * Remote-side chat bubble that inflates its layout into itself once, then binds the inherited
 * content container, time label and tinted arrow fields. The constructor registers this view on a
 * private notifier. The first onFinishInflate inflates the layout and notifies, which runs
 * onViewChanged, and then calls the parent's onFinishInflate.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatRemoteCell extends ChatItemContainerView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ChatRemoteCell(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
            ViewGroup.inflate(getContext(), R.layout.chat_remote_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentContainer = (ChatContentContainer) hasViews.internalFindViewById(R.id.content_container);
        // The time field is bound to the chat_status view, and the arrow image holds the bubble
        // colour.
        timeView = (TextView) hasViews.internalFindViewById(R.id.chat_status);
        bubbleColorHolder = (TintedImageView) hasViews.internalFindViewById(R.id.arrow);
        // Constraint layout params fill the parent's width and wrap the height; they are set each
        // time onViewChanged runs.
        setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passes the current content field back through setContent now that contentContainer is
        // bound, so content given before inflation can be placed in it.
        setContent(content);
    }
}
