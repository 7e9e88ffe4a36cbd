/*
 * Calls each RNManager bridge method under Robolectric. Each test checks either the answer read
 * back with cb.arg() or an Android side effect: permissions, a content provider query, ShareAction
 * log lines, cache files, the vibrator, notifications and a ReactImageManager view. Sign-in
 * outcomes are steered through the static profile set by UMShareAPI.signIn.
 */
package com.tallarix.rongyunapi;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.LinearLayout;
import com.facebook.react.bridge.*;
import com.tallarix.JsHost;
import com.tallarix.MainActivity;
import com.umeng.socialize.UMShareAPI;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RNManagerTest {
  JsHost js = JsHost.start();
  RNManager m = js.module("RNManager");
  JsHost.Cb cb = JsHost.cb();

  /**
   * Declared so that the field initializers may throw checked exceptions, which Java requires
   * every constructor to list.
   */
  public RNManagerTest() throws Exception {}

  ReadableMap res() { return (ReadableMap) cb.arg(); }

  @Test public void test() {
    m.test(cb);
    assertEquals("some how ", cb.arg());
  }

  @Test public void checkPhoneCall() {
    // Denied first, then granted: without READ_PHONE_STATE the answer is "restricted", and with it
    // the answer is "authorized".
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_PHONE_STATE);
    m.checkPhoneCall(cb);
    assertEquals("restricted", cb.arg());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
    m.checkPhoneCall(cb);
    assertEquals("authorized", cb.arg());
  }

  @Test public void requestPermission() {
    m.requestPermission();
    assertArrayEquals(new String[]{READ_PHONE_STATE}, shadowOf(js.activity).getLastRequestedPermission().requestedPermissions);
  }

  /**
   * Answers any query with the caller's projection. The cursor has one row only when the URI ends
   * in "7", so id 7 maps to /sdcard/a.jpg and any other id gets an empty cursor.
   */
  public static class Media extends ContentProvider {
    public boolean onCreate() { return true; }
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      MatrixCursor c = new MatrixCursor(p);
      // Each row holds one value, and MatrixCursor.addRow throws unless the value count matches
      // the column count, so RNManager must ask for exactly one column.
      if (u.getLastPathSegment().equals("7")) c.addRow(new Object[]{"/sdcard/a.jpg"});
      return c;
    }
    public String getType(Uri u) { return null; }
    public Uri insert(Uri u, ContentValues v) { return null; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test public void getFilePathFromContentUri() {
    // Registers Media for the authority "media", the one the URIs below use.
    Robolectric.setupContentProvider(Media.class, "media");
    m.getFilePathFromContentUri("content://media/external/images/media/7", cb);
    assertEquals("/sdcard/a.jpg", cb.arg());
    m.getFilePathFromContentUri("content://media/external/images/media/8", cb);
    // No row for id 8 gives the empty string, not an error.
    assertEquals("", cb.arg());
  }

  String shared() {
    List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("ShareAction");
    return l.get(l.size() - 1).msg;
  }

  @Test public void share() throws Exception {
    // Indexed by share type: 0 and 4 both go to QQ, and 5 goes to SINA.
    String[] p = {"QQ", "WEIXIN_CIRCLE", "WEIXIN", "QZONE", "QQ", "SINA"};
    for (int t = 0; t < 6; t++) {
      m.shareLink(t, "http://x/t.png", "T", "D", "http://x/p", cb);
      assertTrue(res().getBoolean("success"));
      // Only the link and the quoted title are logged; the description "D" is not.
      assertEquals("shared to " + p[t] + ": web http://x/p \"T\"", shared());
    }
    // From here BitmapFactory returns null for non-image bytes instead of a placeholder bitmap,
    // which the failing case below needs.
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    File f = new File(js.context.getCacheDir(), "a.png");
    try (OutputStream o = new FileOutputStream(f)) {
      Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    m.shareImage(5, f.getPath(), cb);
    assertTrue(res().getBoolean("success"));
    assertEquals("shared to SINA: image", shared());
    // Text now replaces the PNG, so decoding fails and the image has no content. The share then
    // reports failure with that error text.
    Files.write(f.toPath(), "no image".getBytes());
    m.shareImage(5, f.getPath(), cb);
    assertFalse(res().getBoolean("success"));
    assertTrue(res().getString("message").contains("neither a bitmap nor an address"));
  }

  @Test public void signWithQQ() {
    m.signWithQQ(cb);
    assertFalse(res().getBoolean("isSuccess"));
    Map<String, String> d = new HashMap<>();
    d.put("uid", "u1");
    d.put("gender", "男");
    UMShareAPI.signIn(d);
    m.signWithQQ(cb);
    // Cleared right after the call and before any assertion can fail, since the static profile
    // would otherwise reach later tests.
    UMShareAPI.signIn(null);
    assertTrue(res().getBoolean("isSuccess"));
    assertEquals("u1", res().getString("uid"));
    // The profile's gender comes back unchanged as unionGender, and name, absent from the profile,
    // reads as null.
    assertEquals("男", res().getString("unionGender"));
    assertTrue(res().isNull("name"));
  }

  @Test public void cache() throws Exception {
    Files.write(new File(js.context.getCacheDir(), "c").toPath(), new byte[1024]);
    Files.write(new File(js.context.getExternalCacheDir(), "c").toPath(), new byte[1536]);
    m.getCacheSize(cb);
    // 1024 internal plus 1536 external bytes make 2560 = 2.5 × 1024, so both folders are counted
    // and the unit is 1024.
    assertEquals("2.5KB", cb.arg());
    m.clearAllCache();
    m.getCacheSize(cb);
    // A size of zero is shown as "0B".
    assertEquals("0B", cb.arg());
  }

  @Test public void vibrate() {
    m.vibrate();
    assertEquals(300, shadowOf((Vibrator) js.context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
  }

  @Test public void sendLocalNotification() {
    m.sendLocalNotification(JavaOnlyMap.of("title", "T", "message", "M"));
    Notification n = shadowOf((NotificationManager) js.context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    assertEquals("RC_NOTIFICATION", n.getChannelId());
    assertEquals("T", shadowOf(n).getContentTitle());
    assertEquals("M", shadowOf(n).getContentText());
    assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  /**
   * Throws ClassCastException unless child i has a ColorDrawable background.
   */
  int color(LinearLayout l, int i) { return ((ColorDrawable) l.getChildAt(i).getBackground()).getColor(); }

  @Test public void reactImage() {
    ReactImageManager r = js.module("ReactImageManager");
    LinearLayout l = (LinearLayout) js.view(r);
    assertEquals(1, l.getChildCount());
    assertEquals(Color.BLUE, color(l, 0));
    js.context.onHostDestroy(); // no current activity, as in the background
    r.testImage();
    // The assertions below count on work queued to the main looper having run.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(2, l.getChildCount());
    assertEquals(Color.RED, color(l, 1));
  }
}
