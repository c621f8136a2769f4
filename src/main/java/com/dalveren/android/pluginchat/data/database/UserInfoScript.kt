/*
 * Supplies the SQL that creates cpl_user_info, with one row per user_id. Its column names must
 * stay in step with the @DatabaseField names on UserInfo2, which maps this table; the SMALLINT
 * flags map to Boolean properties there.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class UserInfoScript(fromVersion: Int, toVersion: Int) : UpgradeScript(
    fromVersion, toVersion
) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_user_info` (" +
                "  `user_id` BIGINT PRIMARY KEY," +
                "  `phone` VARCHAR," +
                "  `phone_public` SMALLINT," +
                "  `holiday_mode_on` SMALLINT," +
                "  `status` INTEGER," +
                "  `user_name` VARCHAR," +
                "  `portrait` VARCHAR," +
                "  `is_seller` SMALLINT," +
                "  `is_semi_inactive`" +
                " SMALLINT," +
                "  `auto_translation_enabled` SMALLINT);"
    }
}
