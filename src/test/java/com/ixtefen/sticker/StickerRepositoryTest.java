package com.ixtefen.sticker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.sticker.viewmodel.PackViewModel;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerRepositoryTest {

    @Test
    public void observePacksBuildsStoredPacksForThisPlatformAndLocale() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sticker_test", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("sticker_manifest", "{\"packs\":[{\"pid\":\"p1\",\"platforms\":[\"android\"]},"
                        + "{\"pid\":\"p2\",\"platforms\":[\"ios\"]}]}")
                .putString("p1", "{\"locales\":[\"en\",\"th\"],\"size\":[42],\"auto_download\":true,"
                        + "\"stickers\":[{\"sid\":\"s1\",\"format\":\"png\",\"name\":[\"smile\",\"yim\"]}]}")
                .commit();

        StickerRepository repository = new StickerRepository(preferences, new OkHttpClient(),
                "http://localhost/sticker/", "android", "th", 2f);
        List<PackViewModel> packs = repository.observePacks().toList().blockingGet();

        assertEquals(1, packs.size());
        PackViewModel pack = packs.get(0);
        assertEquals("p1", pack.id);
        assertEquals(42L, pack.size);
        assertEquals("@2x", pack.densitySuffix);
        assertEquals(true, pack.autoDownload);
        assertEquals("yim", pack.stickers.get(0).name);
        assertEquals("p1", pack.stickers.get(0).packId);
    }
}
