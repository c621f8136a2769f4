/*
 * Resolves JSON templates against a map of variables, either on the calling thread or on the
 * engine's own thread pool. One lazily built evaluator is shared with the parser, which knows only
 * the loop processor.
 */
package com.dalveren.marketplacecomponents.databinding

import com.dalveren.marketplacecomponents.databinding.expression.ExpressionEvaluator
import com.dalveren.marketplacecomponents.databinding.expression.JexlExpressionEvaluator
import com.dalveren.marketplacecomponents.jsont.JsonTParser
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import com.dalveren.marketplacecomponents.jsont.processors.JsonProcessor
import com.dalveren.marketplacecomponents.jsont.processors.LoopProcessor
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

class DatabindingEngine {

    internal val evaluator: ExpressionEvaluator by lazy { JexlExpressionEvaluator() }

    private val binder: JsonTParser by lazy {
        // Processors are keyed by their own name, so the parser finds each one by that name.
        JsonTParser(listOf<JsonProcessor>(LoopProcessor()).associateBy { it.name }, evaluator)
    }

    private val threadPool by lazy {
        // One thread per available processor; for example, 8 cores give a pool of 8 threads.
        val cpuCount = Runtime.getRuntime().availableProcessors()
        Executors.newFixedThreadPool(cpuCount)
    }

    val dispatcher by lazy {
        threadPool.asCoroutineDispatcher()
    }

    fun bind(jsont: JsonTemplate, context: Map<String, Any>)
            = binder.resolveElement(jsont, context)

    suspend fun bindAsync(jsont: JsonTemplate, context: Map<String, Any>) = withContext(dispatcher) {
        bind(jsont, context)
    }
}
