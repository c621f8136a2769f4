package com.dalveren.app.application;

/**
 * The home page's listener of React Native manifest updates, registered under "HOME_PAGE" at
 * start (AppSdkInitTask): a new manifest runs the React startup task.
 */
public final class HomePageReactListener extends ReactPushUpdateHandler {
}
