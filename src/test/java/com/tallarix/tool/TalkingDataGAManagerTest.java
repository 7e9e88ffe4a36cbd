/*
 * Checks what TalkingDataGAManager passes on by reading the "TalkingDataGA" log lines, joined in
 * order with "|" so one string shows every call.
 */
package com.tallarix.tool;

import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLog.getLogsForTag;

import com.tallarix.JsHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataGAManagerTest {
  TalkingDataGAManager m = JsHost.start().module("TalkingDataGAManager");

  public TalkingDataGAManagerTest() throws Exception {}

  String log() {
    return getLogsForTag("TalkingDataGA").stream().map(l -> l.msg).collect(joining("|"));
  }

  @Test public void initialize() {
    m.initialize("app1");
    assertEquals("init app1", log());
  }

  @Test public void initWithInfo() {
    // Type 2 and gender 1 are read as enum positions, giving WEIXIN and FEMALE.
    m.initWithInfo("u1", 2, "nick", 3, 1, 20, "s1");
    assertEquals("account u1|u1 type WEIXIN|u1 name nick|u1 level 3|u1 gender FEMALE|u1 age 20"
        + "|u1 gameServer s1", log());
    // AccountType has 17 values, so 17 is out of range. The account is logged before the lookup
    // throws, and nothing is logged after it.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> m.initWithInfo("u2", 17, "n", 1, 2, 1, "s"));
    assertTrue(log().endsWith("s1|account u2"));
  }

  @Test public void chargeRequestTrack() {
    m.chargeRequestTrack("o1", "gem", 6, "CNY", 60, "wx");
    // The int amounts 6 and 60 arrive as doubles and print as 6.0 and 60.0.
    assertEquals("chargeRequest o1 gem 6.0 CNY 60.0 wx", log());
  }

  @Test public void chargeSuccess() {
    m.chargeSuccess("o1");
    assertEquals("chargeSuccess o1", log());
  }
}
