/*
 * Fetches action contents for a list of action ids from the notification API, stores them in the
 * local database and reports the outcome on the event bus. fetchActionContent wraps its arguments
 * in Data and hands them to post2. process makes the blocking request and saves the returned
 * contents through saveActions. For probe requests it also either records a stored id in
 * AbTestStore or asks the id-list interactor for more ids. process returns a Result2, which
 * onResult casts back and uses to fire a group-specific or a general loaded event.
 */
package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.database.orm.bean.DBActionContent
import com.dalveren.app.database.orm.dao.DaoBatchTask
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.ResponseActionContentListV4
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ActionContent
import com.dalveren.protocol.action.ActionGetContent

class ActionGetContentInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    private val actionIdListStore: AbTestStore,
    private val actionStore: ActionContentStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    /**
     * Request payload for process. With the default groupId of -1, a successful load fires the
     * general actionContentLoaded event rather than the group event.
     */
    data class Data(
        val actionIdList: List<Long>? = null,
        val actionIdListResponse: List<Long>? = null,
        val groupId: Long = -1L,
        val actionType: Int = -1,
        val isProbe: Boolean = false
    ) : RequestData(
        NAME, NAME, 0, false
    )

    /**
     * process returns one of these as Any, and onResult casts the value back, so any other return
     * type would make that cast throw.
     */
    sealed class Result2() {
        data class Success(val groupId: Long) : Result2()
        data class Failed(val errorMessage: String, val errorCode: Int) : Result2()
    }

    /**
     * Converts each protocol ActionContent into a DBActionContent and writes them all in one batch
     * task. The AppKitTools safe helpers stand in for null numbers, bytes and lists, and null
     * strings become "". Null or empty input returns before touching the database.
     */
    fun saveActions(actionContents: List<ActionContent>?) {
        if (actionContents.isNullOrEmpty()) {
            return
        }

        val actionContentToInsert = actionContents.map {
            DBActionContent().apply {
                setActionId(AppKitTools.safeLong(it.action_id))
                setContent(AppKitTools.safeBytes(it.content))
                setActionRedirectType(AppKitTools.safeInt(it.action_redirect_type))
                setImages(AppKitTools.safeList(it.images))
                setCreateTime(AppKitTools.safeInt(it.createtime))
                setTitle(String(AppKitTools.safeBytes(it.title)))
                setItemCount(AppKitTools.safeInt(it.item_count))
                setActionType(AppKitTools.safeInt(it.action_type))
                // id_info is set only when present; otherwise the row keeps whatever
                // DBActionContent holds by default.
                it.id_info?.let { idInfo ->
                    setIdInfo(idInfo.toByteArray())
                }
                setActionRedirectUrl(it.action_redirect_url ?: "")
                setActionCate(AppKitTools.safeInt(it.action_cate))
                setActionAppPath(it.action_app_path ?: "")
                setActionReactNativePath(it.action_reactnative_path ?: "")
                setGroupId(AppKitTools.safeLong(it.groupid))
                setGroupedCount(AppKitTools.safeInt(it.grouped_count))
                setAvatarImage(it.avatar_image ?: "")
                setApprl(it.apprl ?: "")
                setTraceId(it.trace_id ?: "")
                setRichImages(AppKitTools.safeList(it.rich_images))
                setArBigBanner(it.ar_big_banner ?: "")
                setRichContents(it.rich_contents)
            }
        }

        val dao = actionStore.actionContentDao
        if (actionContentToInsert.size > 0) {
            try {
                val daoInner = dao.dao
                daoInner.callBatchTasks(DaoBatchTask(dao, actionContentToInsert, daoInner))
            } catch (e: Exception) {
                Logger2.d(e)
                throw e
            }
        }
    }

    /**
     * Returns the first id, in input order, that already has stored content, or null if none does
     * or the list is null. Example: ids [5, 7, 9] with 7 and 9 stored returns 7.
     */
    fun findExistingGroupId(actionIdList: List<Long>?): Long? {
        val actionIdMap = actionStore.getActionContents(actionIdList)
            .associateBy {
                it.id
            }

        return actionIdList?.find {
            actionIdMap.containsKey(it)
        }
    }

    override fun process(requestData: RequestData): Any {
        val cast = requestData as Data
        return try {
            val getContentBody = ActionGetContent.Builder()
                .requestid(RequestId().valueString)
                .actionid_list(cast.actionIdList)
                .build()
            val response = notiApi.getActionContentList(getContentBody).execute()
            // The body is cast as nullable, so a successful response with no body still falls
            // through to Failed.
            val resp = response.body() as ResponseActionContentListV4?
            if (response.isSuccessful && resp != null) {
                saveActions(resp.legacyResponse.action_content_list)
                if (cast.isProbe) {
                    val response = cast.actionIdListResponse

                    // If a stored id is found, it is recorded as the probe for actionType.
                    // Otherwise another fetch is requested, starting from the last response id, or
                    // 0 when the list is null or empty.
                    findExistingGroupId(response)?.also {
                        actionIdListStore.putProbe(cast.actionType, it)
                    } ?: let {
                        ShopeeApplication.get().component.actionGetIdListInteractor.fetchByAction(
                            response?.lastOrNull() ?: 0L,
                            15,
                            cast.actionType,
                            cast.actionType
                        )
                    }
                }
                // Success carries the groupId from the request, not anything from the response.
                Result2.Success(cast.groupId)
            } else {
                // When there is no error body, toString on the null yields the text "null". The
                // code is always -1 here.
                Result2.Failed(response.errorBody()?.string().toString(), -1)
            }
        } catch (e: Exception) {
            Logger2.d(e)
            // A null exception message likewise becomes "null".
            Result2.Failed(e.message.toString(), -1)
        }
    }

    override fun onResult(result: Any) {
        val res: Result2 = result as Result2
        if (res is Result2.Failed) {
            // Nothing to do on failure
        } else if (res is Result2.Success) {
            // A positive groupId fires the group event with that id as its data. Zero or the
            // default -1 fires the general actionContentLoaded event.
            if (res.groupId > 0) {
                eventBus.events().actionGroupContentLoaded.apply {
                    data = res.groupId
                    fire()
                }
            } else {
                eventBus.events().actionContentLoaded.fire()
            }
        }
    }

    fun fetchActionContent(
        actionIdList: List<Long>,
        actionIdListResponse: List<Long>,
        groupId: Long,
        actionType: Int,
        isProbe: Boolean
    ) {
        val data = Data(
            actionIdList = actionIdList,
            actionIdListResponse = actionIdListResponse,
            groupId = groupId,
            actionType = actionType,
            isProbe = isProbe
        )
        // Hands the request to the base interactor; nothing is fetched on the calling thread here.
        post2(data)
    }

    companion object {
        const val NAME = "ActionGetContentInteractor"
    }

}
