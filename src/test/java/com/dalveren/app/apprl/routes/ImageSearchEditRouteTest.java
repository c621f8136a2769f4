package com.dalveren.app.apprl.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageSearchEditRouteTest {

    private static Intent edit(String json) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = JsonParser.parseString(json).getAsJsonObject();
        return new ImageSearchEditRoute().createIntent(caller, null, params, false);
    }

    @Test
    public void theEditOpensThePreviewWithTheBoxOrWithoutOne() {
        Intent boxed = edit("{\"imageId\":\"img1\",\"boundBox\":[10,20,100,50]}");
        assertEquals(new Rect(10, 20, 110, 70), boxed.getParcelableExtra("boundBox"));

        Intent unboxed = edit("{\"imageId\":\"img1\",\"boundBox\":[]}");
        assertEquals("img1", unboxed.getStringExtra("imageId"));
        assertFalse(unboxed.hasExtra("boundBox"));
    }
}
