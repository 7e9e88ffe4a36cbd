/*
 * Uploads a local file to an UpYun bucket with a form upload, called from React Native, and
 * reports the result through one JavaScript callback. Each call reads the bucket, operator and
 * password from the static fields, and the password is sent only as its MD5 hash. On success the
 * callback gets the server's result string; on failure it gets an empty string.
 */
package com.tallarix.tool;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RNUPYunFormUploader extends ReactContextBaseJavaModule {

    /**
     * These fields are mutable and are read at each upload, so changing them affects later calls.
     */
    public static String SPACE = "YOUR_UPYUN_BUCKET";
    public static String OPERATOR = "YOUR_UPYUN_OPERATOR";
    public static String PASSWORD = "YOUR_UPYUN_PASSWORD";


    public RNUPYunFormUploader(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so both sides must match.
        return "RNUPYunFormUploader";
    }

    @ReactMethod
    public void formUploader(String filePath, String saveKey, final Callback callback) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bucket", SPACE);
        // The save-key chosen by the caller sets where the file is stored in the bucket.
        paramsMap.put("save-key", saveKey);

        UploadEngine.getInstance().formUpload(new File(filePath), paramsMap, OPERATOR, UpYunUtils.md5(PASSWORD),
                new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (isSuccess) {
                            callback.invoke(result);
                        } else {
                            // Failure gives an empty string, so JavaScript code must treat "" as a
                            // failed upload.
                            callback.invoke("");
                        }
                    }
                }, new UpProgressListener() {
                    @Override
                    public void onRequestProgress(long writeByte, long totalBytes) {
                    }
                });


    }
}
