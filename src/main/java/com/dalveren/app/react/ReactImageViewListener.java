/*
 * ReactSourceProvider that only keeps the ReactComponents it was built with and defines no methods
 * of its own.
 */
package com.dalveren.app.react;

import com.dalveren.react.modules.imageview.ReactSourceProvider;

public final class ReactImageViewListener implements ReactSourceProvider {
    public final ReactComponents owner;

    public ReactImageViewListener(ReactComponents reactComponents) {
        this.owner = reactComponents;
    }
}
