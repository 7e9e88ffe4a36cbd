// Stand-in for the RongCloud call SDK (outside code no registry serves): the listener for calls that
// come in. The other party is not played by the stand-in; a test or the example calls it.
package io.rong.calllib;

public interface IRongReceivedCallListener {
  void onReceivedCall(RongCallSession callSession);

  void onCheckPermission(RongCallSession callSession);
}
