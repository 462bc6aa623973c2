// Stand-in for the ByteDance ad SDK's start: no ad service can be had, so it asks the privacy
// controller its questions, as the SDK does before it requests ads, and logs the answers under
// tag "TTAdSdk".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static public void init(Context context, TTAdConfig config) {
        TTCustomController controller = config.customController;
        TTLocation location = controller.getTTLocation();
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName
                + " location=" + controller.isCanUseLocation()
                + " ttLocation=" + (location == null ? null : location.latitude + "," + location.longitude)
                + " alist=" + controller.alist()
                + " phoneState=" + controller.isCanUsePhoneState()
                + " imei=" + controller.getDevImei()
                + " wifiState=" + controller.isCanUseWifiState()
                + " writeExternal=" + controller.isCanUseWriteExternal());
    }
}
