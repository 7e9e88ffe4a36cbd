// Small working replacement of the UPYun storage SDK's upload-progress callback (the service can't be
// had here): bytes written so far of the total.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long writeByte, long totalBytes);
}
