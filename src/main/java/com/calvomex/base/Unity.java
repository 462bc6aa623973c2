package com.calvomex.base;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

/**
 * The bridge to the Unity engine: its current activity and that activity's system services.
 */
public class Unity {
    static public Unity ins = new Unity();
    // The Unity object that receives messages sent back to the game.
    static public String defaultGameObjectName = "";

    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public ClipboardManager getClipboard() {
        return (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public Vibrator getVibrator() {
        return (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
