package com.dalveren.app.data.store;

/**
 * The activity notifications' store that the activity notification processor is given. No caller reads a member of it yet, so it holds nothing.
 */
public class ActivityStore {
}
