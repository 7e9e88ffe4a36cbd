// Stand-in for the ByteDance effect SDK (outside code no registry serves): the intensity kinds the
// project sets on the renderer.
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {
  public enum IntensityType { Filter, BeautyWhite, BeautySmooth, BeautySharp }
}
