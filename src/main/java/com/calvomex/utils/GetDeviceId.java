/*
 * Delegates to GetImei with the Android ID fallback on, so the result is never null.
 */
package com.calvomex.utils;

import android.content.Context;

public class GetDeviceId {
    // 设备ID：能读取时为 IMEI，否则为 Android ID
    static public String getDeviceId(Context context) {
        return GetImei.getIMEI(context, true);
    }
}
