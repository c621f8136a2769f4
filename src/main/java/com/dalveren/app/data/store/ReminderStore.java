package com.dalveren.app.data.store;

/**
 * The reminders' store that the reminder processor and the React data bridge are given. No caller reads a member of it yet, so it holds nothing.
 */
public class ReminderStore {
}
