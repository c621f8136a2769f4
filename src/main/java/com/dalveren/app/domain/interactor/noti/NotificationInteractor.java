package com.dalveren.app.domain.interactor.noti;

/**
 * The notification interactor of the user graph, which the React graph hands on (ReactComponentImpl.notificationInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class NotificationInteractor {
}
