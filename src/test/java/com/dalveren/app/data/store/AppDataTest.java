package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.core.datastore.MemoryDataStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    @Test
    public void email_settings_are_seeded_from_the_account_once_then_keep_the_users_choice() {
        MemoryDataStore data = new MemoryDataStore();
        UserInfo user = new UserInfo();
        EmailNotificationStore store = new EmailNotificationStore(data, user);
        Map<Integer, Boolean> settings = store.getEmailNotificationSetting().get();
        assertEquals(5, settings.size());
        assertEquals(user.isEmailOrderOn(), settings.get(9));
        assertTrue(store.getLastUpdateTime().getValue() > 0);

        store.setEmailNotification(9, !user.isEmailOrderOn());
        // the next session reads the same store and must not reseed it
        EmailNotificationStore next = new EmailNotificationStore(data, user);
        assertEquals(!user.isEmailOrderOn(), next.getEmailNotificationSetting().get().get(9));
    }

    @Test
    public void a_price_shown_in_chat_reads_back_as_the_same_amount() {
        long amount = 1234567_89000L; // 1,234,567.89 in the app's 1/100000 units
        String shown = CurrencyFormatter.formatLong(amount, "ARS", true);
        assertEquals(Long.valueOf(amount), CurrencyFormatter.parseAmount(shown, "ARS"));
        assertEquals("$1.234.567,89", shown);
        // amounts below the second decimal are cut, not rounded
        assertEquals(CurrencyFormatter.formatLong(199000L, "ARS", false), CurrencyFormatter.formatLong(199999L, "ARS", false));
    }
}
