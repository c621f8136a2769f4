/*
 * Decodes a stored string: it Base64-decodes the input without line wrapping, XORs the bytes in
 * place with a fixed key through XorCipher, and reads the result as UTF-8.
 */
package com.dalveren.livenesscheckaurora;

import android.util.Base64;

import com.dalveren.android.pluginchat.ChatUtilsKt;
import com.dalveren.antifraud.stringguard.xor.XorCipher;

import java.io.UnsupportedEncodingException;

public final class StringCodec {

    public static String decode(String content) {
        String s = null;
        try {
			byte[] bytes = ChatUtilsKt.decodeBase64(content, Base64.NO_WRAP);
			XorCipher.xor(bytes, "xxxxxxxx");
			s = new String(bytes,"UTF-8");
        } catch (UnsupportedEncodingException e) {
			byte[] bytes = ChatUtilsKt.decodeBase64(content, Base64.NO_WRAP);
			XorCipher.xor(bytes, "xxxxxxxx");
            s = new String(bytes);
        }
        return s;
    }

}
