// Stand-in for the ByteDance effect SDK (outside code no registry serves): a renderer that takes
// the settings, logs what it is given (tag "RenderManager") and hands each frame back unchanged.
package com.bytedance.labcv.effectsdk;

import android.content.Context;
import android.util.Log;

public class RenderManager {
  static final String TAG = "RenderManager";

  private static void log(String s) {
    Log.i(TAG, s);
  }

  public int init(Context context) {
    log("init");
    return 0;
  }

  public void release() {
    log("release");
  }

  public void setImageSize(int width, int height) {
    log("setImageSize " + width + "x" + height);
  }

  public void adjustTextureBuffer(int orientation, boolean flipH, boolean flipV) {
    log("adjustTextureBuffer " + orientation + " " + flipH + " " + flipV);
  }

  public void setViewport(int width, int height) {
    log("setViewport " + width + "x" + height);
  }

  public void setBeauty(String path) {
    log("setBeauty " + path);
  }

  public void setReshape(String path) {
    log("setReshape " + path);
  }

  public void setFilter(String path) {
    log("setFilter " + path);
  }

  public void setSticker(String path) {
    log("setSticker " + path);
  }

  public void setFaceAttriOn(boolean on) {
    log("setFaceAttriOn " + on);
  }

  public void updateIntensity(BytedEffectConstants.IntensityType type, float value) {
    log("updateIntensity " + type + " " + value);
  }

  public void updateReshapeIntensity(float cheek, float eye) {
    log("updateReshapeIntensity " + cheek + " " + eye);
  }

  public int processTexture(int texture, int rotation) {
    log("processTexture " + texture + " " + rotation);
    // The frame comes back untouched, where the SDK's renderer draws the chosen beauty, filter and
    // sticker effects into it.
    return texture;
  }
}
