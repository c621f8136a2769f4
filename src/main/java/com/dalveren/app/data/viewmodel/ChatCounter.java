package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CounterStore;

import javax.inject.Inject;

/**
 * The chat badge counter of the logged-in user, over the user's counter store.
 */
public class ChatCounter {
    @Inject
    public CounterStore mStore;

    /** The unread chat count as the server sends it (read through the generated Stag adapters). */
    public static class ChatCount {
    }
}
