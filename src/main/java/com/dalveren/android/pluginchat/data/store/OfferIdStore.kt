/*
 * Caches lists of offer ids in the database under a tag built from an optional offer id, an item
 * id and a latest flag. saveOfferIds deletes the tag's rows and then batch-writes the new ids, and
 * getOfferIds reads them back. Both methods build the tag the same way, and they must stay in step
 * for reads to find saved rows.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.bean.OfferIdEntity
import com.dalveren.android.pluginchat.data.database.dao.OfferIdDao
import com.dalveren.android.pluginchat.data.database.dao.OfferIdUpsertCallable
import java.sql.SQLException

class OfferIdStore(databaseManager: ChatDatabaseManager) {
    val offerIdDao = databaseManager.getDao("OFFER_ID_DAO") as OfferIdDao

    fun getOfferIds(offerId: Long?, itemId: Long, isLatest: Boolean): List<Long> {
        // A null offerId adds nothing to the tag. For example, offerId 7, itemId 12 and isLatest
        // true give "712true", while null, 12, true give "12true".
        val tag = "${offerId?.toString() ?: ""}${itemId.toString()}" + "${isLatest}"
        // A failed query is logged and returns an empty list.
        val offerIdList: List<OfferIdEntity> = try {
            offerIdDao.dao.queryBuilder().where()
                .eq("tag", tag)
                .query()
        } catch (e: SQLException) {
            Logger2.d(e)
            emptyList()
        }
        return offerIdList.map(OfferIdEntity::getOfferId)
    }

    fun saveOfferIds(offerId: Long?, itemId: Long, isLatest: Boolean, idList: List<Long>) {
        val tag = "${offerId?.toString() ?: ""}${itemId.toString()}" + "${isLatest}"
        val offerIdList = idList.map { OfferIdEntity(it, tag) }
        try {
            val deleteBuilder = offerIdDao.dao.deleteBuilder()
            deleteBuilder.where().eq("tag", tag)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            Logger2.d(e)
        }

        // An empty idList skips the write, leaving the tag empty after the delete above.
        if (offerIdList.isNotEmpty()) {
            try {
                offerIdDao.dao.callBatchTasks(OfferIdUpsertCallable(offerIdDao, offerIdList))
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
    }
}
