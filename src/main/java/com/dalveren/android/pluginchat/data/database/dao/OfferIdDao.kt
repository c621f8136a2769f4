/*
 * Adds nothing to BaseDao beyond fixing OfferIdEntity as the type with a Long id;
 * ChatDatabaseManager registers it under OFFER_ID_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.android.pluginchat.data.database.bean.OfferIdEntity

class OfferIdDao(helper: DatabaseHelper) :
    BaseDao<OfferIdEntity, Long>(helper, OfferIdEntity::class.java)
