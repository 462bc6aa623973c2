/*
 * Static bridge that exposes Android device features to callers reached through the Unity class:
 * clipboard, vibration, app and package queries, app restart, runtime permissions, notch height,
 * and setup of analytics and ad SDKs. Nearly every method takes the current Activity or a system
 * service from Unity.ins, so that instance has to exist before these methods are called. Several
 * methods return an empty string only as a result value. Ad SDK setup is posted to the UI thread,
 * and AppLog setup runs at most once per process through a static flag.
 */
package com.calvomex.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.qq.e.comm.managers.GDTADManager;
import com.calvomex.utils.GetDeviceId;
import com.calvomex.utils.GetImei;
import com.calvomex.utils.notch.INotchScreen;
import com.calvomex.weChat.WeChatSDK;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class PlatformUtil {
    /**
     * Request codes for permission requests; Android hands the code back with the permission
     * result, so the two kinds of request can be told apart.
     */
    static public final int BASIC_PERMISSION_REQUEST_CODE = 100;
    static public final int ADS_PERMISSION_REQUEST_CODE = 101;
    /**
     * Entry label read by getEntrance; it starts empty and nothing in this class writes it.
     */
    static public String AppEntrance = "";

    /**
     * Shared notch description read by getNotchInfo; nothing in this class writes its fields.
     */
    static public INotchScreen.NotchScreenInfo notchScreenInfo = new INotchScreen.NotchScreenInfo();

    /**
     * Stores the target object name in Unity.defaultGameObjectName and always returns an empty
     * string.
     */
    static public String setDefaultCallUnityObjectName(String objectName) {
        Unity.defaultGameObjectName = objectName;
        return "";
    }

    static public void copy2Clipboard(String str) {
        // Prepares a Looper when the calling thread has none, so the clipboard access below runs
        // on a thread that has one.
        if (null == Looper.myLooper()) {
            Looper.prepare();
        }
        ClipData clipData = ClipData.newPlainText("data", str);
        Unity.ins.getClipboard().setPrimaryClip(clipData);
    }

    static public String pasteByClipboard() {
        ClipboardManager cm = Unity.ins.getClipboard();
        // Only a plain-text first clip is returned; a missing manager, an empty clipboard or
        // non-text content all give an empty string.
        if (cm != null && cm.hasPrimaryClip()
                && cm.getPrimaryClipDescription().hasMimeType("text/plain")) {
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            return item.getText().toString();
        }

        return "";
    }

    // 震动
    static public void vibrate(int milliseconds) {
        Vibrator vibrator = Unity.ins.getVibrator();
        if(vibrator!=null) {
            vibrator.vibrate(milliseconds);
        }
    }

    // 取消震动
    static public void cancelVibrate() {
        Vibrator vibrator = Unity.ins.getVibrator();
        if(vibrator!=null) {
            vibrator.cancel();
        }
    }

    static public String getBuildTime() {
        try {
            Activity activity = Unity.ins.getActivity();
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the build.time entry from the manifest meta-data; any exception, such as null
            // meta-data, gives an empty string, while an absent key gives null from getString.
            return appInfo.metaData.getString("build.time");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The argument is not used; this only starts the WeChat login flow and returns an empty
     * string.
     */
    static public String wxLogin(String str) {
        WeChatSDK.login();
        return "";
    }

    static public String getDeviceId() {
        String deviceId = GetDeviceId.getDeviceId(Unity.ins.getActivity());
        // Turns a null device ID into an empty string, so callers always receive a non-null value.
        if (deviceId == null || "".equals(deviceId)) {
            return "";
        } else {
            return deviceId;
        }
    }

    static public String getChannel() {
        // Reads the channel that Walle stored in the APK; when none is present, a fixed default
        // name is returned.
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(Unity.ins.getActivity());
        if (channelInfo != null) {
            return channelInfo.getChannel();
        }

        return "yinhe";
    }

    static public String toast(String message) {
        Activity activity = Unity.ins.getActivity();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        return "";
    }

    // 判断手机是否安装了支付宝
    static public String isAlipayAppInstall(String param) {
        Activity activity = Unity.ins.getActivity();
        // 获取支付宝 URI scheme
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        // 创建 Intent，设置 Action 和 URI scheme
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 获取该 Intent 对应的一个可用的 Activity
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        // The answer is a string, "1" when some activity can handle the alipays scheme URI and "0"
        // otherwise.
        if (componentName == null) {
            return "0";
        } else {
            return "1";
        }
    }

    // 应用入口（去掉 "app" 字样）
    static public String getEntrance(String param) {
        // A null AppEntrance is returned as is; otherwise every occurrence of "app" is removed, so
        // "appstore" becomes "store" and "myapp_app" becomes "my_".
        if (AppEntrance != null) {
            return AppEntrance.replace("app", "");
        }
        return AppEntrance;
    }

    // 检测应用APP是否安装
    static public boolean isAvilible(String packName) {
        Activity activity = Unity.ins.getActivity();
        final PackageManager packageManager = activity.getPackageManager();
        // Scans all installed packages for an exact package-name match; flags 0 asks for no extra
        // package details.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 通过 URI 跳转到其他应用
    static public void jumpApp(String uri) {
        Activity activity = Unity.ins.getActivity();
        // Opens whatever activity handles the URI; if none does, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    // Android低于10
    static public boolean isLowVersion() {
        // True below Android 10 (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    static public String restartApplication(String param) {
        final Activity activity = Unity.ins.getActivity();
        // The restart runs on the UI thread, so this method returns its empty string before the
        // app actually exits.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("restart");
                // On Android 6 and later, a one-shot alarm relaunches the app's launch activity
                // about one second from now; on older versions the process simply exits and is not
                // relaunched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent mStartActivity = activity.getPackageManager()
                            .getLaunchIntentForPackage(activity.getPackageName());
                    PendingIntent mPendingIntent = PendingIntent.getActivity(activity, 0,
                            mStartActivity, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
                }
                activity.finish();
                // Finishing the activity and then ending the process means the alarm-started
                // launch begins in a fresh process.
                System.exit(0);
            }
        });
        return "";
    }

    static public void wechatPay(String paramJson, String appId) {
        WeChatSDK.wechatPay(paramJson, appId);
    }

    static public void wechatShare(String title, int shareFlag) {
        WeChatSDK.wechatShare(title, shareFlag);
    }

    //动态权限 检查是否已获得权限
    static public boolean hasPermissions(String... perms) {
        Activity activity = Unity.ins.getActivity();
        for (int i = 0; i < perms.length; i++) {
            // Each permission name is logged at error level before the check; the result is true
            // only if every listed permission is granted.
            Log.e("hasPermissions", perms[i]);
        }
        return EasyPermissions.hasPermissions(activity, perms);
    }

    @SuppressLint({"Range", "RestrictedApi"})
    static public void requestPermissions(
            String rationale, int requestCode, String perms) throws JSONException {
        Log.e("requestPermissions", "requestPermissions called:" + perms);

        //动态权限 申请权限
        //rationale: 提示用户权限功能介绍信息
        //requestCode： 请求码
        //perms: 请求权限，JSON 数组字符串

        JSONArray jsonArray = new JSONArray(perms);
        String[] permsArray = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            permsArray[i] = jsonArray.getString(i);
        }

        Activity activity = Unity.ins.getActivity();
        PermissionRequest request = new PermissionRequest.Builder(activity,
                requestCode, permsArray).setRationale(rationale).build();
        // The helper asks the system for the permissions directly, using the request's code, which
        // comes back with the result.
        PermissionHelper helper = request.getHelper();
        helper.directRequestPermissions(request.getRequestCode(), request.getPerms());
    }

    static public void goPhoneSetting(String title, String rationale) {
        Activity activity = Unity.ins.getActivity();
        // Shows the EasyPermissions dialog that sends the user to this app's system settings page.
        new AppSettingsDialog.Builder(activity)
                .setTitle(title)
                .setRationale(rationale)
                .build()
                .show();
    }

    static public int getNotchInfo() {
        // A height is reported only when a notch was detected; otherwise the result is 0.
        if (notchScreenInfo.hasNotch) {
            return notchScreenInfo.notchHeight;
        }
        return 0;
    }

    static public boolean isLowThanAndroidP() {
        // Same result as isLowVersion: both are true for API 28 and below.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    /**
     * Guards initRangersAppLog so that AppLog is initialized at most once per process.
     */
    static private boolean isRangersAppLogInitialized = false;

    static public void initAppLog(String channel, String appId) {
        Activity activity = Unity.ins.getActivity();
        initRangersAppLog(activity, channel, appId);
    }

    static public void initTencentAds(String tencentAppId, String tencentAppKey) {
        Activity activity = Unity.ins.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tencent ad SDK setup is posted to the UI thread, and this method returns before
                // it runs.
                GDTADManager.getInstance().initWith(activity, tencentAppId);
            }
        });
    }

    static public void initRangersAppLog(Activity activity, String channel, String appId) {
        // The flag is set before init, so later calls with a different channel or appId are
        // ignored.
        if (isRangersAppLogInitialized) {
            return;
        }

        isRangersAppLogInitialized = true;

        InitConfig config = new InitConfig(channel, appId);
        config.setUriConfig(0);
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        AppLog.init(activity, config);
    }

    static public void initByteDanceAds(String appId, String appName) {
        Activity activity = Unity.ins.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The config is built on the UI thread, and the controller from getController
                // decides access to location, phone state, Wi-Fi and storage.
                TTAdConfig config = new TTAdConfig.Builder().appId(appId)
                        .useTextureView(false)  //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(1)       // 设置落地页的标题栏样式
                        .allowShowNotify(true)  // 是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true)  // 是否在锁屏场景支持展示广告落地页
                        .debug(false)               // 测试阶段打开，可以通过日志排查问题
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) // 允许直接下载的网络状态集合
                        .supportMultiProcess(false) // 是否支持多进程
                        .customController(getController(activity)) // 隐私相关权限控制
                        .build();
                TTAdSdk.init(activity, config);
            }
        });
    }

    static private TTCustomController getController(final Activity mainActivity) {
        // Each callback checks permissions at the moment the SDK asks, so a permission granted
        // later takes effect without setting the SDK up again.
        class MyTTCustomController extends TTCustomController {
            private Activity _mainActivity;

            public MyTTCustomController(final Activity mainActivity) {
                _mainActivity = mainActivity;
            }

            @Override
            public boolean isCanUseLocation() {
                return EasyPermissions.hasPermissions(_mainActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            }

            @Override
            public TTLocation getTTLocation() {
                // Without location permission no location is given; otherwise GPS is preferred
                // over network, and only the last cached fix is used, never a fresh one.
                if (!isCanUseLocation()) {
                    return null;
                }

                LocationManager locationManager = (LocationManager) _mainActivity.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = locationManager.getProviders(true);
                String locationProvider = null;
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    locationProvider = LocationManager.GPS_PROVIDER;
                } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationProvider = LocationManager.NETWORK_PROVIDER;
                }

                if (null != locationProvider) {
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    // 没有缓存的位置时返回默认值
                    if (location != null) {
                        return new TTLocation(location.getLatitude(), location.getLongitude());
                    }
                }
                // When no provider is enabled or no fix is cached, the base class's default
                // location is used.
                return super.getTTLocation();
            }

            @Override
            public boolean alist() {
                return super.alist();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return EasyPermissions.hasPermissions(_mainActivity,
                        Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public String getDevImei() {
                return GetImei.getIMEI(_mainActivity, false);
            }

            @Override
            public boolean isCanUseWifiState() {
                return EasyPermissions.hasPermissions(_mainActivity,
                        Manifest.permission.ACCESS_WIFI_STATE);
            }

            @Override
            public boolean isCanUseWriteExternal() {
                // Storage counts as usable only when both read and write external storage are
                // granted.
                return EasyPermissions.hasPermissions(
                        _mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        return new MyTTCustomController(mainActivity);
    }

    public static long getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep; unlike wall-clock time, it does not jump
        // when the user changes the clock.
        return SystemClock.elapsedRealtime();
    }
}
