/*
 * Startup task that preloads native home DSL data, but only when native home is enabled and a
 * locale feature switch, which defaults to on, is also enabled.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

public class NativeHomeInitTask extends ApplicationTask {

    public NativeHomeInitTask(
            String taskName, boolean isSync, ShopeeApplication application) {
        super(taskName, isSync, application);
    }

    @Override
    public void execute(String processName) {
        // The locale check is the second operand of &&, so it is only evaluated when native home
        // is enabled.
        if (NativeHomeConfig.INSTANCE.isNativeHomeEnabled()
                && this.application.appSession
                .getLocaleUtil()
                .isEnabled("f95bdcecfa2a147259350bd398538e19e2fc52599dcc4ced5c3a38162b36549b", true)) {
            DSLDataLoader dslDataLoader = DSLDataLoader.INSTANCE;
            // The static request timestamp is written before loadNewData(null) starts, so it
            // records the moment this preload began.
            DSLDataLoader.lastRequestTime = System.currentTimeMillis();
            dslDataLoader.loadNewData(null);
        }
    }

}
