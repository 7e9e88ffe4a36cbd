/*
 * Run with the asset name as the first argument. doInBackground streams each entry out under the
 * resource folder and returns true, or logs and returns false on any IOException. The ready
 * version is written only after the last entry, so a failed unpack leaves isResourceReady false
 * and a later task can run again over the partly written files.
 */
package com.tallarix.effect;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks an asset zip of effect resources in the background into ResourceHelper's folder, then
 * marks resource version 1 ready.
 */
public class UnzipTask extends AsyncTask<String, Void, Boolean> {
  static final int VERSION = 1;
  private final Context context;
  private final File dir;

  public UnzipTask(Context context) {
    this.context = context.getApplicationContext();
    dir = ResourceHelper.root(context);
  }

  @Override
  protected Boolean doInBackground(String... names) {
    try (ZipInputStream in = new ZipInputStream(context.getAssets().open(names[0]))) {
      byte[] buf = new byte[8192];
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        File f = new File(dir, e.getName());
        if (e.isDirectory()) {
          f.mkdirs();
          continue;
        }
        // Entries may come without their folder entries, so each file's parent folder is created
        // first.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
          for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
          }
        }
      }
      ResourceHelper.setResourceReady(context, VERSION);
      return true;
    } catch (IOException e) {
      Log.e("UnzipTask", "unzip " + names[0], e);
      return false;
    }
  }
}
