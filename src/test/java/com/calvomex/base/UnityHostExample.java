package com.calvomex.base;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: Unity sets the current activity, then its C# calls the plug-in's statics.
 * Run with `mvn -q test -Dtest=UnityHostExample`; the plug-in's log lines are printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        PlatformUtil.AppEntrance = "appmain";

        PlatformUtil.setDefaultCallUnityObjectName("GameRoot");
        System.out.println("Unity object: " + Unity.defaultGameObjectName);
        System.out.println("build time: " + PlatformUtil.getBuildTime());
        System.out.println("channel: " + PlatformUtil.getChannel());
        System.out.println("device id: " + PlatformUtil.getDeviceId());
        System.out.println("entrance: " + PlatformUtil.getEntrance(""));
        PlatformUtil.copy2Clipboard("invite-42");
        System.out.println("pasted: " + PlatformUtil.pasteByClipboard());
        PlatformUtil.initAppLog("yinhe", "10001");
        AppLogUtil.onEventLogin("player-7", "wechat", true);
        PlatformUtil.wxLogin("");
    }
}
