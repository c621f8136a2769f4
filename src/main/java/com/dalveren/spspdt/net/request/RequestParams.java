/*
 * Collects form fields and file parts for a request, turning each primitive into its
 * String.valueOf text. Both maps are IdentityHashMaps keyed by a fresh ParamKey per call, so
 * repeating a name adds another entry instead of replacing the first. The files map stays null
 * until the first putFile, and HttpRequest.Builder uses that to choose between multipart and
 * URL-encoded bodies.
 */
package com.dalveren.spspdt.net.request;

import java.io.File;
import java.util.IdentityHashMap;

public final class RequestParams {
  private IdentityHashMap<ParamKey, String> fields;
  private IdentityHashMap<ParamKey, File> files;

  public RequestParams() {
    fields = new IdentityHashMap<>();
  }

  public RequestParams putFloat(String key, float value) {
    return put(key, String.valueOf(value));
  }

  public RequestParams putFile(String key, File value) {
    if (files == null) {
      files = new IdentityHashMap<>();
    }
    // A missing file is skipped silently, but the map was already created above, so the request
    // still becomes multipart.
    if (!value.exists()) {
      return this;
    }
    files.put(new ParamKey(key), value);
    return this;
  }

  public RequestParams putByte(String key, byte value) {
    return put(key, String.valueOf(value));
  }

  public RequestParams putDouble(String key, double value) {
    return put(key, String.valueOf(value));
  }

  public RequestParams putLong(String key, long value) {
    return put(key, String.valueOf(value));
  }

  public IdentityHashMap<ParamKey, File> getFiles() {
    return files;
  }

  public RequestParams putFilePath(String key, String path) {
    return putFile(key, new File(path));
  }

  public RequestParams putInt(String key, int value) {
    return put(key, String.valueOf(value));
  }

  public RequestParams put(String key, String value) {
    // Each call adds a new key object, so put("a", "1") then put("a", "2") keeps both values.
    fields.put(new ParamKey(key), value);
    return this;
  }

  public RequestParams putBoolean(String key, boolean value) {
    return put(key, String.valueOf(value));
  }

  public IdentityHashMap<ParamKey, String> getFields() {
    return fields;
  }

  /**
   * Inner, not static, so creating one needs a RequestParams instance; it holds the field name,
   * and that name can be changed through setValue.
   */
  public class ParamKey {
    private String value;

    public ParamKey(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
