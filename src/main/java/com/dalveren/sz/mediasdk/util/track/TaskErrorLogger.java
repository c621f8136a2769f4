/*
 * Bolts continuation that logs a finished task's error text under the "media sdk" tag and returns
 * null without rethrowing, so the continued task completes normally.
 */
package com.dalveren.sz.mediasdk.util.track;

import bolts.Continuation;
import bolts.Task;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/*
* If the task has an error, log it
*/
public class TaskErrorLogger implements Continuation<Object, Object> {
    @Override
    public Object then(Task<Object> task) throws Exception {
        if (task.getError() != null) {
            MediaUtils.logInfo("media sdk", (task.getError()).toString());
        }

        return null;
    }
}
