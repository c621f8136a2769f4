/*
 * ImageAccessedCallback that only keeps the ReactComponents it was built with and defines no
 * methods of its own.
 */
package com.dalveren.app.react;

import com.dalveren.react.modules.imageview.ImageAccessedCallback;

public final class ReactImageViewCallback implements ImageAccessedCallback {
    public final ReactComponents owner;

    public ReactImageViewCallback(ReactComponents reactComponents) {
        this.owner = reactComponents;
    }

}
