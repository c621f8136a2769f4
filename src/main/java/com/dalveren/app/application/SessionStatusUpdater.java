package com.dalveren.app.application;

import com.dalveren.app.network.processors.login.LoginResponseProcessor;

/**
 * The process-wide login status of the session (LoginResponseProcessor's loggedIn and
 * loginHandled, which the login handlers only ever set): reset() clears both, so a restart in the
 * same process (the debug menu's restart) starts without them.
 */
public class SessionStatusUpdater {
    public void reset() {
        LoginResponseProcessor.loggedIn = false;
        LoginResponseProcessor.loginHandled = false;
    }
}
