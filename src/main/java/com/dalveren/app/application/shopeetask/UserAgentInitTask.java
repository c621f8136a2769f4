/*
 * Startup task that hands the shared WebUserAgentProvider instance to WebPopupView's static
 * user-agent provider setter.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.WebUserAgentProvider;
import com.dalveren.webpopup.WebPopupView;

public class UserAgentInitTask extends ApplicationTask {
    public UserAgentInitTask(String name, boolean showTrace, ShopeeApplication application) {
        super(name, showTrace, application);
    }

    @Override
    public void execute(String processName) {
        WebPopupView.setUserAgentProvider(WebUserAgentProvider.INSTANCE);
    }
}
