package com.dalveren.app.network.request.login.util;

/**
 * The login request helper of the user graph, which the React graph hands on (ReactComponentImpl.loginRequestHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LoginRequestHelper {
}
