/*
 * Adds nothing to BaseDao beyond fixing OfferEntity as the type with a Long id;
 * ChatDatabaseManager registers it under OFFER_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity

class OfferDao(helper: DatabaseHelper) :
    BaseDao<OfferEntity, Long>(
        helper,
        OfferEntity::class.java
    )
