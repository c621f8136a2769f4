package com.dalveren.app.application;

/**
 * The application's state that the app graph hands the user graph (ApplicationComponent2.applicationState(), read by AppUserComponentImpl.AppConfigProvider).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ApplicationState {
}
