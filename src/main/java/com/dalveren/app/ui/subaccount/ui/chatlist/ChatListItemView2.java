/*
 * A chat list row view that inflates its own layout the first time inflation finishes, then wires
 * the child views and styling into the base row. The constructor registers this row as a listener
 * on a notifier it owns. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged to look up the children, set the font size, colors and background, and
 * initialize the badge.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListItemView2 extends com.dalveren.app.ui.subaccount.ui.chatlist.ChatListItemView
    implements HasViews, OnViewChangedListener
{

    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatListItemView2(Context context, boolean isSearchResult) {
        super(context, isSearchResult);
        // The static current notifier is swapped to this view's own one only long enough to
        // register the listener, then restored. Registration therefore lands on viewNotifier, and
        // whatever notifier the caller had stays active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        // The inflated flag stops the layout from being added a second time if onFinishInflate
        // runs again.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.sa_chat_list_item_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        setMAvatarView((ImageView) hasViews.internalFindViewById(R.id.avatar));
        setBannedIcon((ImageView) hasViews.internalFindViewById(R.id.banned_icon));
        setMUsername((TextView) hasViews.internalFindViewById(R.id.user_name));
        setMTextContent((TextView) hasViews.internalFindViewById(R.id.text_content));
        setMTimeView((TextView) hasViews.internalFindViewById(com.facebook.R.id.time));
        setMBadge((BadgeView) hasViews.internalFindViewById(R.id.badge));
        setMContainer((ConstraintLayout) hasViews.internalFindViewById(R.id.chat_list_item_container));
        setFontSize12(AppKitTools.getDimen((R.dimen.font_size_12)));
        setBlack26(AppKitTools.getColor((R.color.black26)));
        setSecondary(AppKitTools.getColor((R.color.black87)));
        setBackgroundResource(R.drawable.white_background_hightlight);
        // The badge is initialized last, after it has been assigned from the inflated layout.
        getMBadge().init();
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
