package com.dalveren.app.util;

/**
 * The toast helper of the user graph, which the React graph hands on (ReactComponentImpl.toastHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ToastHelper {
}
