package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

/** Test-only: makes the Alipay stand-in answer paid (resultStatus 9000), and puts it back. */
public final class PaidCashier {
    private static final PayTask.Cashier CANCELLING = PayTask.cashier;

    public static void answerPaid() {
        PayTask.cashier = orderInfo -> {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{\"out_trade_no\":\"" + orderInfo + "\"}");
            result.put("memo", "");
            return result;
        };
    }

    /** As answerPaid, and first hands each order string to payee (the test's payment at the server). */
    public static void answerPaid(java.util.function.Consumer<String> payee) {
        answerPaid();
        PayTask.Cashier paid = PayTask.cashier;
        PayTask.cashier = orderInfo -> {
            payee.accept(orderInfo);
            return paid.pay(orderInfo);
        };
    }

    public static void reset() {
        PayTask.cashier = CANCELLING;
    }
}
