// Stand-in for the TalkingData game analytics SDK (outside code no registry serves): charge tracking,
// logged with android.util.Log under the tag "TalkingDataGA".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i("TalkingDataGA", "chargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
                + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i("TalkingDataGA", "chargeSuccess " + orderId);
    }
}
