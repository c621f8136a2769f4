package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult

/**
 * One sub-account chat search: the query, the page of local conversations ([localOffset]), which
 * tabs to search, the result shown so far (for paging messages) and the hash of the asking page.
 */
class ChatGenericSearchData(
    val query: String?,
    val localOffset: Int,
    val filter: SearchFilter,
    val currentItems: SearchResult?,
    val pageHash: Int,
) : RequestData("ChatGenericSearchData", "ChatGenericSearchData", 0, false)
