package com.calvomex.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import pub.devrel.easypermissions.EasyPermissions;

public class GetImei {
    /**
     * The IMEI is read only with READ_PHONE_STATE granted and below API 29, where Android still
     * gives it to apps. Without it, the Android ID is returned when useAndroidId is true, else "".
     * Never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    static public String getIMEI(Context context, boolean useAndroidId) {
        String imei = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        }
        if ((imei == null || "".equals(imei)) && useAndroidId) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
