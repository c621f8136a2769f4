package com.dalveren.app.react.modules.app.data;

/**
 * The react app data helper of the user graph, which the React graph hands on (ReactComponentImpl.reactAppDataHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ReactAppDataHelper {
}
