package com.dalveren.android.pluginchat.data.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat plug-in's database upgrade creates the tables that each schema step added. */
@RunWith(RobolectricTestRunner.class)
public class ChatUpgradeHelperTest {

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'cpl_%' ORDER BY name", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void upgrade_runs_only_the_scripts_of_the_versions_crossed() {
        SQLiteDatabase fromV2 = SQLiteDatabase.create(null);
        new ChatUpgradeHelper(fromV2, 2, 3).upgrade();
        assertEquals(List.of("cpl_shop_auto_reply", "cpl_shop_info", "cpl_user_info"), tables(fromV2));

        SQLiteDatabase fromV1 = SQLiteDatabase.create(null);
        new ChatUpgradeHelper(fromV1, 1, 3).upgrade();
        assertEquals(List.of("cpl_item_snapshot", "cpl_model_snapshot", "cpl_offer", "cpl_offer_id",
                "cpl_shop_auto_reply", "cpl_shop_info", "cpl_user_info"), tables(fromV1));
    }
}
