/*
 * Blocked-user row that inflates blocked_user_item into itself on the first onFinishInflate. Its
 * private notifier then calls onViewChanged, which looks up the child views and wires the block
 * button. The constructor registers the row with that notifier by briefly making it the global
 * one. A button click posts a BLOCK_USER_CHAT event carrying the row's user on the UI bus.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class BlockedUserItemLayout extends BlockedUserItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier alreadyNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public BlockedUserItemLayout(Context context) {
        super(context);
        // After registration the previous global notifier is put back, so only this registration
        // goes to alreadyNotifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(alreadyNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice; the child views stay null until this first pass, so bind
        // must come after it.
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.blocked_user_item, this);
            alreadyNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
        nicknameView = (TextView) hasViews.internalFindViewById(R.id.nickname);
        avatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        blockButton = (Button) hasViews.internalFindViewById(R.id.block_button);
        bannedIcon = hasViews.internalFindViewById(R.id.banned_icon);
        // If the layout has no block_button, the row gets no click handler.
        if (blockButton != null) {
            blockButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // userInfo is read when the click happens, so the event carries the user
                        // from the latest bind, and it is null if the row was never bound.
                        com.ixtefen.android.appkit.eventbus.BusEvent event = new com.ixtefen.android.appkit.eventbus.BusEvent(userInfo);
                        com.ixtefen.android.appkit.eventbus.EventBus.post("BLOCK_USER_CHAT", event,
                                com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
                    }
                });
        }
    }

}
