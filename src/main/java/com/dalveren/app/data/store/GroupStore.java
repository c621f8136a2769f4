package com.dalveren.app.data.store;

/**
 * The groups' store the React component hands on from the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class GroupStore {
}
