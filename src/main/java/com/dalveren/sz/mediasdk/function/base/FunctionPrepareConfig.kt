package com.dalveren.sz.mediasdk.function.base

/**
 * What FunctionManager.prepareFunctions is to prepare: the function ids, the listener of the whole
 * batch, and whether the functions run as a compose task (each on its own, without the listener).
 */
class FunctionPrepareConfig {

    var functionIds: List<SSZFunctionID> = emptyList()

    @JvmField
    var listener: FunctionListener? = null

    var isCompose: Boolean = false

    fun addFunctionIds(ids: Collection<SSZFunctionID>?) {
        if (ids != null) {
            functionIds = functionIds + ids
        }
    }

    override fun toString(): String {
        return "FunctionPrepareConfig(functionIds=$functionIds, isCompose=$isCompose, listener=$listener)"
    }
}
