// Small working replacement of the UPYun storage SDK's form upload (the service can't be had here):
// the "bucket" is a local folder, <root>/<bucket>/<save-key>, where root is the system property
// "upyun.root" (default <java.io.tmpdir>/upyun). The upload runs on the caller's thread, reports
// progress once the file is copied, and completes with {"url":<save-key>,"file_size":<bytes>}, or
// with failure and its reason. Operator and password are not checked.
package com.upyun.library.common;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class UploadEngine {

    private static final UploadEngine INSTANCE = new UploadEngine();

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    public void formUpload(File file, Map<String, Object> params, String operator, String passwordMd5,
                           UpCompleteListener completeListener, UpProgressListener progressListener) {
        if (!file.isFile()) {
            completeListener.onComplete(false, "file not found: " + file);
            return;
        }
        String root = System.getProperty("upyun.root",
                new File(System.getProperty("java.io.tmpdir"), "upyun").getPath());
        String key = String.valueOf(params.get("save-key"));
        File target = new File(new File(root, String.valueOf(params.get("bucket"))), key);
        try {
            target.getParentFile().mkdirs();
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            completeListener.onComplete(false, e.toString());
            return;
        }
        long size = target.length();
        // Progress is reported once here, with the whole size; the UPYun SDK reports it repeatedly
        // as the bytes are sent.
        progressListener.onRequestProgress(size, size);
        completeListener.onComplete(true, "{\"url\":\"" + key + "\",\"file_size\":" + size + "}");
    }
}
