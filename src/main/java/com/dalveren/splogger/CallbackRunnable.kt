/*
 * Runnable that calls onSuccess for mode 0 and onStart for mode 1; any other mode does nothing.
 */
package com.dalveren.splogger

class CallbackRunnable(private val callback: SploggerConfig.UploadCallback, private val mode: Int) : Runnable {
    override fun run() {
        when(mode){
            0->{
                callback.onSuccess()
            }
            1->{
                callback.onStart()
            }
        }
    }

}
