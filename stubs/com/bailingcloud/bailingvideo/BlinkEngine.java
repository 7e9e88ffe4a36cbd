// Stand-in for the Bailing video engine (outside code no registry serves): the camera. No camera can
// be had here, so starting and stopping capture are only logged under the tag "BlinkEngine".
package com.bailingcloud.bailingvideo;

import android.util.Log;

public class BlinkEngine {
  private static final BlinkEngine instance = new BlinkEngine();

  public static BlinkEngine getInstance() {
    return instance;
  }

  public void startCapture() {
    Log.i("BlinkEngine", "startCapture");
  }

  public void stopCapture() {
    Log.i("BlinkEngine", "stopCapture");
  }
}
