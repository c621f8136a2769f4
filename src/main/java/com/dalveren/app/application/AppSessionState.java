package com.dalveren.app.application;

/**
 * The app-wide state of the current session that the login processor is handed and the push
 * handler reads: whether an arriving push should reconnect the TCP link.
 */
public class AppSessionState {

    public volatile boolean shouldReconnect;
}
