/*
 * Injection provider that builds a new ChatP2PStore on each get call. One provider object is
 * shared through the static instance field.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ChatP2PStoreProvider implements Provider {
    public static final ChatP2PStoreProvider instance = new ChatP2PStoreProvider();

    @Override
    public Object get() {
        return new ChatP2PStore();
    }
}
