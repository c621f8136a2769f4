package com.dalveren.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.sharing.model.ShareResult;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // the link channels download nothing, so no storage call is expected
    private final FileStorage noStorage = (FileStorage) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {FileStorage.class}, (proxy, method, args) -> {
                throw new AssertionError("unexpected storage call " + method.getName());
            });
    private final Sharing sharing =
            new Sharing(new FileDownloadConfig(noStorage, "sharing", "com.dalveren.ar.fileprovider"));

    /** Shares as the share panel does and waits (running the main looper) for the result. */
    private ShareResult share(String appId, String json) throws InterruptedException {
        AtomicReference<ShareResult> result = new AtomicReference<>();
        sharing.share(activity, appId, json, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    private CharSequence clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    }

    @Test
    public void a_shared_link_is_copied_to_the_clipboard() throws InterruptedException {
        assertEquals(0, share("copyLink", "{\"link\":\"https://mall.example/item/9\"}").getErrorCode());
        assertEquals("https://mall.example/item/9", clipboardText().toString());
    }

    @Test
    public void an_unknown_app_or_an_empty_link_is_refused_and_nothing_is_copied() throws InterruptedException {
        ShareResult unknown = share("myspace", "{\"link\":\"https://mall.example/\"}");
        assertEquals(3, unknown.getErrorCode());
        assertEquals("Unsupported app.", unknown.getErrorMessage());
        assertEquals(1, share("copyLink", "{\"link\":\"\"}").getErrorCode());
        assertNull(clipboardText());
    }

    @Test
    public void an_email_with_text_and_an_empty_image_is_sent_as_text() throws InterruptedException {
        ShareResult result = share("email",
                "{\"title\":\"Sale\",\"content\":\"See this item\",\"image\":{\"imageUrl\":\"\",\"imageBase64\":\"\"}}");
        assertEquals(0, result.getErrorCode());
        Intent email = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("See this item", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
