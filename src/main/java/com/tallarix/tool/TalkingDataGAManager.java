/*
 * Lets React Native report game analytics to TalkingDataGA: starting the SDK with an app id,
 * describing the player account, and tracking virtual currency purchases. JavaScript passes plain
 * integers for the account type and gender, and this class turns them into SDK enums by using them
 * as indexes into two fixed arrays. A purchase is tracked in two steps that share an orderId:
 * chargeRequestTrack before payment, then chargeSuccess once it succeeds.
 */
package com.tallarix.tool;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

public class TalkingDataGAManager extends ReactContextBaseJavaModule {

    /**
     * The position in this array is the typeId contract with JavaScript, so reordering changes
     * meaning: 0 is ANONYMOUS, 2 WEIXIN, 5 REGISTERED. Valid ids are 0 to 16, and anything else
     * throws ArrayIndexOutOfBoundsException.
     */
    final TDGAAccount.AccountType[] accountTypes = {
            TDGAAccount.AccountType.ANONYMOUS,
            TDGAAccount.AccountType.ND91,
            TDGAAccount.AccountType.WEIXIN,
            TDGAAccount.AccountType.QQ,
            TDGAAccount.AccountType.QQ_WEIBO,
            TDGAAccount.AccountType.REGISTERED,
            TDGAAccount.AccountType.SINA_WEIBO,
            TDGAAccount.AccountType.TYPE1,
            TDGAAccount.AccountType.TYPE2,
            TDGAAccount.AccountType.TYPE3,
            TDGAAccount.AccountType.TYPE4,
            TDGAAccount.AccountType.TYPE5,
            TDGAAccount.AccountType.TYPE6,
            TDGAAccount.AccountType.TYPE7,
            TDGAAccount.AccountType.TYPE8,
            TDGAAccount.AccountType.TYPE9,
            TDGAAccount.AccountType.TYPE10
    };

    /**
     * genderType indexes here, so 0 is unknown, 1 female and 2 male; any other value throws.
     */
    final TDGAAccount.Gender[] genderArr = {
            TDGAAccount.Gender.UNKNOW,
            TDGAAccount.Gender.FEMALE,
            TDGAAccount.Gender.MALE
    };


    public TalkingDataGAManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override

    public String getName() {
        return "TalkingDataGAManager";
    }

    @ReactMethod
    public void initialize(String appId) {
        // The application context from React is what the SDK is given for setup.
        TalkingDataGA.init(getReactApplicationContext(), appId);
    }
        //accountId 用户ID
        //typeId 用户类型
        //nickName 用户账户名
        //level 等级
        //genderType 性别
        //age 年龄
        //gameServer
    @ReactMethod
    public void initWithInfo(String accountId, int typeId, String nickName, int level, int genderType,
                             int age, String gameServer) {
        // Every setter below changes the account object returned for this accountId.
        TDGAAccount account = TDGAAccount.setAccount(accountId);
        // typeId is used as an index with no check, so for example 3 gives QQ.
        account.setAccountType(accountTypes[typeId]);
        account.setAccountName(nickName);
        account.setLevel(level);
        account.setGender(genderArr[genderType]);
        account.setAge(age);
        account.setGameServer(gameServer);
    }

    //发起支付前的订单跟踪
    //orderId 订单ID
    //iapId 道具标识
    //currencyAmount 订单金额
    //currencyType 货币类型
    //virtualCurrencyAmount 虚拟货币数量
    //paymentType 充值渠道
    @ReactMethod
    public void chargeRequestTrack(String orderId, String iapId, double currencyAmount, String currencyType,
                                   double virtualCurrencyAmount, String paymentType) {
        // All values are passed on unchanged; the orderId given here is the one chargeSuccess must
        // later use.
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType,
                virtualCurrencyAmount, paymentType);
    }

    //支付成功跟踪
    //orderId 订单ID
    @ReactMethod
    public void chargeSuccess(String orderId) {
        // Marks as paid the order that an earlier chargeRequestTrack opened with this orderId.
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

}
