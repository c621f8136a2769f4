/*
 * Builds the evaluation card by inflating its layout, looking up the loading, grade, reason,
 * error, submit and rated views, and attaching one shared GradeChangeListener to the three grade
 * buttons. That listener reads and writes the card's state (chosen grade, reason list,
 * conversation id) and calls updateGradeSelection to keep a single grade checked. The reason
 * getters forward to the reason view and return null when it is missing.
 */
package com.dalveren.sz.sellersupport.chat.view.evaluation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.dfpluginshopee15.R
import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationInfoEntity

class SZEvaluationCardView : LinearLayout {
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Set by GradeChangeListener to "averaged", "good" or "bad", and stays empty until a grade is
     * chosen.
     */
    var selectedGrade: String = ""

    /**
     * Must be filled before the bad grade is chosen; while it is empty, choosing bad does not open
     * the reason view.
     */
    var reasonList: List<EvaluationInfoEntity.Reason> = emptyList()

    /**
     * Sent as the conversation id of the impression event raised when the reason view opens.
     */
    var conversationId: String = ""

    var mask: View? = null
    var loadingTextView: TextView? = null
    var loadingDots: ImageView? = null
    var gradeBad: CompoundButton? = null
    var gradeAverage: CompoundButton? = null
    var gradeGood: CompoundButton? = null
    var reasonView: SZEvaluationReasonView? = null
    var tvLoadFailed: TextView? = null
    var tvReload: TextView? = null
    var submit: TextView? = null
    var ratedDivider: View? = null
    var ratedTextView: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_evaluation_card_view, this)

        mask = findViewById<View>(R.id.mask).apply {
            // Consume clicks on the mask
            setOnClickListener { }
        }
        loadingTextView = findViewById(R.id.tv_loading)
        loadingDots = findViewById(R.id.iv_loading_dots)
        gradeBad = findViewById(R.id.grade_bad)
        gradeAverage = findViewById(R.id.grade_average)
        gradeGood = findViewById(R.id.grade_good)
        reasonView = findViewById(R.id.reason_group)
        tvLoadFailed = findViewById(R.id.tv_load_failed)
        tvReload = findViewById(R.id.reload)
        submit = findViewById(R.id.tv_submit)
        ratedDivider = findViewById(R.id.rated_divider)
        ratedTextView = findViewById(R.id.rated_text)

        val gradeChangeListener = GradeChangeListener(this)
        gradeBad?.setOnCheckedChangeListener(gradeChangeListener)
        gradeAverage?.setOnCheckedChangeListener(gradeChangeListener)
        gradeGood?.setOnCheckedChangeListener(gradeChangeListener)
    }

    val inputReason: String?
        get() = reasonView?.inputReason

    val otherReason: String?
        get() = null

    val selectedReasonIds: Set<Int>?
        get() = reasonView?.selectedReasonIds

    companion object {
        @JvmStatic
        fun updateGradeSelection(view: SZEvaluationCardView, buttonId: Int?) {
            // Returns without changes if the grade group is missing. Only CompoundButton children
            // are touched: the one whose id matches is checked and all others are unchecked, so a
            // null buttonId clears every grade.
            val grade = view.getViewFromCache(R.id.grade_group) as LinearLayout? ?: return
            grade.let { group ->
                val childCount = group.childCount
                for (i in 0 until childCount) {
                    val child = group.getChildAt(i)
                    val compoundButton: CompoundButton? = child as? CompoundButton
                    compoundButton?.let {
                        val isSelected = buttonId != null && child.id == buttonId
                        it.isChecked = isSelected
                    }
                }
            }
        }
    }

    private fun getViewFromCache(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null reads the same as a missing entry, so an id that is not found is looked up
        // again on every call.
        var result: View? = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }
}
