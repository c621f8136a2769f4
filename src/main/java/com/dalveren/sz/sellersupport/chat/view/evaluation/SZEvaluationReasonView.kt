/*
 * Stacks reason rows vertically below its inflated layout content. It tracks which reasons are
 * ticked in a map from reason id to flag, and also holds the free-text reason.
 */
package com.dalveren.sz.sellersupport.chat.view.evaluation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalveren.ar.dfpluginshopee15.R

class SZEvaluationReasonView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    companion object {
        const val defaultReasonId = 0
    }

    val selectedReasons: MutableMap<Int, Boolean>
    var inputReason: String

    init {
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_evaluation_layout_reason, this)
        orientation = VERTICAL
        selectedReasons = mutableMapOf()
        inputReason = ""
    }

    /**
     * Keeps only the ids mapped to true, so {1=true, 2=false, 4=true} gives {1, 4}.
     */
    val selectedReasonIds: Set<Int>
        get() = selectedReasons.filter {
            it.value
        }.keys
}
