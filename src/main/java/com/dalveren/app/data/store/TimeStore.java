package com.dalveren.app.data.store;

/**
 * The times' store. The React component hands it on from the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class TimeStore {
}
