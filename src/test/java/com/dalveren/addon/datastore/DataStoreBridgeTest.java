package com.dalveren.addon.datastore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page keeps a value through the data store add-on's web bridges, as the web bridge registry joins
 * them (DataStoreModule over the host's store), and a later page reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreBridgeTest {

    @Test
    public void value_saved_persistently_by_one_page_is_read_by_the_next() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("addon_store_test", Context.MODE_PRIVATE);

        WebView first = pageWith(context, new DataStore.TobDataStore(prefs));
        send(first, "{\"handlerName\":\"setData\",\"callbackId\":\"1\","
            + "\"data\":{\"key\":\"cart\",\"data\":\"{\\\"items\\\":3}\",\"persist\":1}}");
        String saved = awaitResponse(first, "\"responseId\":\"1\"");
        assertTrue(saved, saved.contains("\"status\":1"));

        // A new store over the same preferences has nothing in memory, so the value comes from disk.
        WebView second = pageWith(context, new DataStore.TobDataStore(prefs));
        send(second, "{\"handlerName\":\"getData\",\"callbackId\":\"2\",\"data\":{\"key\":\"cart\"}}");
        String read = awaitResponse(second, "\"responseId\":\"2\"");
        assertTrue(read, read.contains("\"status\":1"));
        assertTrue(read, read.contains("items"));

        send(second, "{\"handlerName\":\"getData\",\"callbackId\":\"3\",\"data\":{\"key\":\"missing\"}}");
        String missing = awaitResponse(second, "\"responseId\":\"3\"");
        assertTrue(missing, missing.contains("\"status\":0"));
    }

    private static WebView pageWith(Context context, DataStore.TobDataStore store) {
        WebView webView = new WebView(context);
        BridgeJson bridge = new BridgeJson.Builder()
            .addModules(new DataStoreModule(new DataStoreComponent(store), context))
            .build();
        bridge.attach(webView);
        webView.setTag(bridge);
        return webView;
    }

    private static void send(WebView webView, String message) {
        ((BridgeJson) webView.getTag()).handleMessage(message);
    }

    /** The stores answer from a background thread; the answer reaches the page on the main thread. */
    private static String awaitResponse(WebView webView, String marker) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.contains(marker)) {
                return script;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer with " + marker);
    }
}
