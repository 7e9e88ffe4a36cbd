/*
 * Exposes native Android helpers to JavaScript as the React Native module "RNManager". They cover
 * a READ_PHONE_STATE check and request, content-URI to file-path lookup, Umeng sharing and QQ
 * login, cache size and clearing, vibration and local notifications. Results go back through the
 * Callback passed from JavaScript, either as strings or as maps built with Arguments.createMap.
 * The two share methods turn their numeric shareType into a platform through getShareType. They
 * report through listeners that fill one map per call.
 */
package com.tallarix.rongyunapi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tallarix.tool.CacheCleanManager;
import com.tallarix.tool.NotificationManager;

import java.util.Map;

public class RNManager extends ReactContextBaseJavaModule {

  private final ReactApplicationContext mReactContext;

  /**
   * Request code passed to requestPermissions; the activity's permission-result callback receives
   * it back to tell this request apart from others.
   */
  public static final int REQUEST_READ_PHONE_STATE = 100;

  public RNManager(ReactApplicationContext reactContext) {
    super(reactContext);
    this.mReactContext = reactContext;
  }

  @ReactMethod
  public void test(Callback callback){
    callback.invoke("some how ");
  }

  /**
   * Reports READ_PHONE_STATE to the callback as "authorized" or "restricted". From API 23 (M) the
   * permission is granted at run time and must be checked; below that it is granted at install, so
   * the check is skipped.
   */
  @ReactMethod
  public void checkPhoneCall(Callback callback) {
    /* 低于6.0的话 该权限 两个值都为 authorized */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int granted = ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.READ_PHONE_STATE);
      if (granted == PackageManager.PERMISSION_GRANTED) {
        callback.invoke("authorized");
      }else {
        callback.invoke("restricted");
      }
    }else {
      callback.invoke("authorized");
    }
  }

  @ReactMethod
  public void requestPermission() {
    // Shows the system permission dialog for the current activity. Nothing is sent back to
    // JavaScript here, so the state has to be read again with checkPhoneCall afterwards.
    ActivityCompat.requestPermissions(
            getReactApplicationContext().getCurrentActivity(),
            new String[]{Manifest.permission.READ_PHONE_STATE},
            REQUEST_READ_PHONE_STATE
    );
  }

  /**
   * 将content://类型 uri 转化成string类型的绝对路径
   */
  @ReactMethod
  public void getFilePathFromContentUri(String contentUri, Callback callback) {
    Uri uri = Uri.parse(contentUri);
    String filePath = "";
    // Reads the MediaStore DATA column, which holds the absolute file path of a media row; only
    // the first row is used.
    String[] filePathColumn = {MediaStore.Images.Media.DATA};
    Cursor cursor = getCurrentActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
    if (cursor != null) {
      if(cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
      }
      cursor.close();
    }
    // The path stays an empty string when the query returns no cursor or no rows, so the callback
    // is still invoked.
    callback.invoke(filePath);
  }

  /**
   * 仅解析 uri，不回调
   */
  @ReactMethod
  public void mediaContentToPath(String contentUri, Callback callback) {
    Uri uri = Uri.parse(contentUri);
  }

  @ReactMethod
  public void shareLink(final Integer shareType, String url, String title, String description, final String linkUrl, final Callback callback) {
    // One map per call, shared by the listener's result, error and cancel methods; each sets
    // "success" and "message" and passes the map to the callback.
    final WritableMap map = Arguments.createMap();

    // url is the source of the thumbnail image, while linkUrl is the web page being shared.
    UMImage image = new UMImage(getCurrentActivity(), url);
    UMWeb web = new UMWeb(linkUrl);
    web.setTitle(title);
    web.setThumb(image);
    web.setDescription(description);

    ShareAction shareAction = new ShareAction(getCurrentActivity());
    shareAction.setPlatform(getShareType(shareType));
    shareAction.withMedia(web);
    shareAction.setCallback(new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {}

      @Override
      public void onResult(SHARE_MEDIA share_media) {
        map.putBoolean("success", true);
        map.putString("message", "");
        callback.invoke(map);
      }

      @Override
      public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        map.putBoolean("success", false);
        map.putString("message", throwable.toString());
        callback.invoke(map);
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media) {
        map.putBoolean("success", false);
        map.putString("message", "用户取消分享");
        callback.invoke(map);
      }
    });
    shareAction.share();
  }

  @ReactMethod
  public void shareImage(final Integer shareType, String url, final Callback callback) {
    final WritableMap map = Arguments.createMap();

    ShareAction shareAction = new ShareAction(getCurrentActivity());

    // Here url is a local file path, and the decoded bitmap serves as both the shared image and
    // its thumbnail.
    Bitmap bmp = BitmapFactory.decodeFile(url);
    UMImage image = new UMImage(getCurrentActivity(), bmp);
    image.setThumb(new UMImage(getCurrentActivity(), bmp));
    shareAction.setPlatform(getShareType(shareType));
    shareAction.withMedia(image);
    shareAction.setCallback(new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {}

      @Override
      public void onResult(SHARE_MEDIA share_media) {
        map.putBoolean("success", true);
        map.putString("message", "");
        callback.invoke(map);
      }

      @Override
      public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        map.putBoolean("success", false);
        map.putString("message", throwable.toString());
        callback.invoke(map);
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media) {
        map.putBoolean("success", false);
        map.putString("message", "用户取消分享");
        callback.invoke(map);
      }
    });
    shareAction.share();
  }

  @ReactMethod
  public void signWithQQ(final Callback callback) {
    final WritableMap params = Arguments.createMap();
    UMShareAPI.get(getReactApplicationContext()).getPlatformInfo(getCurrentActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {}

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Copies the profile fields from Umeng's result map. Keys missing from it become null
        // values, and "gender" is renamed to "unionGender".
        params.putBoolean("isSuccess", true);
        params.putString("uid", data.get("uid"));
        params.putString("openid", data.get("openid"));
        params.putString("unionId", data.get("unionId"));
        params.putString("accessToken", data.get("accessToken"));
        params.putString("expiration", data.get("expiration"));
        params.putString("name", data.get("name"));
        params.putString("iconurl", data.get("iconurl"));
        params.putString("unionGender", data.get("gender"));
        params.putString("originalResponse", data.get("originalResponse"));
        callback.invoke(params);
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable err) {
        // Error and cancel both report only isSuccess false, with no reason attached.
        params.putBoolean("isSuccess", false);
        callback.invoke(params);
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {
        params.putBoolean("isSuccess", false);
        callback.invoke(params);
      }
    });
  }

  @ReactMethod
  public void getCacheSize(Callback callback) throws Exception {
    // Passes along whatever string CacheCleanManager.getCacheSize builds; any exception it throws
    // propagates out of this bridge method.
    String str = CacheCleanManager.getCacheSize(this.mReactContext);
    callback.invoke(str);
  }

  @ReactMethod
  public void clearAllCache() {
    // Runs without a callback, so JavaScript is not told when clearing finishes; getCacheSize can
    // be called again to see the result.
    CacheCleanManager.clearAllCache(this.mReactContext);
  }

  @ReactMethod
  public void vibrate() {
    Vibrator vibrator = (Vibrator) this.getReactApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    // Vibrates once for 300 milliseconds.
    vibrator.vibrate(300);
  }

  @ReactMethod
  public void sendLocalNotification(ReadableMap params) {
     // This NotificationManager is the app's own com.tallarix.tool class, not Android's system
     // service.
     NotificationManager.sendLocalNotification(this.getReactApplicationContext(), params);
  }

  /**
   * Maps the JavaScript share code to a Umeng platform: 1 WeChat moments, 2 WeChat, 3 Qzone, 4 QQ,
   * 5 Weibo. Any other number, such as 0 or 6, falls back to QQ. The switch unboxes shareType, so
   * a null value throws NullPointerException.
   */
  private SHARE_MEDIA getShareType(Integer shareType) {
    switch (shareType) {
      case 1: // wechat moments
        return SHARE_MEDIA.WEIXIN_CIRCLE;
      case 2: // wechat
        return SHARE_MEDIA.WEIXIN;
      case 3: // qqzone
        return SHARE_MEDIA.QZONE;
      case 4: // qq
        return SHARE_MEDIA.QQ;
      case 5: // weibo
        return SHARE_MEDIA.SINA;
      default:
        return SHARE_MEDIA.QQ;
    }
  }

  @Override
  public String getName() {
    // JavaScript reaches this module under this name, as NativeModules.RNManager.
    return "RNManager";
  }

}
