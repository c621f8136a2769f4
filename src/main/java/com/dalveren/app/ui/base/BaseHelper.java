package com.dalveren.app.ui.base;

/**
 * The base helper of the user graph, which the React graph hands on (ReactComponentImpl.baseHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class BaseHelper {
}
