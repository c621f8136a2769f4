package com.dalveren.app.network.processors.notification.reminder;

import com.dalveren.app.data.store.ReminderStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes reminders.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class ReminderProcessor {
    public final EventBus eventBus;
    public final UserInfo userInfo;
    public final ReminderStore reminderStore;

    public ReminderProcessor(EventBus eventBus, UserInfo userInfo, ReminderStore reminderStore) {
        this.eventBus = eventBus;
        this.userInfo = userInfo;
        this.reminderStore = reminderStore;
    }
}
