/*
 * Listener for one function inside a composed task: it ignores progress and only logs the
 * completion code with the function it belongs to.
 */
package com.dalveren.sz.mediasdk.function.task

import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class ComposeFunctionListener(val function: BaseFunction) : FunctionListener {

    override fun onProgressUpdate(progress: Float) {

    }

    override fun onCompleted(errCode: Int) {
        MediaUtils.logInfo("SSZComposeFunctionTask", "onComplete:$errCode, function:$function")
    }

}
