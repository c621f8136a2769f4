/*
 * Reads and writes offer rows by offer id. Lookups log and swallow any exception, returning null
 * or an empty list, and saves batch-upsert the rows.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.OfferDao
import com.dalveren.android.pluginchat.data.database.dao.OfferUpsertCallable
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity

class OfferStore(databaseManager: ChatDatabaseManager) {
    val offerDao = databaseManager.getDao("OFFER_DAO") as OfferDao

    fun getOffer(offerId: Long): OfferEntity? {
        return try {
            offerDao.dao.queryForId(offerId) as OfferEntity?
        } catch (e: Exception) {
            Logger2.d(e)
            null
        }
    }

    fun getOffers(idList: List<Long>): List<OfferEntity> {
        val offerList = try {
            offerDao.dao.queryBuilder().where()
                .`in`("offerId", idList)
                .query()
        } catch (e: Exception) {
            Logger2.d(e)
            emptyList()
        }

        // Reorders the results to follow idList and drops ids with no row. For example, idList [3,
        // 1, 5] with rows only for 1 and 3 gives [offer 3, offer 1], and a repeated id yields its
        // offer each time.
        val offerMap = offerList.associateBy { it.offerId }
        return idList.mapNotNull { offerId -> offerMap[offerId] }
    }

    fun saveOffers(offerList: List<OfferEntity>) {
        // An empty list skips the batch call, and any failure is logged.
        if (offerList.isNotEmpty()) {
            try {
                offerDao.dao.callBatchTasks(OfferUpsertCallable(offerDao, offerList))
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
    }
}
