// Small working replacement of the UPYun storage SDK's upload-complete callback (the service can't be
// had here): called once with success and the JSON result, or failure and its reason.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
