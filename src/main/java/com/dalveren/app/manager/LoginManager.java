package com.dalveren.app.manager;

/**
 * The login manager of the user graph, which the React graph hands on (ReactComponentImpl.loginManager()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LoginManager {
}
