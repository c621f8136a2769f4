package com.dalveren.sz.sellersupport.chat.view.evaluation

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationInfoEntity

/**
 * Follows the free-text reason field: what is typed becomes the reason view's inputReason, which
 * the submit reads.
 */
class ReasonInputWatcher(
    val reasonView: SZEvaluationReasonView,
    checked: Boolean,
    otherReason: String?,
    val reasonList: List<EvaluationInfoEntity.Reason>?,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        reasonView.inputReason = s?.toString() ?: ""
    }
}
