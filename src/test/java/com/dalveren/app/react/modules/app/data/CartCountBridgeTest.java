package com.dalveren.app.react.modules.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.core.datastore.MemoryDataStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartCountBridgeTest {
    @Test
    public void react_pages_read_the_cart_count_the_cart_store_holds() {
        CartStore cart = new CartStore(new MemoryDataStore());
        DataBridgeReader bridge = new CartCountBridge(cart);

        assertTrue(bridge.hasKey("cartCount"));
        assertFalse(bridge.hasKey("unreadChatCount"));

        cart.cartCount.set(3);
        assertEquals(3, bridge.readJson("{}").get("count").getAsInt());
        // the count is read when asked, so a later change shows at once
        cart.cartCount.set(0);
        assertEquals(0, bridge.readJson(null).get("count").getAsInt());
    }
}
