package com.dalveren.app.manager;

/**
 * The push manager of the user graph, which the React graph hands on (ReactComponentImpl.pushManager()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class PushManager {
}
