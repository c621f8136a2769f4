package com.dalveren.app.database

/**
 * A row that an older store may have to move into the database: [getData] is written only when
 * [shouldMigrate] says so.
 */
interface MigratableData<T> {
    fun shouldMigrate(): Boolean

    fun getData(): T
}
