/*
 * Gson-mapped evaluation record holding the grade and status strings, the chosen reason ids with
 * an optional free-text reason, and card content whose bad reasons each pair an id with a
 * translation map.
 */
package com.dalveren.sz.sellersupport.chat.data.entity

import com.google.gson.annotations.SerializedName

class EvaluationInfoEntity {

    @SerializedName("reason_ids")
    var selectedIds: List<Int>? = null

    @SerializedName("status")
    var status: String = ""

    @SerializedName("card_content")
    var cardContent: CardDescContent? = null
        /**
         * Outside code can read but not assign cardContent; Gson fills it through reflection.
         */
        private set

    @SerializedName("grade")
    var evaluationGrade: String = ""

    @SerializedName("other_reason")
    var otherReason: String? = null

    data class CardDescContent(
            @SerializedName("bad_reasons")
            var badReasons: List<Reason>? = null)

    data class Reason(
            @SerializedName("reason_id")
            val reasonId: Int = 0,
            @SerializedName("translation_map")
            var translationMap: HashMap<String, String>? = null)
}
