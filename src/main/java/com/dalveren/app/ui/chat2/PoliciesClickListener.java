/*
 * Opens the policies help page on click, with a navbar titled by a localized policies label. It
 * reads the Navigator from the controller's trackingManager field. If that navigator has web pages
 * enabled, the page opens through openWebPage with a CommonWebPageMessage carrying the navbar
 * JSON. Otherwise SimpleWebPageActivity_ is started with the help URL and the navbar JSON as
 * extras.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.BaseClickListener;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;

import java.util.List;

public class PoliciesClickListener extends BaseClickListener {
    public final ChatPageView chatController;

    public PoliciesClickListener(ChatPageView chatPageView) {
        this.chatController = chatPageView;
    }

    @Override
    public void onClick(View view) {
        Navigator navigator = this.chatController.trackingManager;
        // The same navbar title is serialized with WebRegister.GSON for both routes.
        NavbarMessage navbarMessage = new NavbarMessage();
        navbarMessage.setTitle(AppKitTools.getString(R.string.sp_label_shopee_policies));
        if (navigator.webPageEnabled) {
            CommonWebPageMessage with = CommonWebPageMessage.with(2);
            with.setNavBar(WebRegister.GSON.toJson(navbarMessage));
            List<String> list = AppConstants.VALUES;
            navigator.openWebPage("https://help.store.example/ar/s/", with, -1);
            return;
        }
        Activity activity = navigator.activity;
        int i = SimpleWebPageActivity_.DEFAULT_VALUE;
        Intent intent = new Intent(activity, SimpleWebPageActivity_.class);
        List<String> list2 = AppConstants.VALUES;
        intent.putExtra("url", "https://help.store.example/ar/s/");
        intent.putExtra("navbar", WebRegister.GSON.toJson(navbarMessage));
        // On the navigator's activity, request code -1 means no result is expected.
        if (activity instanceof Activity) {
            Activity activity2 = activity;
            activity2.startActivityForResult(intent, -1, null);
            return;
        }
        activity.startActivity(intent, null);
    }
}
