/*
 * Container view for a chat message sent by the local user, wired the way
 * AndroidAnnotations-generated views are. The constructor registers the cell as a view-changed
 * listener on its own notifier. onFinishInflate inflates chat_local_layout once and fires that
 * notifier, and onViewChanged then looks up the bubble parts and attaches the failed-icon click.
 * That click forwards to the content view held by the base class when that view is an
 * ItemViewCallback, such as a ChatTextTranslationCell, whose onEvent may open a resend menu.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatLocalCell
    extends ChatMessageItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the views are looked up only once, even
     * if onFinishInflate is called again.
     */
    public boolean inflated = false;

    public final OnViewChangedNotifier viewNotifier =
        new OnViewChangedNotifier();

    public ChatLocalCell(Context context) {
        super(context);
        init();
    }

    private void init() {
        // replaceNotifier makes viewNotifier current so the registration lands on it; restoring
        // the previous notifier afterwards keeps other views being built at the same time on their
        // own notifiers.
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflating with this cell as root attaches the layout's children directly to it, and
            // notifyViewChanged must come after so onViewChanged can find them.
            inflate(getContext(), R.layout.chat_local_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
                this.contentContainer = hasViews.internalFindViewById(R.id.content_container);
                this.timeText = hasViews.internalFindViewById(R.id.chat_status);
                this.bubbleColorTarget = hasViews.internalFindViewById(R.id.arrow);
                this.sentIcon = hasViews.internalFindViewById(R.id.icon_sent);
                this.failedIcon = hasViews.internalFindViewById(R.id.icon_error);
        if (this.failedIcon != null) {
                this.failedIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (content instanceof ItemViewCallback) {
                            ((ItemViewCallback) content).onEvent();
                        }
                    }
                });
        }
        // Replaces any existing layout params with ConstraintLayout params of match-parent width
        // and wrap-content height.
        setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passes the current content back to setContent now that contentContainer and the other
        // views are bound.
        setContent(this.content);
    }
}
