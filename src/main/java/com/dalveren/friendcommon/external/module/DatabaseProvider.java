/*
 * Hands callers the DatabaseManager through which database work is done.
 */
package com.dalveren.friendcommon.external.module;

import com.ixtefen.android.appkit.database.DatabaseManager;

public interface DatabaseProvider {
    DatabaseManager getDatabase();
}
