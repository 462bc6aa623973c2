package com.calvomex.weChat;

import android.util.Log;

import com.calvomex.base.Unity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat login, pay and share. WeChat answers the game's own wxapi activity.
 */
public class WeChatSDK {
    // 游戏的微信 AppID，登录和分享使用
    static public final String APP_ID = "wx0000000000000000";

    static private void sendReq(String appId, BaseReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(Unity.ins.getActivity(), appId, false);
        api.registerApp(appId);
        api.sendReq(req);
    }

    // 微信登录
    static public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        sendReq(APP_ID, req);
    }

    /**
     * paramJson is the pay order from the game's server, with WeChat Pay's own keys. If it fails
     * to parse, the error is logged and nothing is sent.
     */
    static public void wechatPay(String paramJson, String appId) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(paramJson);
            req.appId = appId;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WeChatSDK", e.getMessage());
            return;
        }
        sendReq(appId, req);
    }

    // 分享文字，shareFlag 为场景：0 会话，1 朋友圈
    static public void wechatShare(String title, int shareFlag) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage(textObject);
        req.scene = shareFlag;
        sendReq(APP_ID, req);
    }
}
