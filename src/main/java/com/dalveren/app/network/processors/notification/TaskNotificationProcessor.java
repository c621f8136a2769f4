package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.protocol.action.Notification;

/**
 * Code 1219: a server task notification, named by its task_name. Nothing in the app runs a task by
 * that name, so the notification is only written to the app log.
 */
public class TaskNotificationProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        Logger.log("TASK_NOTI: task_name = %s", n.task_name);
    }
}
