/*
 * Shared Runnable that reloads the core player config, applying fallback defaults only if the
 * cache is empty.
 */
package com.velviria.player.config;

public final class ConfigRefreshTask implements Runnable {
    public final static ConfigRefreshTask instance = new ConfigRefreshTask();

    @Override
    public final void run() {
        MMCConfigManager.initConfig(MMCConfigManager.configMap.isEmpty());
    }

}
