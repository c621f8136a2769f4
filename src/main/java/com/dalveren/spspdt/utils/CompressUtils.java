package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CompressUtils {
    /**
     * 压缩
     */
    public static byte[] compress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Deflater deflater = null;
        ByteArrayOutputStream bos = null;
        byte[] bytes = null;
        try {
            deflater = new Deflater(Deflater.BEST_COMPRESSION);
            deflater.setInput(str.getBytes());
            deflater.finish();
            byte[] buffer = new byte[256];
            bos = new ByteArrayOutputStream(buffer.length);
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                bos.write(buffer, 0, count);
            }
            bytes = bos.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (deflater != null) {
                try {
                    deflater.end();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * 解压缩
     */
    public static String decompress(byte[] bytes) {
        String result = "";
        if (bytes != null && bytes.length > 0) {
            Inflater inflater = null;
            ByteArrayOutputStream bos = null;
            try {
                inflater = new Inflater();
                inflater.setInput(bytes);
                byte[] buffer = new byte[256];
                bos = new ByteArrayOutputStream(buffer.length);
                while (!inflater.finished()) {
                    int count = inflater.inflate(buffer);
                    bos.write(buffer, 0, count);
                }
                result = bos.toString(StringGuard.decrypt("", ""));
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inflater != null) {
                    try {
                        inflater.end();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
