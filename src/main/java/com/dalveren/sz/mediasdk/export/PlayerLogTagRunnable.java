/*
 * Stateless runnable, shared through one INSTANCE, that clears the singleton players registered
 * under two tags, the multi-player tag first.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.player.singlton.SingletonPlayerManager;

public final class PlayerLogTagRunnable implements Runnable {
    public static final PlayerLogTagRunnable INSTANCE = new PlayerLogTagRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        SingletonPlayerManager.clearPlayer("SSP_MULT/Player");
        SingletonPlayerManager.clearPlayer("SSP/Player");
    }
}
