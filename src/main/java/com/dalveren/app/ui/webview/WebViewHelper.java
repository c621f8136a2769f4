package com.dalveren.app.ui.webview;

/**
 * The web view helper of the user graph, which the React graph hands on (ReactComponentImpl.webViewHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class WebViewHelper {
}
