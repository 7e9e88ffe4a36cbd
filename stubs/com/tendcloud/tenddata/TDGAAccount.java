// Stand-in for the TalkingData game analytics SDK (outside code no registry serves): the player
// account and its fields, logged with android.util.Log under the tag "TalkingDataGA".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS, ND91, WEIXIN, QQ, QQ_WEIBO, REGISTERED, SINA_WEIBO,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender { UNKNOW, FEMALE, MALE }

    private final String id;

    private TDGAAccount(String id) {
        this.id = id;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i("TalkingDataGA", "account " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        log("type", type);
    }

    public void setAccountName(String name) {
        log("name", name);
    }

    public void setLevel(int level) {
        log("level", level);
    }

    public void setGender(Gender gender) {
        log("gender", gender);
    }

    public void setAge(int age) {
        log("age", age);
    }

    public void setGameServer(String gameServer) {
        log("gameServer", gameServer);
    }

    private void log(String field, Object value) {
        Log.i("TalkingDataGA", id + " " + field + " " + value);
    }
}
