package com.dalveren.app.domain.interactor.noti;

/**
 * The notification sync interactor of the user graph, which the React graph hands on (ReactComponentImpl.notificationSyncInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class NotificationSyncInteractor {
}
