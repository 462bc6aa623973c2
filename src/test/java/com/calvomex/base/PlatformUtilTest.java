package com.calvomex.base;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {
    /**
     * The WeChat calls' started activities are read from the application's shadow; jumpApp and the
     * settings dialog are read from the activity's shadow.
     */
    private Activity activity;
    private Application app;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a made-up handler so that queries for this intent find a match; the package and
     * class names are arbitrary.
     */
    private void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app";
        info.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Gives the message of the newest line under tag, or null when the tag has no lines;
     * AppLogUtilTest reuses it.
     */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void storesUnityObjectName() {
        PlatformUtil.setDefaultCallUnityObjectName("GameRoot");
        assertEquals("GameRoot", Unity.defaultGameObjectName);
    }

    @Test
    public void copiesAndPastesPlainText() {
        // Before anything is copied, paste gives an empty string, not null.
        assertEquals("", PlatformUtil.pasteByClipboard());
        PlatformUtil.copy2Clipboard("invite-42");
        assertEquals("invite-42", PlatformUtil.pasteByClipboard());
    }

    @Test
    public void vibratesAndCancels() {
        // Shadows the same vibrator service that PlatformUtil reaches through Unity.ins.
        ShadowVibrator vibrator = shadowOf(Unity.ins.getVibrator());
        PlatformUtil.vibrate(300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        PlatformUtil.cancelVibrate();
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void buildTimeIsStamped() {
        // Only the shape is checked, year-month-day then hours and minutes, because the stamp
        // changes with each build.
        assertTrue(PlatformUtil.getBuildTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void deviceIdIsImeiBelowQElseAndroidId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // At SDK 35, the level restored below, the IMEI is not read, so the Android ID comes back.
        assertEquals("a1b2c3", PlatformUtil.getDeviceId());
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        shadowOf((android.telephony.TelephonyManager) app.getSystemService("phone")).setDeviceId("8612");
        // SDK_INT 28 is below Q (29), so with READ_PHONE_STATE granted the shadow's IMEI 8612 is
        // returned instead.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("8612", PlatformUtil.getDeviceId());
        } finally {
            // SDK_INT is static, so without this reset later tests would run as API 28.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void channelComesFromSigningBlock() throws Exception {
        // First a bare ZIP with no signing block: no channel is found, and the expected fallback
        // is yinhe.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
        }
        byte[] plain = zip.toByteArray();
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), plain);
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("yinhe", PlatformUtil.getChannel());

        byte[] json = "{\"channel\":\"huawei\"}".getBytes("UTF-8");
        // With no ZIP comment, the end record is the last 22 bytes and its central directory
        // offset is 16 bytes in, at length minus 6.
        int cd = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN).getInt(plain.length - 6);
        // The size counts all bytes after the leading 8-byte size field: a 16-byte dummy pair, a
        // 12-byte channel header plus 20 bytes of JSON, then the 8-byte size copy and the 16-byte
        // magic, 72 in all.
        int size = 16 + 12 + json.length + 24;
        ByteBuffer signed = ByteBuffer.allocate(plain.length + size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes just before the central directory. The reader starts at the central
        // directory minus size, skips the dummy pair (length 8 minus its 4-byte ID) and stops at
        // ID 0x71777777. The last put moves the end record's offset to cd + size + 8, where the
        // central directory now starts.
        signed.put(plain, 0, cd).putLong(size).putLong(8).putInt(0x7109871a).putInt(0)
                .putLong(4 + json.length).putInt(0x71777777).put(json)
                .putLong(size).put("APK Sig Block 42".getBytes("UTF-8")).put(plain, cd, plain.length - cd)
                .putInt(signed.capacity() - 6, cd + size + 8);
        Files.write(apk.toPath(), signed.array());
        assertEquals("huawei", PlatformUtil.getChannel());
    }

    @Test
    public void wxLoginSendsAuthRequest() {
        // The SDK sends the request as a started activity whose extras hold its fields; command
        // type 1 is expected for login.
        PlatformUtil.wxLogin("");
        Bundle extras = shadowOf(app).getNextStartedActivity().getExtras();
        assertEquals(1, extras.getInt("_wxapi_command_type"));
        assertEquals("snsapi_userinfo", extras.getString("_wxapi_sendauth_req_scope"));
    }

    @Test
    public void wechatPaySendsServerOrder() {
        // Only this test installs a WeChat package, with pay entry metadata, before sending.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // Order JSON that can't be parsed is logged and dropped, so no activity is started.
        PlatformUtil.wechatPay("{partnerid", "wx1");
        assertNull(shadowOf(app).getNextStartedActivity());
        PlatformUtil.wechatPay("{\"partnerid\":\"p1\",\"prepayid\":\"wx201\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":1700000000,\"sign\":\"s\"}", "wx1");
        Bundle extras = shadowOf(app).getNextStartedActivity().getExtras();
        assertEquals(5, extras.getInt("_wxapi_command_type"));
        assertEquals("wx201", extras.getString("_wxapi_payreq_prepayid"));
        assertEquals("1700000000", extras.getString("_wxapi_payreq_timestamp"));
    }

    @Test
    public void wechatShareSendsTextToScene() {
        PlatformUtil.wechatShare("Come play", 1);
        Bundle extras = shadowOf(app).getNextStartedActivity().getExtras();
        assertEquals("Come play", extras.getString("_wxtextobject_text"));
        assertEquals(1, extras.getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    @Test
    public void toastIsShownLong() {
        PlatformUtil.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void alipayInstalledWhenSchemeResolves() {
        // The answer is the string "0" or "1"; nothing opens the alipays URI until resolve
        // registers a handler for it.
        assertEquals("0", PlatformUtil.isAlipayAppInstall(""));
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")));
        assertEquals("1", PlatformUtil.isAlipayAppInstall(""));
    }

    @Test
    public void entranceDropsApp() {
        PlatformUtil.AppEntrance = "appmain";
        // With "appmain" the answer is "main", with the "app" part removed.
        assertEquals("main", PlatformUtil.getEntrance(""));
    }

    @Test
    public void findsInstalledPackage() {
        assertFalse(PlatformUtil.isAvilible("com.tencent.mm"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(PlatformUtil.isAvilible("com.tencent.mm"));
    }

    @Test
    public void jumpsToUri() {
        PlatformUtil.jumpApp("weixin://dl/scan");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://dl/scan", intent.getDataString());
    }

    @Test
    public void versionChecksAtSdk35() {
        assertFalse(PlatformUtil.isLowVersion());
        assertFalse(PlatformUtil.isLowThanAndroidP());
    }

    @Test
    public void restartSetsRelaunchAlarmAndExits() {
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        long now = System.currentTimeMillis();
        // System.exit would end the test JVM, so this manager turns the exit into the
        // SecurityException the test expects.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException();
                }
            }
        });
        try {
            assertThrows(SecurityException.class, () -> PlatformUtil.restartApplication(""));
        } finally {
            // The manager is process-wide, so it is removed even if the assertion fails.
            System.setSecurityManager(null);
        }
        long at = shadowOf(app.getSystemService(android.app.AlarmManager.class))
                .getNextScheduledAlarm().triggerAtTime;
        // The relaunch alarm is set about one second after the call, between 1000 and 2000 ms
        // after now.
        assertTrue(at >= now + 1000 && at < now + 2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksPermissions() {
        assertFalse(PlatformUtil.hasPermissions(CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(PlatformUtil.hasPermissions(CAMERA));
    }

    @Test
    public void requestsPermissionsFromJsonArray() throws Exception {
        // Permissions come as a JSON array string, and request code 100 is passed through
        // unchanged.
        PlatformUtil.requestPermissions("why", 100, "[\"" + CAMERA + "\",\"" + RECORD_AUDIO + "\"]");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, request.requestedPermissions);
        // A malformed array is not caught: JSONException reaches the caller.
        assertThrows(JSONException.class, () -> PlatformUtil.requestPermissions("why", 100, "[CAMERA"));
    }

    @Test
    public void settingsDialogShowsTitleAndRationale() {
        PlatformUtil.goPhoneSetting("Permissions", "Open settings to allow the camera");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), intent.getComponent().getClassName());
        // The dialog appears only once EasyPermissions' holder activity is created, so the test
        // builds that activity from the captured intent.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals("Open settings to allow the camera",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void notchHeightOnlyWithNotch() {
        PlatformUtil.notchScreenInfo.notchHeight = 80;
        PlatformUtil.notchScreenInfo.hasNotch = false;
        // The height 80 is reported only while hasNotch is true; otherwise the answer is 0.
        assertEquals(0, PlatformUtil.getNotchInfo());
        PlatformUtil.notchScreenInfo.hasNotch = true;
        assertEquals(80, PlatformUtil.getNotchInfo());
    }

    @Test
    public void appLogInitialisesOnce() {
        PlatformUtil.initAppLog("huawei", "10001");
        // The second init is ignored, so later events still carry the first app ID and channel.
        PlatformUtil.initAppLog("oppo", "20002");
        AppLogUtil.onEventUpdateLevel(2);
        assertTrue(lastLog("AppLog").contains("\"app_id\":\"10001\",\"channel\":\"huawei\""));
    }

    @Test
    public void tencentAdsInitOnUiThread() {
        PlatformUtil.initTencentAds("1110", "key");
        // The init is posted to the main looper, so its log line appears only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initWith appId=1110", lastLog("GDTADManager"));
    }

    @Test
    public void byteDanceControllerFollowsPermissions() {
        PlatformUtil.initByteDanceAds("5001", "Game");
        // With no permissions granted, each permission answer is false and no location is handed
        // over, while alist stays true.
        assertEquals("init appId=5001 appName=Game location=false ttLocation=null alist=true phoneState=false"
                + " imei= wifiState=false writeExternal=false", lastLog("TTAdSdk"));

        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE,
                ACCESS_WIFI_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location location = new Location(provider);
            // The latitude is the provider name's length, 7 for network and 3 for gps, so the
            // expected 3.0,2.0 shows that the GPS fix is the one handed over.
            location.setLatitude(provider.length());
            location.setLongitude(2);
            locations.setProviderEnabled(provider, true);
            locations.simulateLocation(location);
        }
        PlatformUtil.initByteDanceAds("5001", "Game");
        // imei stays empty even with READ_PHONE_STATE granted.
        assertEquals("init appId=5001 appName=Game location=true ttLocation=3.0,2.0 alist=true phoneState=true"
                + " imei= wifiState=true writeExternal=true", lastLog("TTAdSdk"));
    }

    @Test
    public void elapsedRealtimeFollowsClock() {
        long before = PlatformUtil.getElapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The value is in milliseconds: advancing the clock by 5 seconds adds exactly 5000.
        assertEquals(before + 5000, PlatformUtil.getElapsedRealtime());
    }
}
