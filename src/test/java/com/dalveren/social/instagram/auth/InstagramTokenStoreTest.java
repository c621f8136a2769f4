package com.dalveren.social.instagram.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstagramTokenStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void each_user_keeps_one_token_and_disconnect_forgets_only_that_user() {
        new TokenStore(context).replaceToken(1L, new UserToken(1L, "first", 2000L, 1000L));
        new TokenStore(context).replaceToken(2L, new UserToken(2L, "other", 2000L, 1000L));
        // a renewed token replaces the user's old one
        new TokenStore(context).replaceToken(1L, new UserToken(1L, "renewed", 5000L, 3000L));

        TokenStore store = new TokenStore(context);
        assertEquals("renewed", store.findToken(1L).getValue());
        assertEquals(5000L, store.findToken(1L).getExpiryTimeMillis());
        assertEquals("other", store.findToken(2L).getValue());

        store.replaceToken(1L, null);
        assertNull(new TokenStore(context).findToken(1L));
        assertEquals("other", new TokenStore(context).findToken(2L).getValue());
    }
}
