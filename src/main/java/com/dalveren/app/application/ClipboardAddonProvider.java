/*
 * Builds a new ClipboardAddon on every get, backed by a ClipboardHelper made from the component
 * and its application.
 */
package com.dalveren.app.application;

import javax.inject.Provider;

public final class ClipboardAddonProvider implements Provider<ClipboardAddon> {

    public final ApplicationComponent component;

    public ClipboardAddonProvider(ApplicationComponent applicationComponent) {
        this.component = applicationComponent;
    }

    @Override
    public ClipboardAddon get() {
        return new ClipboardAddon(component, new ClipboardHelper(component, component.application));
    }

}
