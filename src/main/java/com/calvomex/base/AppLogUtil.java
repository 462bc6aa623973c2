/*
 * Thin static wrappers that forward game analytics events (registration, purchase, login, level-up
 * and free-form custom events) to the AppLog SDK. Login and logout also set or clear the SDK's
 * user unique ID, so later events are tied to that user until logOut is called.
 */
package com.calvomex.base;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogUtil {
    /**
     * 游戏注册事件
     *
     * @param registerMethod 注册渠道
     * @param isSuccess      是否注册成功
     */
    public static void onEventRegister(String registerMethod, boolean isSuccess) {
        GameReportHelper.onEventRegister(registerMethod, isSuccess);
    }

    /**
     * 游戏支付事件
     *
     * @param isSuccess 是否支付成功
     * @param payAmount 支付总金额
     */
    public static void onEventPurchase(String paymentInfoType, String paymentInfoId, String orderId, int payNum,
                                       String payDescribe, String payType, boolean isSuccess, int payAmount) {
        GameReportHelper.onEventPurchase(paymentInfoType, paymentInfoId, orderId, payNum, payDescribe, payType,
                isSuccess, payAmount);
    }

    /**
     * 用户登录sdk
     *
     * @param loginInfo 登录用户唯一标记，登录成功时设为用户唯一ID
     * @param loginWay  登录途径
     * @param isSuccess 是否登录成功
     */
    public static void onEventLogin(String loginInfo, String loginWay, boolean isSuccess) {
        // The unique ID is set before the login event is sent, so that event is already attributed
        // to the user; a failed login leaves any earlier ID in place.
        if (isSuccess) {
            setUserUniqueID(loginInfo);
        }
        GameReportHelper.onEventLogin(loginWay, isSuccess);
    }

    /**
     * 游戏升级等级事件
     *
     * @param level 用户等级
     */
    public static void onEventUpdateLevel(int level) {
        GameReportHelper.onEventUpdateLevel(level);
    }

    public static void onCustomEvent(String event, String params) {
        JSONObject jsonObject = null;
        try {
            // params must be a JSON object string such as {"level":3}; anything else throws, is
            // logged, and the event is dropped rather than sent.
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("AppLogUtil", e.getMessage());
            return;
        }
        AppLog.onEventV3(event, jsonObject);
    }

    public static void setUserUniqueID(String userUniqueID) {
        AppLog.setUserUniqueID(userUniqueID);
    }

    public static void logOut() {
        // Passing null clears the ID set by onEventLogin or setUserUniqueID.
        AppLog.setUserUniqueID(null);
    }
}
