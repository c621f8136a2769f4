/*
 * Defines the Room entity for one saved draft, stored as one row of the draft box table. The table
 * name, column names, type codes and raw CREATE statements are companion constants, so the entity
 * annotations and the hand-written migration SQL share one set of names.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Each property is bound to its column through a companion constant, and id alone is the primary
 * key.
 */
@Entity(tableName = SSZMediaDraft.DRAFT_BOX_TABLE_NAME, primaryKeys = [SSZMediaDraft.ID])
data class SSZMediaDraft (

    @ColumnInfo(name = ID)
    val id: Int,
    @ColumnInfo(name = USER_ID)
    val userId: String,
    @ColumnInfo(name = BUSINESS_ID)
    val businessId: String,
    @ColumnInfo(name = JOB_ID)
    val jobId: String,
    @ColumnInfo(name = SELECT_INDEX)
    val selectIndex: Int,
    @ColumnInfo(name = DRAFT_DIRECTORY)
    val draftDirectory: String,
    @ColumnInfo(name = MODEL_NAME)
    val modelName: String,
    @ColumnInfo(name = VIDEO_ID)
    val videoId: String?,
    @ColumnInfo(name = COVER_NAME)
    val coverName: String,
    @ColumnInfo(name = CREATE_TIME)
    val createTime: Long,
    @ColumnInfo(name = LAST_UPDATE_TIME)
    val lastUpdateTime: Long,
    @ColumnInfo(name = DRAFT_TYPE)
    val draftType: Int,
    @ColumnInfo(name = MODEL_TYPE)
    val modelType: Int

) {
    /**
     * draftType and modelType are left out, so two drafts that differ only in those columns print
     * the same.
     */
    override fun toString(): String {
        return "SSZMediaDraft(id=$id, userId='$userId', businessId='$businessId', jobId='$jobId', " +
                "selectIndex=$selectIndex, draftDirectory='$draftDirectory', modelName='$modelName', " +
                "videoId='$videoId', coverName='$coverName', createTime=$createTime, lastUpdateTime=$lastUpdateTime)"
    }

    companion object {
        const val DRAFT_BOX_TABLE_NAME = "sszme_draft_tbl"
        /**
         * This table holds rows only while migration 1 to 2 rebuilds the main table.
         */
        const val DRAFT_BOX_TEMP_TABLE_NAME = "sszme_draft_tbl_backup"
        const val ID = "id"
        const val USER_ID = "userId"
        const val BUSINESS_ID = "businessId"
        const val JOB_ID = "jobId"
        const val SELECT_INDEX = "selectIndex"
        const val DRAFT_DIRECTORY = "draftDirectory"
        const val MODEL_NAME = "modelName"
        const val VIDEO_ID = "videoId"
        const val COVER_NAME = "coverName"
        const val CREATE_TIME = "createTime"
        const val LAST_UPDATE_TIME = "lastUpdateTime"
        // Draft type column
        const val DRAFT_TYPE = "draftType"
        /**
         * These values are stored in draftType, and 0 is also the default that migration 2 to 3
         * gives rows already in the table.
         */
        const val DRAFT_TYPE_DEFAULT = 0
        const val DRAFT_TYPE_RETAKE = 1
        // Model type column
        const val MODEL_TYPE = "modelType"
        /**
         * These values are stored in modelType, and 0 is the default that migration 3 to 4 gives
         * existing rows.
         */
        const val MODEL_TYPE_DEFAULT = 0
        const val MODEL_TYPE_MULTIPLE = 1

        /**
         * Lists only the eleven columns up to lastUpdateTime, which is the layout before draftType
         * and modelType. Migration 1 to 2 recreates the table with this statement, and the later
         * migrations add those two columns.
         */
        const val CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
                "`" + DRAFT_BOX_TABLE_NAME + "` " +
                "(`" + ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`" + USER_ID + "` TEXT NOT NULL," +
                "`" + BUSINESS_ID + "` TEXT NOT NULL," +
                "`" + JOB_ID + "` TEXT NOT NULL," +
                "`" + SELECT_INDEX + "` INTEGER NOT NULL," +
                "`" + DRAFT_DIRECTORY + "` TEXT NOT NULL," +
                "`" + MODEL_NAME + "` TEXT NOT NULL," +
                "`" + VIDEO_ID + "` TEXT," +
                "`" + COVER_NAME + "` TEXT NOT NULL," +
                "`" + CREATE_TIME + "` INTEGER NOT NULL," +
                "`" + LAST_UPDATE_TIME + "` INTEGER NOT NULL)"

        /**
         * Matches CREATE_TABLE_SQL column for column, because the migration copies rows with
         * SELECT * in both directions, which needs the same count and order. Being TEMPORARY, the
         * table lasts only for the connection.
         */
        const val CREATE_TEMP_TABLE_SQL = "CREATE TEMPORARY TABLE " +
                "`" + DRAFT_BOX_TEMP_TABLE_NAME + "` " +
                "(`" + ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`" + USER_ID + "` TEXT NOT NULL," +
                "`" + BUSINESS_ID + "` TEXT NOT NULL," +
                "`" + JOB_ID + "` TEXT NOT NULL," +
                "`" + SELECT_INDEX + "` INTEGER NOT NULL," +
                "`" + DRAFT_DIRECTORY + "` TEXT NOT NULL," +
                "`" + MODEL_NAME + "` TEXT NOT NULL," +
                "`" + VIDEO_ID + "` TEXT," +
                "`" + COVER_NAME + "` TEXT NOT NULL," +
                "`" + CREATE_TIME + "` INTEGER NOT NULL," +
                "`" + LAST_UPDATE_TIME + "` INTEGER NOT NULL)"
    }
}
