package com.dalveren.app.database.orm

import com.dalveren.app.database.MigratableData
import com.j256.ormlite.dao.Dao
import java.util.concurrent.Callable

/**
 * Writes, in one batch, each of the values that should be migrated (created, or updated when
 * stored already).
 */
class MigrationBatchTask<T, ID>(
    private val dao: Dao<T, ID>,
    private val values: List<MigratableData<T>>,
) : Callable<Void?> {
    override fun call(): Void? {
        for (value in values) {
            if (value.shouldMigrate()) {
                dao.createOrUpdate(value.getData())
            }
        }
        return null
    }
}
