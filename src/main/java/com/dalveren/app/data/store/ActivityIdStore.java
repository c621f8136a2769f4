package com.dalveren.app.data.store;

/**
 * The ids of the activity notifications already handled, given to the activity notification processor. No caller reads a member of it yet, so it holds nothing.
 */
public class ActivityIdStore {
}
