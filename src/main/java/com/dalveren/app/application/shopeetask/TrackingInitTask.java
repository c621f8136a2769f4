/*
 * Startup task that initializes toasts, then one of two logging setups, then the media SDK. A
 * locale feature switch that defaults to off selects SpLoggerConfigurator, which is given the
 * application's component context; otherwise SploggerHelper.initLogger is used. The toast and
 * media steps run in either case.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.app.tracking.splogger.helper.SpLoggerConfigurator;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.design.toast.ToastManager;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

public class TrackingInitTask extends ApplicationTask {

    public TrackingInitTask(String taskName, boolean isSync, ShopeeApplication application) {
        super(taskName, isSync, application);
    }

    @Override
    public void execute(String processName) {
        ToastManager.INSTANCE.init(this.application);

        // The switch is read through the global application instance rather than this.application,
        // and false is the value used when the switch is not set.
        if (ShopeeApplication.getInstance().appSession.getLocaleUtil().isEnabled("e4ce113e15522ed6ee57f5f93dee8b2d65d56781c052f3e83796e7b279159d77", false)) {

            ComponentContext componentContext = application.componentContext;
            SpLoggerConfigurator.INSTANCE.init(application, componentContext);
        } else {
            SploggerHelper.initLogger(this.application);
        }

        MediaSDKSupportLibrary.initWith(this.application);
    }
}
