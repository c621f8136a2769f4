package com.dalveren.app.domain.data;

import dagger.internal.Factory;

/**
 * Dagger's factory of ChatSessionCache (written by hand, as the other factories): each get() makes
 * a fresh, empty cache; a component that scopes it wraps it in DoubleCheck.
 */
public enum ChatSessionCacheFactory implements Factory<ChatSessionCache> {
    INSTANCE;

    @Override
    public ChatSessionCache get() {
        return new ChatSessionCache();
    }
}
