/*
 * Chat list row view that inflates its own layout once and binds its subviews through
 * AndroidAnnotations. The constructor registers the row as a listener on its private notifier.
 * onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged.
 * onViewChanged looks up the avatar, name, preview, time, badge and icon views into the base
 * fields and applies the highlight background.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListItemView extends ChatItemView implements HasViews, OnViewChangedListener {
    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs more than once.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    public ChatListItemView(Context context, boolean flag, Integer type) {
        super(context, flag, type);
        // Swapping the global notifier makes registerOnViewChangedListener add this row to its own
        // registry; the old notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.avatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        this.blockedIcon = (ImageView) hasViews.internalFindViewById(R.id.banned_icon);
        this.usernameView = (TextView) hasViews.internalFindViewById(R.id.user_name);
        this.displayNameView = (TextView) hasViews.internalFindViewById(R.id.sub_name);
        this.previewView = (TextView) hasViews.internalFindViewById(R.id.text_content);
        this.timestampView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.time);
        this.unreadBadge = (BadgeView) hasViews.internalFindViewById(R.id.badge);
        this.verifiedIcon = (ImageView) hasViews.internalFindViewById(R.id.user_flag);
        this.livestreamIcon = (ImageView) hasViews.internalFindViewById(R.id.ls_avatar);
        this.livestreamOverlay = hasViews.internalFindViewById(R.id.livestream_tag);
        setBackgroundResource(R.drawable.white_background_hightlight);
        // The layout must contain the badge id, or this init call fails on a null view.
        this.unreadBadge.init();
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.chat_list_item_view, this);
            this.viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
