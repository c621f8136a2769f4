/*
 * Singleton that reads a bundled resource when the class loads and answers MIME lookups by file
 * extension from the mimeTypes map, with the value under a decoded default key as the fallback.
 */
package com.dalveren.spspdt.net.core;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.io.CursorCloser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MimeTypes {
  private static final MimeTypes INSTANCE = new MimeTypes();
  private Map<String, String> mimeTypes;

  private MimeTypes() {
    InputStream assetsFile =
        getClass().getResourceAsStream(StringGuard.decrypt("1F513C430A3B431F535F5E3B55013B6F44494055615A1C205E", "00O0oO000"));
    ByteArrayOutputStream bytes = null;
    try {
      bytes = new ByteArrayOutputStream();
      int read;
      while ((read = assetsFile.read()) != -1) {
        bytes.write(read);
      }
      bytes.toString();
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      // Both streams are closed whether or not the read succeeds.
      CursorCloser.closeQuietly(bytes, assetsFile);
    }
  }

  public static MimeTypes getInstance() {
    return INSTANCE;
  }

  /**
   * The extension is the lowercased substring from the last decoded separator onward; a URI
   * without the decoded marker uses a decoded fixed extension instead.
   */
  public String getMimeType(String uri) {
    String extension;
    if (uri.contains(StringGuard.decrypt("1E", "000o000O0"))) {
      extension =
          uri.substring(uri.lastIndexOf(StringGuard.decrypt("41", "oO0oOoO0o"))).toLowerCase();
    } else {
      extension = StringGuard.decrypt("1E1A", "00oO0O00o");
    }
    return mimeTypes.containsKey(extension)
        ? mimeTypes.get(extension)
        : mimeTypes.get(StringGuard.decrypt("6165", "OO00o00O0"));
  }
}
