/*
 * Status-bar add-on module whose constructor takes the component but hands only the status-bar
 * handler to StatusBarModule.
 */
package com.dalveren.app.application;

import com.dalveren.addon.statusbar.StatusBarHandler;
import com.dalveren.addon.statusbar.StatusBarModule;

public class StatusBarAddonProvider extends StatusBarModule {
    public StatusBarAddonProvider(ApplicationComponent applicationComponent, StatusBarHandler statusBarHandler) {
        super(statusBarHandler);
    }
}
