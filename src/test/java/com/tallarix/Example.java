/*
 * Drives the native modules the way the JavaScript side would, through JsHost, and prints every
 * callback and event instead of asserting. It connects with an example token, sends one message to
 * another user and one to the connected user, and reads conversations and the unread total. It
 * then asks for the cache size and uploads a temporary file.
 */
package com.tallarix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.Callback;
import com.tallarix.rongyunapi.RNManager;
import com.tallarix.rongyunapi.RongCloudIMModule;
import com.tallarix.tool.RNUPYunFormUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Not part of the test run: the JavaScript host's part, run with
 * mvn test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    JsHost js = JsHost.start();
    RongCloudIMModule im = js.module("RongCloudIMManager");
    im.initSDK("example-key");
    im.initServerConnect("example-key:alice", print("RongCloudIMManager.initServerConnect"));
    shadowOf(getMainLooper()).idle(); // the UI thread runs the connect
    im.sendMessage("hello bob", "bob", print("RongCloudIMManager.sendMessage"));
    im.sendMessage("a note to myself", "alice", print("RongCloudIMManager.sendMessage"));
    im.getConversationList(print("RongCloudIMManager.getConversationList"));
    im.getTotalUnreadCount(print("RongCloudIMManager.getTotalUnreadCount"));

    RNManager rn = js.module("RNManager");
    rn.test(print("RNManager.test"));
    // The 4096 bytes written into the cache folder give getCacheSize a known non-zero amount to
    // report.
    Files.write(new File(js.context.getCacheDir(), "page.html").toPath(), new byte[4096]);
    rn.getCacheSize(print("RNManager.getCacheSize"));

    File photo = File.createTempFile("photo", ".jpg");
    Files.write(photo.toPath(), "not really a photo".getBytes());
    RNUPYunFormUploader upload = js.module("RNUPYunFormUploader");
    upload.formUploader(photo.getPath(), "/example/photo.jpg", print("RNUPYunFormUploader.formUploader"));

    // Each entry is an event name and its data, in the order the modules emitted them.
    for (Object[] e : js.events) System.out.println("event " + e[0] + ": " + e[1]);
  }

  private static Callback print(String method) {
    // Prefixes each invocation's arguments with the method name, so the output shows which call
    // answered.
    return args -> System.out.println(method + " -> " + Arrays.toString(args));
  }
}
