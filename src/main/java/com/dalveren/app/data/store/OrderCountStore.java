package com.dalveren.app.data.store;

/**
 * The order counts, which the user component takes from the application component for the React data bridge. No caller reads a member of it yet, so it holds nothing.
 */
public class OrderCountStore {
}
