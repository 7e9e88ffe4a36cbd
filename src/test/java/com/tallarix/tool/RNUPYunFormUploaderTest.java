/*
 * Runs RNUPYunFormUploader.formUploader with the "upyun.root" system property pointed at a
 * temporary folder. An existing file should be saved under SPACE plus the remote path and answered
 * as JSON with its url and size. A missing file gets exactly one empty answer.
 */
package com.tallarix.tool;

import static org.junit.Assert.*;

import com.tallarix.JsHost;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RNUPYunFormUploaderTest {
  @Rule public TemporaryFolder t = new TemporaryFolder();
  RNUPYunFormUploader m = JsHost.start().module("RNUPYunFormUploader");
  JsHost.Cb cb = JsHost.cb();

  public RNUPYunFormUploaderTest() throws Exception {}

  @Test public void formUploader() throws Exception {
    File root = t.newFolder(), f = t.newFile();
    System.setProperty("upyun.root", root.getPath());
    Files.write(f.toPath(), "abc".getBytes());
    m.formUploader(f.getPath(), "/p/a.txt", cb);
    // file_size is the byte count: "abc" is 3.
    assertEquals("{\"url\":\"/p/a.txt\",\"file_size\":3}", cb.arg());
    File saved = new File(root, RNUPYunFormUploader.SPACE + "/p/a.txt");
    assertEquals("abc", new String(Files.readAllBytes(saved.toPath())));
  }

  @Test public void missingFile() {
    m.formUploader("/no/such/file", "x", cb);
    assertEquals("", cb.arg());
    assertEquals(1, cb.calls.size());
  }
}
