package com.dalveren.app.application;

/**
 * The application helper of the user graph, which the React graph hands on (ReactComponentImpl.applicationHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ApplicationHelper {
}
