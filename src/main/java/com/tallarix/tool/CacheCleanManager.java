/*
 * Both methods walk the internal cache folder and the external one, and skip a null folder;
 * getExternalCacheDir returns null when external storage isn't available.
 */
package com.tallarix.tool;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders: the internal one, and the external one where the
 * device has one.
 */
public class CacheCleanManager {

  /** The cache size as short text: "0B", "512B", "12.5KB", "3.0MB", "1.2GB". */
  public static String getCacheSize(Context context) throws Exception {
    long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
    if (size < 1024) {
      return size + "B";
    }
    String[] units = {"KB", "MB", "GB"};
    // Divides by 1024 at most twice more, stopping at GB. For example, 1536 bytes gives "1.5KB",
    // and 3221225472 bytes gives 3145728 KB, then 3072 MB, then "3.0GB"; larger sizes stay in GB.
    double value = size / 1024.0;
    int i = 0;
    while (value >= 1024 && i < units.length - 1) {
      value /= 1024;
      i++;
    }
    return String.format(Locale.US, "%.1f%s", value, units[i]);
  }

  /** Deletes everything inside the cache folders; the folders themselves stay. */
  public static void clearAllCache(Context context) {
    deleteContents(context.getCacheDir());
    deleteContents(context.getExternalCacheDir());
  }

  private static long folderSize(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (!file.isDirectory()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += folderSize(child);
      }
    }
    return size;
  }

  private static void deleteContents(File dir) {
    File[] children = dir == null ? null : dir.listFiles();
    if (children == null) {
      return;
    }
    for (File child : children) {
      // Children are emptied first because File.delete removes a folder only when it is empty.
      deleteContents(child);
      child.delete();
    }
  }
}
