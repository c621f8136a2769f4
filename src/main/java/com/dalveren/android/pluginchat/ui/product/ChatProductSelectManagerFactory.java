package com.dalveren.android.pluginchat.ui.product;

import dagger.internal.Factory;

/**
 * Dagger's factory of ChatProductSelectManager (written by hand, as the other factories): each
 * get() makes a new, empty selection; the component scopes it with DoubleCheck.
 */
public enum ChatProductSelectManagerFactory implements Factory<ChatProductSelectManager> {
    INSTANCE;

    @Override
    public ChatProductSelectManager get() {
        return new ChatProductSelectManager();
    }
}
