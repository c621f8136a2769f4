/*
 * Provides the app's single Room database holding the draft table and upgrades older database
 * files step by step. getInstance builds it lazily with double-checked locking. Room runs the
 * registered migrations in order from the stored version up to 4: 1 to 2 rebuilds the table
 * through a temporary copy, 2 to 3 adds draftType and 3 to 4 adds modelType.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft.Companion.DRAFT_BOX_TABLE_NAME
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft.Companion.DRAFT_BOX_TEMP_TABLE_NAME
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft.Companion.DRAFT_TYPE
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft.Companion.DRAFT_TYPE_DEFAULT
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft.Companion.MODEL_TYPE
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft.Companion.MODEL_TYPE_DEFAULT
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

/**
 * Raising this version needs a matching Migration added to addMigrations, or Room cannot open an
 * existing older database.
 */
@Database(entities = [SSZMediaDraft::class], version = 4)
abstract class SSZMediaSdkDatabase : RoomDatabase() {
    abstract fun draftBoxDao(): DraftBoxDao

    companion object {

        /**
         * Volatile makes a newly built instance visible to other threads that read it outside the
         * lock.
         */
        @Volatile
        private var instance: SSZMediaSdkDatabase? = null

        /**
         * Builds the database on first use with the migrations below; later calls return the same
         * instance.
         */
        @JvmStatic
        fun getInstance(context: Context): SSZMediaSdkDatabase {
            // The second null check inside the lock stops two threads that both missed the first
            // check from building two databases.
            return instance ?: synchronized(this) {
                // Using applicationContext keeps the singleton from holding on to the Activity or
                // other Context passed in.
                instance ?: Room.databaseBuilder(context.applicationContext, SSZMediaSdkDatabase::class.java, DB_NAME)
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .build().also { instance = it }
            }
        }

        private const val DB_NAME = "ssz_media_sdk.db"

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                MediaUtils.logInfo("SSZMediaSdkDatabase", "begin migration, version 1 to 2")
                database.execSQL("BEGIN TRANSACTION")
                database.execSQL(SSZMediaDraft.CREATE_TEMP_TABLE_SQL)
                // SELECT * copies by position, so the old table must have exactly the temporary
                // table's eleven columns in the same order.
                database.execSQL("INSERT INTO $DRAFT_BOX_TEMP_TABLE_NAME SELECT * FROM $DRAFT_BOX_TABLE_NAME")
                database.execSQL("DROP TABLE $DRAFT_BOX_TABLE_NAME")
                database.execSQL(SSZMediaDraft.CREATE_TABLE_SQL)
                database.execSQL("INSERT INTO $DRAFT_BOX_TABLE_NAME SELECT * FROM $DRAFT_BOX_TEMP_TABLE_NAME")
                database.execSQL("DROP TABLE $DRAFT_BOX_TEMP_TABLE_NAME")
                database.execSQL("COMMIT")
                MediaUtils.logInfo("SSZMediaSdkDatabase", "finish migration, version 1 to 2")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                MediaUtils.logInfo("SSZMediaSdkDatabase", "begin migration, version 2 to 3")
                database.execSQL("BEGIN TRANSACTION")
                // The NOT NULL column needs a default so that rows already stored get
                // DRAFT_TYPE_DEFAULT; MODEL_TYPE in the next step follows the same rule.
                database.execSQL("ALTER TABLE $DRAFT_BOX_TABLE_NAME ADD COLUMN $DRAFT_TYPE INTEGER NOT NULL Default $DRAFT_TYPE_DEFAULT ")
                database.execSQL("COMMIT")
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                MediaUtils.logInfo("SSZMediaSdkDatabase", "begin migration, version 3 to 4")
                database.execSQL("BEGIN TRANSACTION")
                database.execSQL("ALTER TABLE $DRAFT_BOX_TABLE_NAME ADD COLUMN $MODEL_TYPE INTEGER NOT NULL Default $MODEL_TYPE_DEFAULT ")
                database.execSQL("COMMIT")
            }
        }

    }
}
