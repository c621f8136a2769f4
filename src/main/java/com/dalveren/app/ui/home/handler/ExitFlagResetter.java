/*
 * Runnable that clears the owner's exitPending flag, closing the press-again-to-exit window.
 */
package com.dalveren.app.ui.home.handler;

public final class ExitFlagResetter implements Runnable {
    public final HomeBackPressHandler owner;

    public ExitFlagResetter(HomeBackPressHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.exitPending = false;
    }
}
