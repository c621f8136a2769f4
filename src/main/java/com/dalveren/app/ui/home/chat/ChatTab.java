/*
 * Notifications tab of the home screen. It wraps a NotificationTab, attaching it on show and
 * detaching it on hide. Each time it is shown it records a view event and a page track. It also
 * manages a dismissible banner above the list, whose visibility refreshNoPushBanner decides from
 * login state, a device check, a stored preference and the user's notification settings. Its
 * views, tracker, stores and navigator are read here but assigned elsewhere, so they must be set
 * before onShow, onHide or refreshNoPushBanner run.
 */
package com.dalveren.app.ui.home.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textie.d;
import com.amulyakhare.textie.e;
import com.amulyakhare.textie.f;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.base.AutoTrackedCell;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.luban.common.utils.page.PageInfoProvider;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class ChatTab extends AutoTrackedCell
{
    /**
     * The hosting context must be a ValueProvider whose get() returns a HomeComponent2, or these
     * casts throw; the tab registers itself with that component.
     */
    public ChatTab(Context context) {
        super(context);
        ((HomeComponent2)((ValueProvider)context).get()).setChatTab(this);
    }

    public View xiaomiSection;

    public ImageView xiaomiCross;

    public TextView xiaomiNotificationInfo;

    /**
     * Inner notification list. onShow, onHide and setSelectedIndex all forward to it, so it must
     * be bound before any of them is called.
     */
    public NotificationTab notiTab;

    @Override
    public void onHide() {
        super.onHide();
        notiTab.onDetach();
    }

    @Override
    public void onShow() {
        super.onShow();
        notiTab.onAttach();

        // The tab currently selected inside notiTab goes with every view event under the key
        // noti_tab.
        JsonObject extMap = new JsonObject();
        extMap.addProperty("noti_tab", notiTab.getSelectedNotiTabForTracking());
        // On the first show after binding, ViewCommon gets (true, false); on each later show it
        // gets (false, true). Every call shares the same sessionId.
        mTracker.trackView("notifications", new ViewCommon(firstVisit, !firstVisit, sessionId, ""), extMap);
        if (firstVisit) firstVisit = false;

        // Registers pageMonitor with the page manager on every show, not only the first.
        ApmManager.getPageManager().trackPage(pageMonitor);
    }

    public final void refreshNoPushBanner() {

        // The banner shows only when all four conditions hold: logged in, a Xiaomi device,
        // noPushBannerPref still true, and isAllNotiOn true. If any one is false the banner is set
        // to GONE, so it takes no layout space.
        if (!userInfo.isLoggedIn() || !ConnectionUtil.isXiaomi() || !userDataStore.noPushBannerPref.get() || !userInfo.isAllNotiOn()) {
            xiaomiSection.setVisibility(View.GONE);
        } else {
            xiaomiSection.setVisibility(View.VISIBLE);
            Context context = getContext();
            // Info text followed by a bold hint pointing to the notification settings
            f spanText = new f(context);
            e noPushInfo = spanText.c(R.string.sp_no_push_info).b();
            noPushInfo.c = AppKitTools.getColor(R.color.white);
            ((d.b) noPushInfo.a).a();
            spanText.d(" ").a();
            d.b settingsHint = new d.b(spanText);
            settingsHint.f = AppKitTools.getString(R.string.sp_tap_4_noti_settings);
            e settingsFormat = settingsHint.b();
            settingsFormat.c = AppKitTools.getColor(R.color.white);
            settingsFormat.d = true;
            ((d.b) settingsFormat.a).a();
            spanText.g(xiaomiNotificationInfo);
        }
    }

    /**
     * firstVisit and sessionId are both set when the views are bound. One session therefore spans
     * every show of this instance after binding.
     */
    public boolean firstVisit;
    public String sessionId;

    public BiTracker mTracker;

    public ChatSettingsStore userDataStore;

    public UserInfo userInfo;

    public Navigator navigator;


    /**
     * Forwards to notiTab unchanged, so the valid index range is the one NotificationTab accepts.
     */
    public void setSelectedIndex(int index) {
        notiTab.setSelectedIndex(index);
    }

    /**
     * Reports the simple class name of the hosting context, not of this view. This tab and
     * FollowTab therefore report the same name when they share a context.
     */
    public PageInfoProvider pageMonitor = new PageInfoProvider() {
        @Override
        public PageTrackingInfo getPageInfo() {
            return new PageTrackingInfo(getContext().getClass().getSimpleName(), false);
        }
    };
}
