/*
 * Every setter records its value in a field and forwards it to the renderer only if one exists.
 * Choices made while there is none, or before destroySDKModules and a later initSDKModules, are
 * therefore kept, and recoverStatus replays them onto the new renderer. The frame setup calls
 * (image size, texture buffer, viewport) are forwarded but not kept, so they must be repeated
 * after each init.
 */
package com.tallarix.effect;

import android.content.Context;

import com.bytedance.labcv.effectsdk.BytedEffectConstants.IntensityType;
import com.bytedance.labcv.effectsdk.RenderManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the chosen beauty, reshape, filter, sticker and intensities and sets them on the effect
 * renderer. initSDKModules creates the renderer (once), recoverStatus sets the kept choices on it,
 * destroySDKModules releases it. Without a renderer, frames pass through unchanged.
 */
public class EffectRenderHelper {
  private final Context context;
  private RenderManager render;
  private String beauty;
  private String reshape;
  private String filter;
  private String sticker;
  /**
   * Starts false, so recoverStatus turns face attributes off unless setFaceAttriOn(true) came
   * first.
   */
  private boolean faceAttri;
  /**
   * cheek and eye stay null until updateReshapeIntensity sets both together, which is why
   * recoverStatus checks cheek alone.
   */
  private Float cheek;
  private Float eye;
  /**
   * Holds one value per intensity type, the latest winning; the EnumMap replays them in enum
   * order.
   */
  private final Map<IntensityType, Float> intensities = new EnumMap<>(IntensityType.class);

  public EffectRenderHelper(Context context) {
    this.context = context;
  }

  /**
   * Does nothing while a renderer exists, so a second call keeps the first renderer and its state.
   * It does not call recoverStatus, so callers replay the kept choices themselves.
   */
  public void initSDKModules() {
    if (render == null) {
      render = new RenderManager();
      render.init(context);
    }
  }

  public void recoverStatus() {
    if (render == null) {
      return;
    }
    // Fields that are still null are passed on as well; for setFilter and setSticker, null clears
    // the effect.
    render.setBeauty(beauty);
    render.setReshape(reshape);
    render.setFilter(filter);
    render.setSticker(sticker);
    render.setFaceAttriOn(faceAttri);
    for (Map.Entry<IntensityType, Float> e : intensities.entrySet()) {
      render.updateIntensity(e.getKey(), e.getValue());
    }
    if (cheek != null) {
      render.updateReshapeIntensity(cheek, eye);
    }
  }

  public void setImageSize(int width, int height) {
    if (render != null) {
      render.setImageSize(width, height);
    }
  }

  public void adjustTextureBuffer(int orientation, boolean flipHorizontal, boolean flipVertical) {
    if (render != null) {
      render.adjustTextureBuffer(orientation, flipHorizontal, flipVertical);
    }
  }

  public void initViewPort(int width, int height) {
    if (render != null) {
      render.setViewport(width, height);
    }
  }

  public void setBeauty(String path) {
    beauty = path;
    if (render != null) {
      render.setBeauty(path);
    }
  }

  public void setFaceAttriOn(boolean on) {
    faceAttri = on;
    if (render != null) {
      render.setFaceAttriOn(on);
    }
  }

  public void setReshape(String path) {
    reshape = path;
    if (render != null) {
      render.setReshape(path);
    }
  }

  /** null clears the filter. */
  public void setFilter(String path) {
    filter = path;
    if (render != null) {
      render.setFilter(path);
    }
  }

  /** null clears the sticker. */
  public void setSticker(String path) {
    sticker = path;
    if (render != null) {
      render.setSticker(path);
    }
  }

  public void updateIntensity(IntensityType type, float value) {
    intensities.put(type, value);
    if (render != null) {
      render.updateIntensity(type, value);
    }
  }

  public void updateReshapeIntensity(float cheekValue, float eyeValue) {
    cheek = cheekValue;
    eye = eyeValue;
    if (render != null) {
      render.updateReshapeIntensity(cheekValue, eyeValue);
    }
  }

  /** The rendered texture; the input texture while there is no renderer. */
  public int processTexture(int texture, int orientation) {
    return render == null ? texture : render.processTexture(texture, orientation);
  }

  public void destroySDKModules() {
    if (render != null) {
      render.release();
      render = null;
    }
  }
}
