/*
 * Holds one eagerly created instance and a mutable static factory that stays null until it is
 * assigned.
 */
package com.dalveren.core.filestorage;

public final class FileStorageHolder {
  public static final FileStorageHolder instance;
  public static FileStorageFactory factory;

  static {
    instance = new FileStorageHolder();
  }
}
