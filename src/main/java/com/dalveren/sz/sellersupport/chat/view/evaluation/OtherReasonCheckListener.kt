/*
 * Handles the checkbox of the free-text reason row: ticking it marks that row selected in the
 * reason view's map and shows the text box, and unticking clears the mark and hides the box.
 */
package com.dalveren.sz.sellersupport.chat.view.evaluation

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationInfoEntity

class OtherReasonCheckListener(
    val editText: EditText,
    val reasonView: SZEvaluationReasonView,
    checked: Boolean,
    otherReason: String?,
    val reasonList: List<EvaluationInfoEntity.Reason>?,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // 4 is the id of the free-text input row
        reasonView.selectedReasons[4] = isChecked
        editText.visibility = if (isChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
