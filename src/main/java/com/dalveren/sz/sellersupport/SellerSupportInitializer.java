/*
 * Sets up emoji rendering for the seller-support chat and lazily creates the shared voucher store.
 * initEmojiCompat builds a downloadable-font configuration whose download path depends on the
 * current environment. If building it throws, an alternative configuration is installed instead.
 * getVoucherStore creates the store from private shared preferences on the first call, prunes old
 * entries once, and returns the same instance afterwards.
 */
package com.dalveren.sz.sellersupport;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.provider.FontRequest;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.emoji.text.b;
import androidx.emoji.text.f;
import androidx.emoji.text.j;
import androidx.emoji.text.q;
import androidx.emoji.text.r;
import androidx.emoji.text.s;

import com.dalveren.ar.R;
import com.dalveren.sz.sellersupport.chat.data.store.VoucherStore;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import java.io.File;

public class SellerSupportInitializer {
    /**
     * Cached single instance; null until getVoucherStore first runs.
     */
    public static VoucherStore voucherStore;

    public static void initEmojiCompat(Context context) {
        final String env = AppInfoUtil.getEnv();
        // Message views call this method every time one is created, and the body runs only when
        // this compareAndSet call succeeds.
        if (s.a.compareAndSet(true, false)) {
            try {
                final FontRequest FONT_REQUEST;
                FONT_REQUEST = new FontRequest(
                        "com.google.android.gms.fonts",
                        "com.google.android.gms",
                        "Noto Color Emoji Compat",
                        R.array.sszemoji_com_google_android_gms_fonts_certs);
                // Pick the font directory matching the environment, otherwise the last one
                String fontDir = s.b[s.b.length - 1];
                // Uses the entry that equals the environment string. For example, if env matches
                // the second entry, that one is used; with no match, the preset last entry
                // remains.
                for (String dir : s.b) {
                    if (TextUtils.equals(dir, env)) {
                        fontDir = dir;
                        break;
                    }
                }
                f.c config = new b(
                        context.getApplicationContext(),
                        new FontRequestEmojiCompatConfig(context.getApplicationContext(), FONT_REQUEST),
                        "https://cdn.example",
                        "https://cdn.example/fonts/download/" +
                                fontDir +
                                File.separator +
                                "NotoColorEmojiCompat.ttf",
                        new File(context.getFilesDir(), "SSZEmoji").getAbsolutePath()
                );
                config.b_4 = true;
                config.a(new q(context));
                f.d(config);
            } catch (Throwable t) {
                // Any throwable raised while building the font configuration lands here, so emoji
                // setup still completes with this alternative configuration.
                f.c config = new j();
                config.b_4 = true;
                config.a(new r(context));
                f.d(config);
            }
        }
    }

    public static VoucherStore getVoucherStore(Context context) {
        // deleteOldData runs only when the store is first created, not on later calls.
        if (voucherStore == null) {
            voucherStore = new VoucherStore(context.getSharedPreferences("sz_chat_message_voucher_status_store", Context.MODE_PRIVATE));
            voucherStore.deleteOldData();
        }
        return voucherStore;
    }
}
