/*
 * The unpacked version is kept in the "effect_resource" preferences. UnzipTask writes it after a
 * full unpack, and isResourceReady compares it, so a missing value (read as 0) or a different
 * version means the resources must be unpacked again. The resource getters read the static root,
 * so one of those two must have run in this process first.
 */
package com.tallarix.effect;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Arrays;

/**
 * Where the effect resources unpacked from resource.zip live: a "resource" folder in the app's
 * files, with the sub-folders beauty, reshape, filter and sticker. The folder is taken from the
 * context seen by isResourceReady or UnzipTask.
 */
public class ResourceHelper {
  private static File root;

  static File root(Context context) {
    root = new File(context.getFilesDir(), "resource");
    return root;
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("effect_resource", Context.MODE_PRIVATE);
  }

  public static boolean isResourceReady(Context context, int version) {
    root(context);
    return prefs(context).getInt("version", 0) == version;
  }

  static void setResourceReady(Context context, int version) {
    prefs(context).edit().putInt("version", version).apply();
  }

  /**
   * listFiles gives null when the folder is missing or unreadable, and the order is whatever the
   * file system returns.
   */
  public static File[] getBeautyResources() {
    return new File(root, "beauty").listFiles();
  }

  public static File[] getReshapeResource() {
    return new File(root, "reshape").listFiles();
  }

  /** Sorted by name, so an index always picks the same filter. */
  public static File[] getFilterResources() {
    File[] files = new File(root, "filter").listFiles();
    if (files != null) {
      Arrays.sort(files);
    }
    return files;
  }

  /** The empty name means no sticker: null. */
  public static String getStickerPath(String name) {
    return name.isEmpty() ? null : new File(root, "sticker/" + name).getAbsolutePath();
  }
}
