package com.dalveren.app.domain.interactor

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.store.RatingPromptStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.database.orm.bean.DBActionContent
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.ui.actionbox2.ActionGroupState
import com.dalveren.app.util.EventBus

/**
 * Loads the stored actions of one action box category, newest first, up to the page limit. A
 * grouped action stands for its whole group unless that group is expanded, when all its actions
 * are listed. The list and the request's category and init flag are posted on ACTION_CONTENT_LOAD.
 */
class ActionContentLoad(
    eventBus: EventBus,
    private val actionContentStore: ActionContentStore,
    private val ratingPromptStore: RatingPromptStore
) : BaseInteractor<ActionContentLoad.Params>(eventBus) {

    class Params(
        val actionType: Int,
        val groupStates: HashMap<Long, ActionGroupState>,
        val limit: Int,
        val isInit: Boolean
    ) : Job("ActionContentLoad", "ActionContentLoad", 0, false)

    class ActionContentLoadResult(val actionType: Int, val isInit: Boolean)

    override fun doWork(job: Params) {
        val stored: List<DBActionContent> = try {
            val builder = actionContentStore.actionContentDao.dao.queryBuilder()
            builder.orderBy("createTime", false).orderBy("id", false)
                .where().eq("actionCategory", job.actionType)
            builder.query()
        } catch (e: Exception) {
            Logger2.d(e)
            emptyList()
        }
        val shownGroups = HashSet<Long>()
        val contents = ArrayList<ActionContentInfo>()
        for (content in stored) {
            if (contents.size >= job.limit) {
                break
            }
            val groupId = content.groupId
            if (groupId > 0 && job.groupStates[groupId]?.isExpanded != true && !shownGroups.add(groupId)) {
                continue
            }
            val info = ActionContentInfo()
            AppKitTools.fillActionContentInfo(content, info, ratingPromptStore)
            contents.add(info)
        }
        session.notifyEvent("ACTION_CONTENT_LOAD",
            BusEvent(Pair<List<ActionContentInfo>, ActionContentLoadResult>(contents, ActionContentLoadResult(job.actionType, job.isInit))))
    }
}
