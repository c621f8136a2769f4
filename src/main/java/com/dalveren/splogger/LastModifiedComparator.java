/*
 * Orders objects by the modification time of the File each one must be, oldest first; any other
 * type fails with ClassCastException.
 */
package com.dalveren.splogger;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T o1, T o2) {
    return Long.compare(((File) o1).lastModified(),
        ((File) o2).lastModified());
  }

}
