/*
 * Stores a token and its type through ORMLite, reusing the id of an existing row with the same
 * token so createOrUpdate updates that row rather than adding another.
 */
package com.dalveren.app.ui.auth2.whatsapp.data.database

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.dao.Dao

class WhatsappTokenDao(helper: DatabaseHelper) :
    BaseDao<WhatsappTokenEntity, Long>(helper, WhatsappTokenEntity::class.java) {
    fun saveToken(token: String, type: Int): Dao.CreateOrUpdateStatus? {
        var id: Long? = null
        try {
            // Only the first row whose token column equals the token is used; any further
            // duplicates are left untouched.
            val result = getDao().queryForEq("token", token)
                .firstOrNull()
            if (result != null) {
                id = result.id
            }
        } catch (e: Throwable) {
            // A failed lookup still saves the token as a new entry
            Logger2.d(e)
        }
        return try {
            getDao().createOrUpdate(WhatsappTokenEntity().apply {
                if (id != null) {
                    this.id = id
                }
                this.token = token
                this.type = type
            })
        } catch (e: Throwable) {
            Logger2.d(e)
            // Null tells the caller the save failed; the error is only logged.
            null
        }
    }

}
