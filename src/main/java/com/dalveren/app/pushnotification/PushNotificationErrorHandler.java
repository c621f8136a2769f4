/*
 * Bound at construction to one PushNotificationHandler and one parameter map, so every invoke tags
 * its report with that handler's push provider and those params. As a Function1 it fits wherever
 * Kotlin expects an (Exception) -> Unit callback.
 */
package com.dalveren.app.pushnotification;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports a push-handling exception to the exception tracker, APM and the log.
 */
public final class PushNotificationErrorHandler implements Function1<Exception, Unit>
{
    public final PushNotificationHandler handler;
    public final Map params;

    public PushNotificationErrorHandler(PushNotificationHandler handler, Map params)
    {
        this.handler = handler;
        this.params = params;
    }

    @Override
    public final Unit invoke(Exception e)
    {
        PushNotificationHandler handler = this.handler;
        Map map = this.params;
        // The message reads "crash_from: X Notification | {k=v}" when pushProvider is X and params
        // holds k=v. A null params map would throw here, before APM or the logger is reached.
        ShopeeApplication.get().appSession.crashReporter().report(e, (new StringBuilder()).append("crash_from: ").append(handler.pushProvider).append(" Notification | ").append(map.toString()).toString());
        ApmManager.getNonFatalManager().reportException(e);
        Logger.logException(e);
        return Unit.INSTANCE;
    }
}
