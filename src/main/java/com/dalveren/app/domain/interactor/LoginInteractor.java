package com.dalveren.app.domain.interactor;

/**
 * The login interactor of the user graph, which the React graph hands on (ReactComponentImpl.loginInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LoginInteractor {
}
