/*
 * Binds ChatTab to its layout through AndroidAnnotations view hooks. The constructor registers the
 * view as a listener on its own notifier, and onFinishInflate inflates chat_tab_layout into it
 * once and fires that notifier. onViewChanged then looks up the child views, wires the banner
 * clicks and starts a fresh tracking session. notiTab and the banner views stay null until this
 * path has run, so ChatTab's show logic depends on it.
 */
package com.dalveren.app.ui.home.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatTab_
    extends ChatTab
    implements HasViews, OnViewChangedListener
{

    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ChatTab_(final Context context) {
        super(context);
        // Register this view with its own notifier while constructing
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag stops a second onFinishInflate call from inflating the layout again
        // and re-running onViewChanged.
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.chat_tab_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        xiaomiSection = hasViews.internalFindViewById(R.id.xiaomi_section);
        xiaomiCross = ((ImageView) hasViews.internalFindViewById(R.id.xiaomi_cross));
        xiaomiNotificationInfo = ((TextView) hasViews.internalFindViewById(R.id.xiaomi_notification_info));
        notiTab = (NotificationTab) hasViews.internalFindViewById(R.id.tab_cont);
        // Views absent from the layout are skipped, leaving their clicks unwired.
        if (xiaomiNotificationInfo  != null) {
            xiaomiNotificationInfo.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    navigator.openNotificationSettings();
                }

            });
        }
        if (xiaomiCross != null) {
            xiaomiCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Dismissing sets the preference to false, so the refresh that follows takes
                    // the GONE branch. Later refreshes also hide the banner for as long as the
                    // preference stays false.
                    xiaomiCross.setVisibility(View.GONE);
                    userDataStore.noPushBannerPref.set(false);
                    refreshNoPushBanner();
                }
            });
        }
        // The current time in milliseconds becomes the session id, and firstVisit marks the next
        // onShow as the first.
        sessionId = String.valueOf(System.currentTimeMillis());
        firstVisit = true;
        refreshNoPushBanner();
    }

}
