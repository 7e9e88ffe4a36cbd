// Stand-in for the RongCloud call SDK (outside code no registry serves): the call's constants.
package io.rong.calllib;

public class RongCallCommon {
  public enum CallMediaType {
    AUDIO(1), VIDEO(2);

    private final int value;

    CallMediaType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /** Why a call ended: by this side (HANGUP, CANCEL) or by the other party (REMOTE_...). */
  public enum CallDisconnectedReason {
    HANGUP(1), REMOTE_HANGUP(2), CANCEL(3), REMOTE_CANCEL(4);

    private final int value;

    CallDisconnectedReason(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /** onError's argument; the stand-in raises no errors. */
  public enum CallErrorCode {
  }

  public enum CallVideoProfile {
    VIDEO_PROFILE_480P, VIDEO_PROFILE_720P
  }
}
