// Stand-in for the RongCloud call SDK (outside code no registry serves): called for each camera frame
// (an OpenGL texture); it answers the texture to send.
package io.rong.calllib;

public interface IVideoFrameListener {
  int processVideoFrame(int width, int height, int texture);
}
