/*
 * Receives a request result and hands a successful response body to the manager's saveExperiments,
 * dropping any exception it throws. Errors are ignored.
 */
package com.dalveren.abt

import com.dalveren.abt.base.RequestSender

class ConfigCallback(val config: ExperimentManager) : RequestSender.RequestCallback {
    override fun onSuccess(data: String) {
        try {
            config.saveExperiments(data)
        } catch (e : Exception) {
            e.message
        }
    }

    override fun onError(message: String?) {
    }

}
