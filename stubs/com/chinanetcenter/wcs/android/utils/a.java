// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): file helpers; b() is the file's content hash (hex SHA-1).
package com.chinanetcenter.wcs.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class a {
    private a() {
    }

    public static String b(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) sha1.update(buffer, 0, n);
            StringBuilder out = new StringBuilder();
            for (byte b : sha1.digest()) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
