package com.dalveren.navigator.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsedRouteTest {
    @Test
    public void an_app_link_finds_its_screen_with_typed_parameters() {
        ParsedRoute route = new ParsedRoute("dalveren://home/n/PRODUCT_PAGE?itemid.i=3000000000&price.d=9.5&flash.b=TRUE&tab=reviews");
        assertTrue(route.isValid());
        assertEquals(ParsedRoute.ROUTE_TYPE_NATIVE, route.type);
        assertTrue(new SimplePathMatcher("PRODUCT_PAGE").matches(route));
        assertFalse(new SimplePathMatcher("CART").matches(route));
        JsonObject params = route.params;
        assertEquals(3000000000L, params.get("itemid").getAsLong());
        assertEquals(9.5, params.get("price").getAsDouble(), 0);
        assertTrue(params.get("flash").getAsBoolean());
        assertEquals("reviews", params.get("tab").getAsString());
    }

    @Test
    public void a_parameter_that_does_not_convert_keeps_its_name_and_text() {
        JsonObject params = new ParsedRoute("dalveren://home/rn/@shop/page?n.i=abc&id=7").params;
        assertEquals("abc", params.get("n.i").getAsString());
        assertEquals("7", params.get("id").getAsString());
    }

    @Test
    public void web_links_open_whole_and_unknown_kinds_are_invalid() {
        ParsedRoute web = new ParsedRoute("https://example.com/n/cart?x.i=1");
        assertEquals(ParsedRoute.ROUTE_TYPE_WEBVIEW, web.type);
        assertEquals(web.url, web.path);
        assertEquals(0, web.params.size());
        assertTrue(new RegexPathMatcher("https://example\\.com/.*").matches(web));

        ParsedRoute unknown = new ParsedRoute("dalveren://home/x/cart");
        assertFalse(unknown.isValid());
        assertFalse(new SimplePathMatcher("x/cart").matches(unknown));
    }
}
