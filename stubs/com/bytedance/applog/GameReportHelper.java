// Stand-in for the AppLog SDK's game events: each becomes an AppLog event whose params are its
// arguments, one key each, named after the argument.
package com.bytedance.applog;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameReportHelper {
    static public void onEventRegister(String method, boolean isSuccess) {
        report("register", "method", method, "isSuccess", isSuccess);
    }

    static public void onEventPurchase(String paymentInfoType, String paymentInfoId, String orderId,
                                       int payNum, String payDescribe, String payType,
                                       boolean isSuccess, int payAmount) {
        report("purchase", "paymentInfoType", paymentInfoType, "paymentInfoId", paymentInfoId,
                "orderId", orderId, "payNum", payNum, "payDescribe", payDescribe, "payType", payType,
                "isSuccess", isSuccess, "payAmount", payAmount);
    }

    static public void onEventLogin(String method, boolean isSuccess) {
        report("log_in", "method", method, "isSuccess", isSuccess);
    }

    static public void onEventUpdateLevel(int level) {
        report("update_level", "level", level);
    }

    static private void report(String event, Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AppLog.onEventV3(event, new JSONObject(params));
    }
}
