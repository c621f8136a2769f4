/*
 * Final step of a LowResolutionHelper run, posted to the app handler: logs, calls the owner's
 * onComplete if set, then dismisses the owner's dialogs.
 */
package com.dalveren.sz.mediasdk.ui.util;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class CompletionRunnable implements Runnable{

    public final LowResolutionHelper owner;
    public CompletionRunnable(LowResolutionHelper owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        MediaUtils.logInfo("LowResolutionHelper", "onComplete");

        if (owner.callback != null) {
            owner.callback.onComplete();
        }
        LowResolutionHelper.dismissDialogs(owner);
    }
}
