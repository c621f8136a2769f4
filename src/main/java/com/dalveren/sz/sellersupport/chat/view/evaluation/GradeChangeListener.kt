/*
 * Reacts to the three grade buttons of an evaluation card. It enables submit once any grade is
 * checked, colors the toggled button, records the chosen grade on the card, and keeps the grades
 * mutually exclusive through SZEvaluationCardView.updateGradeSelection. Choosing the bad grade
 * while it is enabled expands the card's reason view, rebuilding one checkbox row per reason plus
 * a free-text row, and sends an impression tracking event. Choosing either other grade collapses
 * the reason view. Unchecks made by updateGradeSelection come back through this same listener with
 * isSelected false, which resets those buttons to the neutral color.
 */
package com.dalveren.sz.sellersupport.chat.view.evaluation

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalveren.ar.dfpluginshopee15.R
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper

/**
 * One instance is shared by all three grade buttons, so each call tells them apart by comparing
 * the toggled button's id with the card's grade button ids.
 */
internal class GradeChangeListener(private val cardView: SZEvaluationCardView) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isSelected: Boolean
    ) {
        // Recomputed on every toggle, including the unchecks made by updateGradeSelection, so
        // submit is enabled exactly while some grade is checked.
        cardView.submit?.isEnabled =
            ((cardView.gradeAverage?.isChecked == true) or
                    (cardView.gradeBad?.isChecked == true) or
                    (cardView.gradeGood?.isChecked == true))

        val viewId = buttonView.id

        if (viewId == cardView.gradeAverage?.id) {
            // A checked button shows its grade's color, and an unchecked one goes back to the
            // neutral color.
            buttonView.setTextColor(
                cardView.resources.getColor(
                    if (isSelected) {
                        R.color.sz_generic_grade_average
                    } else {
                        R.color.black87
                    }
                )
            )

            if (isSelected) {
                cardView.selectedGrade = "averaged"

                // Unchecks the other grade buttons, and each of those unchecks re-enters this
                // listener with isSelected false.
                SZEvaluationCardView.updateGradeSelection(cardView, cardView.gradeAverage?.id)
                // Remove reason View
                cardView.reasonView?.apply {
                    // Keeps the first child and drops the reason rows added when bad was chosen,
                    // so those rows are rebuilt the next time bad is chosen.
                    removeViews(1, childCount - 1)
                    visibility = View.GONE
                }
            }
        } else if (viewId == cardView.gradeGood?.id) {
            buttonView.setTextColor(
                cardView.resources.getColor(
                    if (isSelected) {
                        R.color.sz_generic_grade_good
                    } else {
                        R.color.black87
                    }
                )
            )

            if (isSelected) {
                cardView.selectedGrade = "good"

                SZEvaluationCardView.updateGradeSelection(cardView, cardView.gradeGood?.id)
                // Remove reason View
                cardView.reasonView?.apply {
                    removeViews(1, childCount - 1)
                    visibility = View.GONE
                }
            }
        } else if (viewId == cardView.gradeBad?.id) {
            buttonView.setTextColor(
                cardView.resources.getColor(
                    if (isSelected) {
                        R.color.sz_generic_grade_bad
                    } else {
                        R.color.black87
                    }
                )
            )

            // A disabled bad button only changes color, and the grade and reason rows are left
            // untouched.
            if (isSelected && buttonView.isEnabled) {
                cardView.selectedGrade = "bad"

                SZEvaluationCardView.updateGradeSelection(cardView, cardView.gradeBad?.id)
                // add reason View
                if (cardView.reasonList.isNotEmpty() &&
                    cardView.reasonView?.let { it.visibility != View.VISIBLE } == true
                ) {
                    // Reached only when reasons exist and the reason view was hidden, so
                    // re-checking bad while it is open neither duplicates rows nor resends the
                    // impression event.
                    cardView.reasonView?.visibility = View.VISIBLE
                    cardView.reasonView?.let { reasonView ->
                        val list = cardView.reasonList
                        val otherReason = cardView.otherReason
                        // Falls back to English when app info or its locale is missing, and the
                        // same key picks each reason's translation.
                        val language = AppInfoUtil.getAppInfo()?.locale ?: "en"
                        // Every reason id and the free-text row start as false, so
                        // selectedReasonIds is empty until a box is ticked. Reasons sharing a
                        // reasonId share one map entry but still get separate rows.
                        reasonView.selectedReasons.clear()
                        reasonView.removeViews(1, reasonView.childCount - 1)
                        for (reason in list) {
                            reasonView.selectedReasons[reason.reasonId] = false
                        }
                        // 4 is the id of the free-text input row
                        reasonView.selectedReasons[4] = false
                        for (reason in list) {
                            // Null when the reason has no translation map or no entry for this
                            // locale, which leaves the row's label empty.
                            val desc = reason.translationMap?.get(language)
                            val itemView = LayoutInflater.from(reasonView.context)
                                .inflate(R.layout.sz_generic_message_evaluation_item_reason, reasonView, false)
                            val checkBox = itemView.findViewById<CheckBox>(R.id.checkBox)
                            checkBox.setOnCheckedChangeListener(
                                ReasonCheckListener(desc, reason, reasonView, language, null, true)
                            )
                            checkBox.isChecked = false
                            checkBox.isEnabled = true
                            val descView = itemView.findViewById<TextView>(R.id.tv_desc)
                            descView.text = desc
                            descView.isEnabled = true
                            reasonView.addView(itemView, reasonView.childCount)
                        }
                        val inputView = LayoutInflater.from(reasonView.context)
                            .inflate(R.layout.sz_generic_mesage_evaluation_item_reason_input, reasonView, false)
                        val editText = inputView.findViewById<EditText>(R.id.input_reason)
                        // Prefills the text box and the view's inputReason only for a non-empty
                        // other reason; otherwise inputReason keeps whatever it already held.
                        if (!otherReason.isNullOrEmpty()) {
                            editText.setText(otherReason, TextView.BufferType.EDITABLE)
                            reasonView.inputReason = otherReason
                        }
                        editText.addTextChangedListener(ReasonInputWatcher(reasonView, true, otherReason, null))
                        inputView.findViewById<TextView>(R.id.tv_desc).isEnabled = true
                        val inputCheckBox = inputView.findViewById<CheckBox>(R.id.checkBox)
                        inputCheckBox.setOnCheckedChangeListener(
                            OtherReasonCheckListener(editText, reasonView, true, otherReason, null)
                        )
                        inputCheckBox.isChecked = false
                        inputCheckBox.isEnabled = true
                        reasonView.addView(inputView, reasonView.childCount)
                    }
                    // The impression event goes out once per expansion of the reason view and
                    // carries the card's conversation id and the current user id.
                    val userId = AppInfoUtil.getUserId()
                    val convId = cardView.conversationId
                    val event =
                        TrackingEventEntity("minichat_page", "impression", "").apply {
                            page_section = "evaluation_card_feedback"
                        }
                    val jsonObject = JsonObject().apply {
                        addProperty("conversation_id", convId)
                        addProperty("shopid", 0L)
                        addProperty("account_id", userId)
                        addProperty("account_type", "shopee_user")
                    }
                    TrackingEventHelper.dispatchTrackingEvent(0, event, jsonObject)
                }
            }
        }
    }
}
