// Stand-in for the Alipay SDK (billing, not served): the cashier always answers that the user
// cancelled (resultStatus 6001). Only a test may make it answer otherwise, by setting cashier from
// test code in this package.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Answers one order string with the SDK's result map (resultStatus, result, memo). */
    interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    static Cashier cashier = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return cashier.pay(orderInfo);
    }
}
