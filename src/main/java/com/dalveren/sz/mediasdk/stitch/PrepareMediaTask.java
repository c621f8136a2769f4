/*
 * Singleton Callable that asks the media manager to start preparing the function ids listed for
 * preloading. It keeps no state and returns null, so one shared instance serves every caller.
 */
package com.dalveren.sz.mediasdk.stitch;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;

import java.util.concurrent.Callable;

public final class PrepareMediaTask implements Callable {

    public static final PrepareMediaTask INSTANCE = new PrepareMediaTask();

    @Override
    public final Object call() {
        FunctionPrepareConfig prepareConfig = new FunctionPrepareConfig();
        prepareConfig.addFunctionIds(FunctionManager.INSTANCE.getPreloadIds());
        SSZMediaManager.getInstance().startPrepare(prepareConfig);
        return null;
    }
}
