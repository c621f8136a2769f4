/*
 * Hands out a new MediaBrowserModuleImpl on each get() with no dependencies; the UserModule is
 * only null-checked, so no user data reaches it.
 */
package com.dalveren.app.appuser;

import java.util.Objects;

import javax.inject.Provider;

public final class MediaBrowserProvider implements Provider {

    public final UserModule module;

    public MediaBrowserProvider(UserModule userModule) {
        this.module = userModule;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new com.dalveren.app.util.mediabrowser.MediaBrowserModuleImpl();
    }
}
