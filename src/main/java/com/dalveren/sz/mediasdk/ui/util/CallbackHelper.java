/*
 * Static hooks that Page1's default onShow and onDismiss call with the callback.
 */
package com.dalveren.sz.mediasdk.ui.util;

public final class CallbackHelper {

    public static void notifyStart(LowResolutionHelper.Page1 cb){
    }

    public static void notifyFinish(LowResolutionHelper.Page1 cb){
    }


}
