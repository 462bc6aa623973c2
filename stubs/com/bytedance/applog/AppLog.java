// Stand-in for the AppLog analytics SDK: its server can't be had, so each event's upload is one
// line of JSON in the Android log under tag "AppLog".
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLog {
    static private final String TAG = "AppLog";
    static private InitConfig config = new InitConfig("", "");
    static private String userUniqueID;
    static private boolean enableLog;

    static public void init(Context context, InitConfig initConfig) {
        config = initConfig;
        debug("init appId=" + config.appId + " channel=" + config.channel);
    }

    // Switches only the SDK's own debug lines; events are always reported.
    static public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    static public void setUserUniqueID(String id) {
        userUniqueID = id;
        debug("userUniqueID=" + id);
    }

    static public void onEventV3(String event, JSONObject params) {
        try {
            JSONObject upload = new JSONObject();
            upload.put("event", event);
            upload.put("params", params);
            upload.put("user_unique_id", JSONObject.wrap(userUniqueID));
            upload.put("app_id", config.appId);
            upload.put("channel", config.channel);
            Log.i(TAG, upload.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    static private void debug(String message) {
        if (enableLog) {
            Log.d(TAG, message);
        }
    }
}
