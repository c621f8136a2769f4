/*
 * Immutable response for a folder preview request that can only be made through its nested
 * Builder. The Builder copies an existing response or starts empty, lets callers replace just the
 * error code and message, and build() passes every field to the private constructor.
 */
package com.dalveren.app.network.http.data

import com.dalveren.protocol.action.SimpleAction

class ResponseActionGetFolderPreview private constructor( val requestId: String?,
    val failed_action_cate_list: List<Int>? = emptyList(),
    val action_folder_preview_list: List<ActionFolderPreviewItem>?,
    val errorCode: Int?,
    val errorMsg: String?
) {

    data class ActionFolderPreviewItem(
        val action_cate: Int,
        val last_simple_action: SimpleAction
    )

    /**
     * Only errorCode and errorMsg have setters, so requestId and both lists always come from the
     * given preview or stay at their defaults.
     */
    class Builder(preview: ResponseActionGetFolderPreview? = null) {

        private var requestId = preview?.requestId
        private var failedActionCateList = preview?.failed_action_cate_list
        //falls back to an empty list instead of null
        private var actionFolderPreviewList: List<ActionFolderPreviewItem> = preview?.action_folder_preview_list ?: emptyList()
        private var errorCode = preview?.errorCode
        private var errorMsg = preview?.errorMsg

        fun errorCode(errorCode: Int) =
            apply { this.errorCode = errorCode }

        fun errorMsg(errorMsg: String?) =
            apply { this.errorMsg = errorMsg }

        /**
         * failedActionCateList is passed explicitly, so the constructor's emptyList default never
         * applies here and it stays null when no preview was given.
         */
        fun build() = ResponseActionGetFolderPreview(
            requestId,
            failedActionCateList,
            actionFolderPreviewList,
            errorCode,
            errorMsg
        )
    }
}
